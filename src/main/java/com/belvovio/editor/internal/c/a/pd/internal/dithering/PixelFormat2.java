/*
 * Integer constants for five pixel formats: monochrome, and 4-bit and 8-bit color or grayscale.
 * Each is registered with EnumBase under a display name so the values can be handled as an enum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dithering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Format of pixel
 */
final class PixelFormat2 extends EnumBase {
    public static final int MONOCHROME = 0;
    public static final int COLOR_4_BIT = 1;
    public static final int GRAYSCALE_4_BIT = 2;
    public static final int COLOR_8_BIT = 3;
    public static final int GRAYSCALE_8_BIT = 4;

    private PixelFormat2() {
    }

    static {
        // The registered numbers match the constants above, so keep both in step when adding a
        // format.
        EnumBase.register(new EnumBase.EnumRegistration(PixelFormat2.class, Integer.class) {
            {
                this.addValue("Monochrome", 0L);
                this.addValue("Color4Bit", 1L);
                this.addValue("Grayscale4Bit", 2L);
                this.addValue("Color8Bit", 3L);
                this.addValue("Grayscale8Bit", 4L);
            }
        });
    }
}
