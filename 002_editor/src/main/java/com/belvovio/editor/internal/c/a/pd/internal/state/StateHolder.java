package com.belvovio.editor.internal.c.a.pd.internal.state;

/**
 * Global static state.
 */
public class StateHolder {

    /**
     * The provider.
     */
    private static Provider provider;

    /**
     * The mode.
     */

    private static int mode;

    /**
     * The level.
     */

    private static int level;

    /**
     * The enabled flag.
     */

    private static boolean enabled;

    /**
     * Sets the mode.
     */

    public static void setMode(int mode) {
        // Overwrites one process-wide value that is shared by every caller of this class in the
        // class loader.
        StateHolder.mode = mode;
    }

    /**
     * Gets the mode.
     */

    public static int getMode() {
        // Returns 0 until setMode is called, since that is the default for a static int.
        return mode;
    }

    /**
     * Gets the provider.
     */

    public static Provider getProvider() {
        // Returns null unless provider has been assigned.
        return provider;
    }

    /**
     * Sets the level.
     */

    public static void setLevel(int level) {
        // The level is shared by all callers, and the last write wins.
        StateHolder.level = level;
    }

    /**
     * Gets the level.
     */

    public static int getLevel() {
        return level;
    }

    /**
     * The flag starts as false, the default for a static boolean.
     */
    public static void setEnabled(boolean enabled) {
        StateHolder.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
