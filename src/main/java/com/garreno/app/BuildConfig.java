package com.garreno.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.garreno.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Edm_Self";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "v2.4.3_release";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
