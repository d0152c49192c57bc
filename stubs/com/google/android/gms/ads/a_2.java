/*
 * Stand-in for the ad SDK's second listener type, which no registry here serves.
 */
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }
}
