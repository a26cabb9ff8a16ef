/*
 * Integer codes for image compression that ImageObject2 stores and switches on, registered by name
 * with the enum framework when the class loads. AUTO (0) asks the image object to choose a code by
 * measuring encoded sizes.
 */
package com.belvovio.editor.internal.pdf.writer;

public final class ImageCompression extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int AUTO = 0;
    public static final int NONE = 1;
    public static final int RLE = 2;
    public static final int FLATE = 3;
    public static final int LZW_BASELINE_PREDICTOR = 4;
    /**
     * Uses the same predictor filter as 4, with the early-change setting turned off.
     */
    public static final int LZW_OPTIMIZED_PREDICTOR = 5;
    public static final int JPEG = 6;
    public static final int CCITT3 = 7;
    public static final int CCITT4 = 8;

    static {
        // Registration maps each name to the same number as its constant, so both lists must
        // change together.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ImageCompressionRegistration());
    }

    private ImageCompression() {
    }

    private static final class ImageCompressionRegistration extends SimpleEnum {
        ImageCompressionRegistration() {
            super(ImageCompression.class, Integer.class);
            this.addConstant("Auto", 0L);
            this.addConstant("None", 1L);
            this.addConstant("Rle", 2L);
            this.addConstant("Flate", 3L);
            this.addConstant("LzwBaselinePredictor", 4L);
            this.addConstant("LzwOptimizedPredictor", 5L);
            this.addConstant("Jpeg", 6L);
            this.addConstant("Ccitt3", 7L);
            this.addConstant("Ccitt4", 8L);
        }
    }
}
