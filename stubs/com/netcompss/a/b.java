/*
 * Stand-in for the ffmpeg library's file helpers, which no registry here serves: copies, the work
 * folder, the input check and the transcoding status read from the log that LoadJNI writes.
 */
package com.netcompss.a;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class b {

    /** Starts the log's last line, which LoadJNI writes after ffmpeg ends. */
    public static final String EXIT_CODE = "ffmpeg exit code: ";

    /** Copies the file into the folder under its own name; one already there is left as it is. */
    public static void a(String file, String folder) {
        File source = new File(file);
        File target = new File(folder, source.getName());
        if (target.exists()) {
            return;
        }
        try {
            Files.copy(source.toPath(), target.toPath());
        } catch (IOException e) {
            Log.e("ffmpeg", "copy failed: " + file, e);
        }
    }

    /** Makes the work folder ready. */
    public static void a(Context context, String workFolder) {
        new File(workFolder).mkdirs();
    }

    /** Whether the input path can be handed on: not when its file name has a space. */
    public static boolean a(String path) {
        return !new File(path).getName().contains(" ");
    }

    /** Clears the old log. */
    public static void b(String logPath) {
        new File(logPath).delete();
    }

    /** The transcoding status, read from the log: failed unless ffmpeg ended with 0. */
    public static String c(String logPath) {
        try {
            String log = new String(Files.readAllBytes(new File(logPath).toPath()), StandardCharsets.UTF_8);
            if (log.contains(EXIT_CODE + "0\n")) {
                return "Transcoding Status: Finished OK";
            }
        } catch (IOException e) {
            Log.e("ffmpeg", "no log: " + logPath, e);
        }
        return "Transcoding Status: Failed";
    }
}
