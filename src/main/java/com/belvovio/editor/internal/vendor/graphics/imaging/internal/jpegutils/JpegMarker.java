/*
 * Names the JPEG marker codes, the byte that follows 0xFF in a stream, as signed Java byte
 * constants, and registers the same names and values with the Enum helper. The byte fields and the
 * MarkerRegistry entries are kept in step by hand, so a changed or added marker needs both edits.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class JpegMarker extends Enum {
    /**
     * Values are in signed form: -39 is 0xD9 as an unsigned byte, and adding 256 to any negative
     * value gives the unsigned code.
     */
    public static final byte EOI = -39;

    static {
        // Runs during class initialization even though it sits above most fields. The fields are
        // compile-time constants, so their values do not depend on this order.
        Enum.register(new MarkerRegistry());
    }

    /**
     * RST0 through RST7 are the consecutive values -48..-41, so restart marker n is RST0 + n for n
     * in 0..7.
     */
    public static final byte RST0 = -48;
    public static final byte SOI = -40;
    public static final byte SOS = -38;
    /**
     * The SOF values span -64..-49 but skip -60, -56 and -52, which are taken by DHT, JPG and DAC.
     */
    public static final byte SOF0 = -64;
    public static final byte DNL = -36;
    public static final byte DRI = -35;
    public static final byte DAC = -52;
    public static final byte COM = -2;
    public static final byte DHT = -60;
    public static final byte DQT = -37;
    public static final byte APP0 = -32;
    public static final byte RST1 = -47;
    public static final byte RST2 = -46;
    public static final byte RST3 = -45;
    public static final byte RST4 = -44;
    public static final byte RST5 = -43;
    public static final byte RST6 = -42;
    public static final byte RST7 = -41;
    public static final byte UNKNOWN = -1;
    public static final byte SOF1 = -63;
    public static final byte SOF2 = -62;
    public static final byte SOF3 = -61;
    public static final byte SOF5 = -59;
    public static final byte SOF6 = -58;
    public static final byte SOF7 = -57;
    public static final byte JPG = -56;
    public static final byte SOF9 = -55;
    public static final byte SOF10 = -54;
    public static final byte SOF11 = -53;
    public static final byte SOF13 = -51;
    public static final byte SOF14 = -50;
    public static final byte SOF15 = -49;
    public static final byte APP1 = -31;
    /**
     * NOT_A_MARKER and TEM both hold 1, the only positive values in this class, and both names are
     * registered under that value.
     */
    public static final byte NOT_A_MARKER = 1;
    public static final byte APP2 = -30;
    public static final byte APP3 = -29;
    public static final byte APP4 = -28;
    public static final byte APP5 = -27;
    public static final byte APP6 = -26;
    public static final byte APP7 = -25;
    public static final byte APP8 = -24;
    public static final byte APP9 = -23;
    public static final byte APP10 = -22;
    public static final byte APP11 = -21;
    public static final byte APP12 = -20;
    public static final byte APP13 = -19;
    public static final byte APP14 = -18;
    public static final byte APP15 = -17;
    public static final byte JPG0 = -16;
    public static final byte JPG13 = -3;
    public static final byte TEM = 1;
    public static final byte LSE = -8;
    public static final byte SOF55 = -9;

    private JpegMarker() {
    }

    /**
     * Registry passed to Enum.register. It ties JpegMarker to a Byte underlying type and records
     * each name with its value as a long.
     */
    private static final class MarkerRegistry extends Enum.SimpleEnum {
        MarkerRegistry() {
            super(JpegMarker.class, Byte.class);
            // Registered names are the strings given here, not the field names, and some differ in
            // case, e.g. field EOI is registered as Eoi and COM as Com.
            this.addConstant("Eoi", -39L);
            this.addConstant("RST0", -48L);
            this.addConstant("RST1", -47L);
            this.addConstant("RST2", -46L);
            this.addConstant("RST3", -45L);
            this.addConstant("RST4", -44L);
            this.addConstant("RST5", -43L);
            this.addConstant("RST6", -42L);
            this.addConstant("RST7", -41L);
            this.addConstant("Soi", -40L);
            this.addConstant("SOS", -38L);
            this.addConstant("SOF0", -64L);
            this.addConstant("SOF1", -63L);
            this.addConstant("SOF2", -62L);
            this.addConstant("SOF3", -61L);
            this.addConstant("SOF5", -59L);
            this.addConstant("SOF6", -58L);
            this.addConstant("SOF7", -57L);
            this.addConstant("JPG", -56L);
            this.addConstant("SOF9", -55L);
            this.addConstant("SOF10", -54L);
            this.addConstant("SOF11", -53L);
            this.addConstant("SOF13", -51L);
            this.addConstant("SOF14", -50L);
            this.addConstant("SOF15", -49L);
            this.addConstant("DNL", -36L);
            this.addConstant("DRI", -35L);
            this.addConstant("DAC", -52L);
            this.addConstant("Com", -2L);
            this.addConstant("DHT", -60L);
            this.addConstant("DQT", -37L);
            this.addConstant("App0", -32L);
            this.addConstant("Unknown", -1L);
            this.addConstant("App1", -31L);
            this.addConstant("NotAMarker", 1L);
            this.addConstant("App2", -30L);
            this.addConstant("App3", -29L);
            this.addConstant("App4", -28L);
            this.addConstant("App5", -27L);
            this.addConstant("App6", -26L);
            this.addConstant("App7", -25L);
            this.addConstant("App8", -24L);
            this.addConstant("App9", -23L);
            this.addConstant("App10", -22L);
            this.addConstant("App11", -21L);
            this.addConstant("App12", -20L);
            this.addConstant("App13", -19L);
            this.addConstant("App14", -18L);
            this.addConstant("App15", -17L);
            this.addConstant("Jpg0", -16L);
            this.addConstant("Jpg13", -3L);
            this.addConstant("Tem", 1L);
            this.addConstant("Lse", -8L);
            this.addConstant("Sof55", -9L);
        }
    }
}
