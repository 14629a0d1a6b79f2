package com.galsavia.fanlink;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galsavia.fanlink.starmaker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "starmaker";
  public static final int VERSION_CODE = 94;
  public static final String VERSION_NAME = "1.6.10";
  public static final boolean AUDIO_POSTS = true;
  public static final boolean STAGING = false;
}
