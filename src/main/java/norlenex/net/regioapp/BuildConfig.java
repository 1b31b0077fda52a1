package norlenex.net.regioapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.unipushmedia.chamland";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chamland";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "6.2.0";
}
