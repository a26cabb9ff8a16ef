package com.belvovio.editor.internal.imaging.internal.dithering;

/**
 * Pixel format enum.
 */
final class PixelFormat2 extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Monochrome 1 bit per pixel.
     */
    public static final int MONOCHROME = 0;
    /**
     * Color 4 bits per pixel.
     */
    public static final int COLOR_4BIT = 1;
    /**
     * Grayscale 4 bits per pixel.
     */
    public static final int GRAYSCALE_4BIT = 2;
    /**
     * Color 8 bits per pixel.
     */
    public static final int COLOR_8BIT = 3;
    /**
     * Grayscale 8 bits per pixel.
     */
    public static final int GRAYSCALE_8BIT = 4;

    static {
        // Registers a display name for each int constant. Each name must stay paired with the
        // value of its constant above.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(PixelFormat2.class, Integer.class) {
            {
                addConstant("Monochrome", 0L);
                addConstant("Color4Bit", 1L);
                addConstant("Grayscale4Bit", 2L);
                addConstant("Color8Bit", 3L);
                addConstant("Grayscale8Bit", 4L);
            }
        });
    }

    /**
     * This type only holds constants; no instances are created.
     */
    private PixelFormat2() {
    }
}
