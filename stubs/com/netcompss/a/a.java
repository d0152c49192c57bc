/*
 * Stand-in for the ffmpeg library's exception: the command was refused before it ran.
 */
package com.netcompss.a;

public class a extends Exception {

    public a(String message) {
        super(message);
    }
}
