/*
 * Holds the loader's magic values and a default font as static constants; the private constructor
 * prevents instances.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmx;

import com.belvovio.editor.internal.c.a.i.Font;

/**
 * Format magic numbers and the default font.
 */
public final class FontDefaults {
    /**
     * This is the same value CmxImageLoader compares against at byte 0x2C.
     */
    public static final int formatMagic = 1711935090;
    public static final int formatMagicCmx3 = 0x33584D43;
    public static final int formatMagicMask = 0x4B53414D;

    public static final Font defaultFont = new Font("Times New Roman", 1.0f, 0);

    private FontDefaults() {
    }
}
