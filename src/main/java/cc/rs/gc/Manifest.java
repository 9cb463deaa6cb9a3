package cc.rs.gc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name that the JPUSH_MESSAGE constant resolves to; code checking for this permission
   * must use this exact string.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cc.rs.gc.permission.JPUSH_MESSAGE";
  }
}
