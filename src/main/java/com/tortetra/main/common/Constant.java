package com.tortetra.main.common;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * API base. A request URL is ApiBasehost + "?m=x&c=y" + "&k=v…", so the value ends where "?m"
     * can follow directly. It is read from the system property "tortetra.api.basehost" when the
     * class loads, so a run can point the app at another server (e.g. http://127.0.0.1:8080/).
     */
    public static String ApiBasehost = System.getProperty("tortetra.api.basehost", "https://api.tortetra.example/");

    /**
     * Image host (OSS) that image keys are appended to. Read from the system property
     * "tortetra.img.host" when the class loads, so a run can point it at another server.
     */
    public static String OssImageHost = System.getProperty("tortetra.img.host", "https://img.sample-site.example/");

    /**
     * Import service that hands out each mall's spider script (FetchMallActivity). Read from the
     * system property "tortetra.import.host" when the class loads, so a run can point it at another
     * server.
     */
    public static String ImportHost = System.getProperty("tortetra.import.host", "https://app.mall-import.example/");

    /**
     * Appended to the WebView user agent, so the site's pages can tell they run inside the app.
     */
    public static String AppUA = " TortetraApp/3.8.7";
}
