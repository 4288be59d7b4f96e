// Stand-in for the RN community web view package (React Native can't run on a JVM): a plain ReactPackage.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {
}
