package norlenex.net.regiolibrary.classes;

/**
 * Collection of constants to be used throughout the whole app
 */
public final class MiscConstants {
    /**
     * Action for the local broadcast carrying list data and a failure flag.
     */
    public static final String BROADCAST_LIST_DATA_CHANGED = "com.regioapp.LIST_DATA_CHANGED";
}
