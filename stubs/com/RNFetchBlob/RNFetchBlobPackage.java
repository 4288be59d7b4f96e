// Stand-in for the RN fetch-blob package (React Native can't run on a JVM): a plain ReactPackage.
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

public class RNFetchBlobPackage implements ReactPackage {
}
