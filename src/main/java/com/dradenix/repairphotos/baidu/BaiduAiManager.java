package com.dradenix.repairphotos.baidu;

/**
 * Credentials and endpoint of the Baidu AI open platform. APP_KEY / APP_SECRET are the
 * application's API Key and Secret Key; APP_TOKEN is the OAuth access token that
 * MainPresenter.getToken fetches with them and that every image call sends.
 */
public class BaiduAiManager {
    public static final String APP_KEY = "YOUR_BAIDU_API_KEY";
    public static final String APP_SECRET = "YOUR_BAIDU_SECRET_KEY";

    /** Empty until the token request has answered. */
    public static String APP_TOKEN = "";

    private static final String DEFAULT_BASE_URL = "https://aip.baidubce.com/";

    /**
     * The API base URL; the system property baidu.ai.base_url points the app at another server
     * (such as a local replacement) without a rebuild.
     */
    public static String getBaseUrl() {
        return System.getProperty("baidu.ai.base_url", DEFAULT_BASE_URL);
    }
}
