/*
 * Names eight short color-mode codes and registers each name with its value in the Enum helper.
 * The values are not contiguous: after Cmyk at 4 they jump to Multichannel at 7, so 5 and 6 map to
 * no name.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.psd;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Color mode of the file.
 */
final public class ColorModes extends Enum {

    /**
     * Bitmap color mode.
     */
    public static final short Bitmap = 0x0000;

    /**
     * Grayscale color mode.
     */
    public static final short Grayscale = 0x0001;

    /**
     * Indexed color.
     */
    public static final short Indexed = 0x0002;

    /**
     * RGB color.
     */
    public static final short Rgb = 0x0003;

    /**
     * CMYK color.
     */
    public static final short Cmyk = 0x0004;

    /**
     * Multichannel color mode.
     */
    public static final short Multichannel = 0x0007;

    /**
     * Duotone color mode.
     */
    public static final short Duotone = 0x0008;

    /**
     * Lab color mode.
     */
    public static final short Lab = 0x0009;

    static {
        // Java treats these static final fields as compile-time constants, so reading one such as
        // ColorModes.Rgb does not initialize the class. This block runs only when the class is
        // initialized for some other reason.
        Enum.register(new Constants());
    }

    /**
     * Private, so no instances exist and the type acts only as a holder of its constants.
     */
    private ColorModes() {
    }


    private final static class Constants extends Enum.SimpleEnum {

        private Constants() {
            super(ColorModes.class, Short.class);

            addConstant("Bitmap", Bitmap);
            addConstant("Grayscale", Grayscale);
            addConstant("Indexed", Indexed);
            addConstant("Rgb", Rgb);
            addConstant("Cmyk", Cmyk);
            addConstant("Multichannel", Multichannel);
            addConstant("Duotone", Duotone);
            addConstant("Lab", Lab);
        }
    }
}
