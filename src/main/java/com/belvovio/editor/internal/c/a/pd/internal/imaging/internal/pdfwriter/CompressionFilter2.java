/*
 * Holds integer codes for image compression filters and registers a display name for each code
 * with the enum base class. `ImageXObject` switches on these ints, so each value must stay
 * distinct.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CompressionFilter2 extends EnumBase {
    /**
     * `AUTO` must be resolved to a concrete filter before a filter object is built, because
     * `createFilter` throws for it.
     */
    public static final int AUTO = 0;
    public static final int NONE = 1;
    public static final int RLE = 2;
    public static final int FLATE = 3;
    public static final int LZW_BASELINE_PREDICTOR = 4;
    public static final int LZW_OPTIMIZED_PREDICTOR = 5;
    public static final int JPEG = 6;
    public static final int CCITT3 = 7;
    public static final int CCITT4 = 8;

    /**
     * Each name is registered with the same number as the matching constant; a renumbered constant
     * must be changed in both places.
     */
    private static final class ConstantRegistrar extends ConstantEnumBuilder {
        ConstantRegistrar() {
            super(CompressionFilter2.class, Integer.class);

            addConstant("Auto", 0L);
            addConstant("None", 1L);
            addConstant("Rle", 2L);
            addConstant("Flate", 3L);
            addConstant("LzwBaselinePredictor", 4L);
            addConstant("LzwOptimizedPredictor", 5L);
            addConstant("Jpeg", 6L);
            addConstant("Ccitt3", 7L);
            addConstant("Ccitt4", 8L);
        }
    }

    static {
        // Registration runs once, when the class is first initialized.
        EnumBase.register(new ConstantRegistrar());
    }

    /**
     * The private constructor blocks instances; callers use the static int constants only.
     */
    private CompressionFilter2() {
    }
}
