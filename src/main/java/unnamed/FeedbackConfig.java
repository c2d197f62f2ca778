/*
 * Shared feedback settings kept as public static fields. None is final, so any class can reassign
 * one at runtime, and every later reader in the same process sees the new value. Each field starts
 * at the default written here.
 */
package unnamed;

public final class FeedbackConfig {
    public static int alpha = 255;
    /**
     * Server base addresses, held in a fixed array order that code indexing into it relies on.
     */
    public static String[] serverUrls = {"http://ex.puata.info", "http://ex.umengcloud.com", "http://ex.mobmore.com"};
    public static String versionLabel = "版本：";
    public static String sdkVersion = "5.7.20130311";
    public static boolean isDebug = false;
    public static String textColor = "#000000";
    public static boolean enableSound = false;
    public static boolean enableCache = true;
    public static String appKey = "";
    public static String appSecret = null;
    /**
     * These limits and counts are plain ints with no range checks here, so a zero or negative
     * assignment is stored as given.
     */
    public static int maxInputLength = 55;
    public static int retryCount = 7;
    public static int threadPoolSize = 4;
    public static int pageSize = 2;
    public static int maxImages = 3;
    public static int cacheTimeout = 900;
    public static boolean offlineMode = false;
    public static int maxSendAttempts = 4;
    public static boolean useHttps = false;
    public static boolean showTimeStamp = true;
    public static boolean playSound = true;
    public static boolean isLandscape = false;
    public static String exchangeTag = "exchange";
    public static String webCacheDir = "/download/.web_cache/";
    public static String noLabel = "否";
    public static boolean logEnabled = false;
    public static String channelId = "1";
    public static boolean autoSync = true;
    public static int timeoutMillis = 30000;
    public static boolean skipSplash = false;
    public static boolean enableFeedbackPush = true;
    public static boolean showAvatar = true;
    public static boolean forceUpdate = false;
    public static boolean enableNotification = true;
    public static boolean isTest = false;
}
