// Stand-in for the RN Lottie package (React Native can't run on a JVM): a plain ReactPackage.
package com.airbnb.android.react.lottie;

import com.facebook.react.ReactPackage;

public class LottiePackage implements ReactPackage {
}
