package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cdr.consts;

/**
 * Holds only int codes, and the private constructor prevents instances. A hex suffix in a name
 * gives its code, for example Cmyk100X14 is 0x14, which is 20.
 */
public final class CdrColorModel extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * CMYK, with each component in the range 0-100.
     */
    public static final int Cmyk100X01 = 1;
    /**
     * CMYK, with each component in the range 0-100.
     */
    public static final int Cmyk100X02 = 2;
    /**
     * CMYK, with each component in the range 0-100.
     */
    public static final int Cmyk100X14 = 20;
    /**
     * CMYK, with each component in the range 0-100.
     */
    public static final int Cmyk100X15 = 21;
    /**
     * CMYK, with each component in the range 0-255.
     */
    public static final int Cmyk255X03 = 3;
    /**
     * CMYK, with each component in the range 0-255.
     */
    public static final int Cmyk255X11 = 17;
    /**
     * CMY
     */
    public static final int Cmy = 4;
    /**
     * RGB, with each component in the range 0-100
     */
    public static final int Rgb100 = 5;
    /**
     * HSB
     */
    public static final int Hsb = 6;
    /**
     * HLS
     */
    public static final int Hls = 7;
    /**
     * Black and white
     */
    public static final int Bw = 8;
    /**
     * Gray
     */
    public static final int Grayscale = 9;
    /**
     * YIQ
     */
    public static final int Yiq255 = 11;

    /**
     * Lab
     */
    public static final int LabX12 = 18;
    /**
     * Lab
     */
    public static final int LabX0C = 12;
    /**
     * RGB, with each component in the range 0-255
     */
    public static final int Rgb255 = 255;

    /**
     * Palette color
     */
    public static final int paletteX19 = 0x19;

    /**
     * Palette color
     */
    public static final int paletteX1E = 30;

    private CdrColorModel() {
    }

    static {
        // Registers every name with the same value as its int constant, widened to long. For
        // example, Cmyk255X11 registers 0x11, matching 17. A new constant needs an entry here too,
        // or it is left out of this registration.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(CdrColorModel.class, Integer.class) {
            {
                addConstant("Cmyk100X01", (long) 0x0001);
                addConstant("Cmyk100X02", (long) 0x0002);
                addConstant("Cmyk100X14", (long) 0x0014);
                addConstant("Cmyk100X15", (long) 0x0015);
                addConstant("Cmyk255X03", (long) 0x0003);
                addConstant("Cmyk255X11", (long) 0x0011);
                addConstant("Cmy", (long) 0x0004);
                addConstant("Rgb100", (long) 0x0005);
                addConstant("Hsb", (long) 0x0006);
                addConstant("Hls", (long) 0x0007);
                addConstant("Bw", (long) 0x0008);
                addConstant("Grayscale", (long) 0x0009);
                addConstant("Yiq255", (long) 0x000B);
                addConstant("LabX12", (long) 0x0012);
                addConstant("LabX0C", (long) 0x000C);
                addConstant("Rgb255", (long) 0x00FF);
                addConstant("paletteX19", (long) 0x0019);
                addConstant("paletteX1E", (long) 0x001E);
            }
        });
    }

}
