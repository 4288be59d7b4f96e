package com.lanvitor.android.androiddemo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.yichengpai.ycplatform";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 303090931;
  public static final String VERSION_NAME = "1.1.1";

  public static final String loginModuleName = "ycplatformLogin";
  public static final String mainModuleName = "ycplatformMain";
  public static final String APP_NAME = "示例应用";
  public static final String APP_CODE = "ycplatform";
}
