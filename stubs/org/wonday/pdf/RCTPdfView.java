// Stand-in for the RN PDF view package (React Native can't run on a JVM): a plain ReactPackage.
package org.wonday.pdf;

import com.facebook.react.ReactPackage;

public class RCTPdfView implements ReactPackage {
}
