/*
 * Integer constants for the photometric interpretation values that TiffInfo reads and tests. The
 * nested class registers a display name for each value with the Enum base.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final public class PhotometricInterpretation extends Enum {
    static {
        // Runs once when the class is initialized. The registered names must be kept in step with
        // the int constants below, because no code links the two.
        Enum.register(new PhotometricValues());
    }

    public static final int WHITE_IS_ZERO = 0;
    public static final int BLACK_IS_ZERO = 1;
    public static final int RGB = 2;
    public static final int RGB_PALETTE = 3;
    public static final int TRANSPARENCY_MASK = 4;
    public static final int CMYK = 5;
    public static final int YCBCR = 6;
    /**
     * No constant is defined for 7, and 8 follows 6 directly.
     */
    public static final int CIELAB = 8;
    /**
     * TiffInfo's default when the photometric tag is absent. It matches no format check, so such a
     * file is reported as unsupported.
     */
    public static final int UNSPECIFIED = 0x7FFF;

    private PhotometricInterpretation() {
    }

    private final static class PhotometricValues extends Enum.SimpleEnum {
        PhotometricValues() {
            super(PhotometricInterpretation.class, Integer.class);

            // Each name is registered with the same number as its constant, passed as a long.
            this.addConstant("WhiteIsZero", 0L);
            this.addConstant("BlackIsZero", 1L);
            this.addConstant("Rgb", 2L);
            this.addConstant("RgbPalette", 3L);
            this.addConstant("TransparencyMask", 4L);
            this.addConstant("Cmyk", 5L);
            this.addConstant("Ycbcr", 6L);
            this.addConstant("Cielab", 8L);

            this.addConstant("Unspecified", 0x7fffL);
        }
    }
}
