package com.belvovio.editor.internal.c.a.s.internal.sync;

/**
 * Holder of a static feature flag.
 */
public class FeatureFlags {
    /**
     * Private and not assigned in this class, so isEnabled returns false.
     */
    private static boolean enabled;

    /**
     * Returns the flag value.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
