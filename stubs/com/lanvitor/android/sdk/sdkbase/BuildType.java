// Stand-in for the maker's base SDK (sign-in service): the server environment it talks to.
package com.lanvitor.android.sdk.sdkbase;

public enum BuildType { DEV, PRE, PROD }
