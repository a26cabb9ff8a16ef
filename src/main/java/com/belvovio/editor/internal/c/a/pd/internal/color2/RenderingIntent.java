package com.belvovio.editor.internal.c.a.pd.internal.color2;

/**
 * The {@code RenderingIntent} type encapsulates the rendering intent.
 */
public enum RenderingIntent {
    /**
     * No adjustment.
     */
    NO_ADJUSTMENT,
    /**
     * Process blue.
     */
    PROCESS_BLUE,
    /**
     * Vivid graphics.
     */
    VIVID_GRAPHICS,
    /**
     * Transparency.
     */
    TRANSPARENCY,
    /**
     * Out-of-gammut.
     */
    OUT_OF_GAMMUT,
    /**
     * CIE Lab match.
     */
    CIE_LAB_MATCH,
    /**
     * Screen match.
     */
    SCREEN_MATCH;

    /**
     * Get values.
     *
     * @return RenderingIntent[]
     */
    public static RenderingIntent[] getValues() {
        // Returns a fresh copy, so the caller may change it without side effects.
        return values().clone();
    }

    /**
     * From name.
     *
     * @param value Rendering intent.
     * @return RenderingIntent
     */
    public static RenderingIntent fromName(String value) {
        // Requires the exact constant name, such as "SCREEN_MATCH". Unknown names throw
        // IllegalArgumentException.
        return java.lang.Enum.valueOf(RenderingIntent.class, value);
    }

    /**
     * Gets rendering intent from integer code.
     *
     * @param command Code of command.
     * @return RenderingIntent.
     */
    public static RenderingIntent fromCode(int command) {
        // Only codes 1 and 2 select a specific intent. Every other code, including 0 and negative
        // values, gives NO_ADJUSTMENT.
        switch (command) {
            case 1:
                return SCREEN_MATCH;

            case 2:
                return VIVID_GRAPHICS;

            default:
                return NO_ADJUSTMENT;
        }
    }
}
