/*
 * Holds static values that the screens share: a store link, a controls flag, the picked video's
 * name, path, extension and duration strings, and its size numbers.
 */
package norravio.videoconverter;

public class AppConfig {
    public static String storeUrl = "https://play.google.com/store/apps/details?id=norravio.videoconverter";
    public static int controlsShown = 1;


    public static String videoName = "";

    public static int videoHeight;
    public static int sliceLength;
    public static int videoWidth;
    public static int pausedByUser;

     public static String pickedVideoPath = "";
     public static String outputExtension = "";
     public static String videoPath = "";
     public static String pickedVideoDuration = "";

}
