/*
 * Stand-in for the ffmpeg library's loader, which no registry here serves: it hands the command
 * on to Debian's ffmpeg program.
 */
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.a.a;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LoadJNI {

    /**
     * Runs the ffmpeg command and writes its whole output, then its exit code, to
     * workFolder + "vk.log". Throws when the command can't be run at all.
     */
    public void a(String[] command, String workFolder, Context context) throws a {
        if (command == null || command.length == 0 || !"ffmpeg".equals(command[0])) {
            throw new a("not an ffmpeg command");
        }
        File log = new File(workFolder + "vk.log");
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(log).start();
            process.getOutputStream().close();
            int exitCode = process.waitFor();
            try (Writer writer = new FileWriter(log, true)) {
                writer.write(com.netcompss.a.b.EXIT_CODE + exitCode + "\n");
            }
        } catch (IOException e) {
            throw new a(e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new a(e.toString());
        }
    }
}
