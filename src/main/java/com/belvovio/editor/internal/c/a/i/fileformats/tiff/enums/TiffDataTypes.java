package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffDataTypes extends Enum {

    private TiffDataTypes() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        /**
         * Codes jump from Ifd (13) to Long8 (16). No constant is registered for 14 or 15.
         */
        SimpleRegistrar() {
            super(TiffDataTypes.class, Integer.class);
            addConstant("Byte", 1L);
            addConstant("Ascii", 2L);
            addConstant("Short", 3L);
            addConstant("Long", 4L);
            addConstant("Rational", 5L);
            addConstant("Sbyte", 6L);
            addConstant("Undefined", 7L);
            addConstant("Sshort", 8L);
            addConstant("Slong", 9L);
            addConstant("Srational", 10L);
            addConstant("Float", 11L);
            addConstant("Double", 12L);
            addConstant("Ifd", 13L);
            // Sizes per value: Byte, Ascii, Sbyte and Undefined take 1 byte. Rational, Srational,
            // Double and the three 64-bit types take 8 bytes.
            addConstant("Long8", 16L);
            addConstant("SLong8", 17L);
            addConstant("IFD8", 18L);
        }
    }

    /**
     * 8-bit unsigned integer.
     */
    public static final int Byte = 1;

    /**
     * 8-bit bytes with last byte null.
     */
    public static final int Ascii = 2;

    /**
     * 16-bit unsigned integer.
     */
    public static final int Short = 3;

    /**
     * 32-bit unsigned integer.
     */
    public static final int Long = 4;

    /**
     * 64-bit unsigned fraction.
     */
    public static final int Rational = 5;

    /**
     * 8-bit signed integer.
     */
    public static final int Sbyte = 6;

    /**
     * 8-bit untyped data.
     */
    public static final int Undefined = 7;

    /**
     * 16-bit signed integer.
     */
    public static final int Sshort = 8;

    /**
     * 32-bit signed integer.
     */
    public static final int Slong = 9;

    /**
     * 64-bit signed fraction.
     */
    public static final int Srational = 10;

    /**
     * 32-bit IEEE floating point.
     */
    public static final int Float = 11;

    /**
     * 64-bit IEEE floating point.
     */
    public static final int Double = 12;

    /**
     * 32-bit unsigned offset to IFD.
     */
    public static final int Ifd = 13;

    /**
     * BigTIFF 64-bit unsigned integer.
     */
    public static final int Long8 = 16;

    /**
     * BigTIFF 64-bit signed integer.
     */
    public static final int SLong8 = 17;

    /**
     * BigTIFF 64-bit unsigned offset to IFD.
     */
    public static final int IFD8 = 18;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
