/*
 * Integer constants for image compression filters; the private constructor blocks instances, and
 * the static initializer registers a SimpleEnum subclass pairing each constant's name with its
 * value.
 */
package com.belvovio.editor.internal.c.a.i.imageoptions;

/**
 * Image compression filter
 */
public final class PdfImageCompressionOptions extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Choose best compression
     */
    public static final int Auto = 0;
    /**
     * None is 1 and Auto is 0, so an int field left at its Java default selects Auto, not None.
     */
    public static final int None = 1;
    /**
     * Run length
     */
    public static final int Rle = 2;
    /**
     * Flate
     */
    public static final int Flate = 3;
    /**
     * LZW, baseline predictor
     */
    public static final int LzwBaselinePredictor = 4;
    /**
     * LZW, optimized predictor
     */
    public static final int LzwOptimizedPredictor = 5;
    /**
     * Jpeg compression
     */
    public static final int Jpeg = 6;
    public static final int Ccitt3 = 7;
    public static final int Ccitt4 = 8;

    /**
     * Initializes a new instance of the {@link PdfImageCompressionOptions} class.
     */
    private PdfImageCompressionOptions() {
    }

    static {
        // Runs once, when the class is initialized.
        register(new PdfCompressionConstants());
    }

    /**
     * The registered strings equal the field names, and the nine values run from 0 through 8 with
     * no gaps or repeats.
     */
    private static final class PdfCompressionConstants extends SimpleEnum {
        PdfCompressionConstants() {
            super(PdfImageCompressionOptions.class, Integer.class);
            addConstant("Auto", Auto);
            addConstant("None", None);
            addConstant("Rle", Rle);
            addConstant("Flate", Flate);
            addConstant("LzwBaselinePredictor", LzwBaselinePredictor);
            addConstant("LzwOptimizedPredictor", LzwOptimizedPredictor);
            addConstant("Jpeg", Jpeg);
            addConstant("Ccitt3", Ccitt3);
            addConstant("Ccitt4", Ccitt4);
        }
    }
}
