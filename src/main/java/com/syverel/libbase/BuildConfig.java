package com.syverel.libbase;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syverel.libbase";
  public static final String BUILD_TYPE = "release";
  public static final String IsLive = "false";
  public static final String CHANNEL = "Android";
}
