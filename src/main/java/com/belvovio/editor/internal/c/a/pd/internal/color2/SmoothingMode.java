package com.belvovio.editor.internal.c.a.pd.internal.color2;

/**
 * Smoothing mode.
 */
public enum SmoothingMode {
    /**
     * Disable.
     */
    Disable,
    /**
     * Maximum.
     */
    Max,
    /**
     * Normal.
     */
    Normal,
    /**
     * Light.
     */
    Light;

    /**
     * Get values.
     *
     * @return SmoothingMode[]
     */
    public static SmoothingMode[] getValues() {
        // Returns a fresh copy on each call, so callers may change it freely.
        return values().clone();
    }

    /**
     * From name.
     *
     * @param value Switch mode.
     * @return SmoothingMode
     */
    public static SmoothingMode fromName(String value) {
        // Requires the exact constant name, such as "Max". Unknown names throw
        // IllegalArgumentException.
        return java.lang.Enum.valueOf(SmoothingMode.class, value);
    }
}
