package com.lanvitor.android.androiddemo.module;

import com.facebook.react.ReactPackage;

/**
 * The app's permissions package for the RN host.
 */
public class RNPermissionsPackage implements ReactPackage {
}
