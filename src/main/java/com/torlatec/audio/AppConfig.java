package com.torlatec.audio;

/**
 * The app's settings: the server's base URL (a run or a test points it at the server it uses)
 * and the folder in the app's files where downloaded product files are kept.
 */
public class AppConfig {
    public static String baseUrl = System.getProperty("torlatec.baseUrl", "http://localhost:8080/");
    public static String productDir;
}
