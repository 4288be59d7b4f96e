// Stand-in for the maker's camera / recognition SDK (a device service): keeps the recognition
// server and client it is given.
package com.lanvitor.android.sdk.camera.plugin;

import okhttp3.OkHttpClient;

public class DefaultCameraSdk {

    private static String sRecognizeBaseUrl;
    private static OkHttpClient sClient;
    private static boolean sToolsReady;

    public static void initRecognizeBaseUrl(String baseUrl, OkHttpClient client) {
        sRecognizeBaseUrl = baseUrl;
        sClient = client;
    }

    public static void initCameraTools() {
        sToolsReady = true;
    }
}
