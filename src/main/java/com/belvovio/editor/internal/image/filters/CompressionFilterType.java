package com.belvovio.editor.internal.image.filters;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines filter methods that are used to process image data.
 */
public final class CompressionFilterType extends Enum {
    /**
     * Registers names with the same values as the int fields below; change both together.
     */
    private static final class Constants extends Enum.SimpleEnum {
        Constants() {
            super(CompressionFilterType.class, Integer.class);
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

    /**
     * Specifies that image automatically chooses best compression method.
     */
    public static final int Auto = 0;
    /**
     * Specifies that image data is left uncompressed.
     */
    public static final int None = 1;
    /**
     * Specifies that image data is compressed with run-length encoding (RLE).
     */
    public static final int Rle = 2;
    /**
     * Specifies that image data is compressed with flate algorithm (ZIP).
     */
    public static final int Flate = 3;
    /**
     * Specifies that image data is compressed with lempel-ziv-welch algorithm (LZW).
     */
    public static final int LzwBaselinePredictor = 4;
    /**
     * Specifies that image data is compressed with optimized lempel-ziv-welch algorithm (LZW).
     */
    public static final int LzwOptimizedPredictor = 5;
    /**
     * Specifies that image data is compressed with JPEG algorithm.
     */
    public static final int Jpeg = 6;
    /**
     * Specifies that image data is compressed with CCITT Group 3 encoding.
     */
    public static final int Ccitt3 = 7;
    /**
     * Specifies that image data is compressed with CCITT Group 4 encoding.
     */
    public static final int Ccitt4 = 8;

    static {
        // Runs once, when the class is initialized.
        Enum.register(new CompressionFilterType.Constants());
    }

    /**
     * Holds constants only; never instantiated.
     */
    private CompressionFilterType() {
    }
}
