// Stand-in for the RN view-shot package (React Native can't run on a JVM): a plain ReactPackage.
package fr.greweb.reactnativeviewshot;

import com.facebook.react.ReactPackage;

public class RNViewShotPackage implements ReactPackage {
}
