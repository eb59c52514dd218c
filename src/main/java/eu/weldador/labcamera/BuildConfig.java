package eu.weldador.labcamera;

import java.util.Date;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "eu.weldador.labcamera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "labcamera";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.0.22";
  public static final Date BUILD_TIME = new Date(1602501073598L);
}
