package norravio.videoconverter;

/**
 * Process-wide mutable state passed between screens; values are lost if the process is killed.
 */
public class AppConfig {
    public static String storeUrl = "https://play.google.com/store/apps/details?id=norravio.videoconverter";
    public static int defaultMode = 1;


    /**
     * Kept empty rather than null, since the preview screen compares it with "".
     */
    public static String videoName = "";

    public static int resolutionIndex;
    public static int codecIndex;
    public static int formatIndex;
    public static int quality;

     public static String outputPath = "";
     public static String sourcePath = "";
     public static String videoPath = "";
     public static String convertedPath = "";

}
