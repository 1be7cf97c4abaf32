package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dallevio.apps.utilities.clashroyale.tournamentfinder";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
  public static final int VERSION_CODE = 200605;
  public static final String VERSION_NAME = "2.6.5";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.dallevio.apps.utilities.clashroyale.tournamentfinder.stickercontentprovider";
  public static final String URL_STORE = "https://play.google.com/store/apps/details?id=";
  public static final String flavor = "google";
}
