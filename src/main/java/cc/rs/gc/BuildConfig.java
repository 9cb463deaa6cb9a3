package cc.rs.gc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.rs.gc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "leidian";
  public static final int VERSION_CODE = 488;
  public static final String VERSION_NAME = "4.8.8";
}
