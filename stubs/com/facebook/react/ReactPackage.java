// Stand-in for React Native's ReactPackage (the engine's native libraries can't load on a JVM):
// a package the RN host is given; the stand-in host only counts them.
package com.facebook.react;

public interface ReactPackage {
}
