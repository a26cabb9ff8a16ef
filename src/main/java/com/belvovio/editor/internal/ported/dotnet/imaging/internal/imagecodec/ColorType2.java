/*
 * Integer constants for color type, 0 for RGB, 1 for indexed and 2 for grayscale, registered under
 * the names Rgb, Indexed and GrayScale.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

public final class ColorType2 extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int RGB = 0;
    public static final int INDEXED = 1;
    public static final int GRAY_SCALE = 2;

    private ColorType2() {
    }

    static {
        // Registration runs once, when the class is initialized.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ColorType2.ColorTypeValues());
    }

    private static final class ColorTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        ColorTypeValues() {
            super(ColorType2.class, Integer.class);
            this.addConstant("Rgb", 0L);
            this.addConstant("Indexed", 1L);
            this.addConstant("GrayScale", 2L);
        }
    }
}
