/*
 * Lists the JPEG marker codes, meaning the byte that follows 0xFF in a stream, as signed Java
 * bytes. Each one is also registered by name with the Enum registry. QTable.write, for example,
 * writes 0xFF followed by DQT.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The code values for all of the markers used by JPEG.
 */
public final class JpegMarkers extends Enum {
    //SPECIAL MARKERS
    public static final byte Eoi = -0x27;
    /**
     * Negative literals are the unsigned codes minus 256: Soi -0x28 is 0xD8 and Eoi -0x27 is 0xD9.
     */
    public static final byte Soi = -0x28;

    /**
     * SOS is 0xDA, the marker that opens the entropy-coded scan data.
     */
    public static final byte SOS = -0x26;
    /**
     * DRI is 0xDD (restart interval), DQT is 0xDB (quantization tables) and DHT is 0xC4 (Huffman
     * tables).
     */
    public static final byte DRI = -0x23;
    public static final byte DQT = -0x25;
    public static final byte DHT = -0x3C;
    /**
     * DAC is 0xCC (arithmetic conditioning), the code that SOF12 would otherwise take.
     */
    public static final byte DAC = -0x34;
    /**
     * Com is 0xFE.
     */
    public static final byte Com = -0x02;

    /**
     * DNL is 0xDC.
     */
    public static final byte DNL = -0x24;

    /**
     * RST0 to RST7 run consecutively from 0xD0 to 0xD7, so RSTn equals RST0 + n.
     */
    public static final byte RST0 = -0x30;
    public static final byte RST1 = -0x2F;
    public static final byte RST2 = -0x2E;
    public static final byte RST3 = -0x2D;
    public static final byte RST4 = -0x2C;
    public static final byte RST5 = -0x2B;
    public static final byte RST6 = -0x2A;
    public static final byte RST7 = -0x29;

    /**
     * SOF0 to SOF15 fill 0xC0 to 0xCF, except 0xC4 (DHT), 0xC8 (JPG) and 0xCC (DAC).
     */
    public static final byte SOF0 = -0x40;
    public static final byte SOF1 = -0x3F;
    public static final byte SOF2 = -0x3E;
    public static final byte SOF3 = -0x3D;
    public static final byte SOF5 = -0x3B;
    public static final byte SOF6 = -0x3A;
    public static final byte SOF7 = -0x39;
    public static final byte JPG = -0x38;
    public static final byte SOF9 = -0x37;
    public static final byte SOF10 = -0x36;
    public static final byte SOF11 = -0x35;
    // SOF12 is absent
    public static final byte SOF13 = -0x33;
    public static final byte SOF14 = -0x32;
    public static final byte SOF15 = -0x31;

    /**
     * App0 to App15 run consecutively from 0xE0 to 0xEF.
     */
    public static final byte App0 = -0x20;
    public static final byte App1 = -0x1F;
    public static final byte App2 = -0x1E;
    public static final byte App3 = -0x1D;
    public static final byte App4 = -0x1C;
    public static final byte App5 = -0x1B;
    public static final byte App6 = -0x1A;
    public static final byte App7 = -0x19;
    public static final byte App8 = -0x18;
    public static final byte App9 = -0x17;
    public static final byte App10 = -0x16;
    public static final byte App11 = -0x15;
    public static final byte App12 = -0x14;
    public static final byte App13 = -0x13;
    public static final byte App14 = -0x12;
    public static final byte App15 = -0x11;

    /**
     * Unknown (0xFF, which is -1 as a byte) and NotAMarker (0x01) are not codes from the ranges
     * above.
     */
    public static final byte Unknown = (byte) 0xFF;
    public static final byte NotAMarker = 0x01;

    static {
        // Registration order differs from declaration order. Each long has to equal its field, for
        // example Eoi -39L equals -0x27.
        Enum.register(new Enum.SimpleEnum(JpegMarkers.class, Byte.class) {
            {
                addConstant("Eoi", -39L);
                addConstant("RST0", -48L);
                addConstant("RST1", -47L);
                addConstant("RST2", -46L);
                addConstant("RST3", -45L);
                addConstant("RST4", -44L);
                addConstant("RST5", -43L);
                addConstant("RST6", -42L);
                addConstant("RST7", -41L);
                addConstant("Soi", -40L);
                addConstant("SOS", -38L);
                addConstant("SOF0", -64L);
                addConstant("SOF1", -63L);
                addConstant("SOF2", -62L);
                addConstant("SOF3", -61L);
                addConstant("SOF5", -59L);
                addConstant("SOF6", -58L);
                addConstant("SOF7", -57L);
                addConstant("JPG", -56L);
                addConstant("SOF9", -55L);
                addConstant("SOF10", -54L);
                addConstant("SOF11", -53L);
                addConstant("SOF13", -51L);
                addConstant("SOF14", -50L);
                addConstant("SOF15", -49L);
                addConstant("DNL", -36L);
                addConstant("DRI", -35L);
                addConstant("DAC", -52L);
                addConstant("Com", -2L);
                addConstant("DHT", -60L);
                addConstant("DQT", -37L);
                addConstant("App0", -32L);
                addConstant("Unknown", -1L);
                addConstant("App1", -31L);
                addConstant("NotAMarker", 1L);
                addConstant("App2", -30L);
                addConstant("App3", -29L);
                addConstant("App4", -28L);
                addConstant("App5", -27L);
                addConstant("App6", -26L);
                addConstant("App7", -25L);
                addConstant("App8", -24L);
                addConstant("App9", -23L);
                addConstant("App10", -22L);
                addConstant("App11", -21L);
                addConstant("App12", -20L);
                addConstant("App13", -19L);
                addConstant("App14", -18L);
                addConstant("App15", -17L);
            }
        });
    }

    /**
     * Private constructor, since the class holds only constants.
     */
    private JpegMarkers() {
    }
}
