package com.lanvitor.android.androiddemo.module;

import com.facebook.react.ReactPackage;

/**
 * The app's bridge package for the RN host; the RN side's calls reach BaseConfig's interface
 * through RNManager.
 */
public class RNBridgePackage implements ReactPackage {
}
