package com.lanvitor.android.sdk.naughty.verdor;

/**
 * The bundle service, on the server that the JVM system property {@code ycplatform.server} names.
 */
public class Api {

    private static final String SERVER = System.getProperty("ycplatform.server", "http://ycplatform-server.example");

    /** POST {"dependencies": {name: version}}: the newest version of each. */
    public static final String HOST_BUNDLE_LATEST_VERSION = SERVER + "/bundle/latest";

    /** GET: the versions of one bundle (%s: its name). */
    public static final String HOST_BUNDLE_HISTORY = SERVER + "/bundle/%s/history";
}
