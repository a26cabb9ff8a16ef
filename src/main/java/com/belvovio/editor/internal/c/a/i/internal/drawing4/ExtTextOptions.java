package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies how to use the application-defined rectangle while drawing text.
*/

final class ExtTextOptions extends Enum
{
    private ExtTextOptions()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Specifies that the application-defined rectangle is filled with the current background color.
    */
    public static final int ETO_OPAQUE = 0x0002;

    /**
     Specifies that the text output be clipped to an application-defined rectangle.
    */
    public static final int ETO_CLIPPED = 0x0004;

    /**
     The value passed is a glyph index.
    */
    public static final int ETO_GLYPH_INDEX = 0x0010;

    /**
     Specifies that the text will be laid out in right-to-left reading order.
    */
    public static final int ETO_RTL_READING = 0x0080;

    /**
     Specifies that digits are rendered using the national digit shapes of the locale.
    */
    public static final int ETO_NUMERICS_LOCAL = 0x0400;

    /**
     Specifies that digits are rendered as European digits.
    */
    public static final int ETO_NUMERICS_LATIN = 0x0800;

    /**
     Specifies that both horizontal and vertical character positions are given.
    */
    public static final int ETO_PDY = 0x2000;

    /**
     * Registered as a simple enumeration, but every option is a single bit and options are ORed
     * together. For example ETO_OPAQUE | ETO_CLIPPED = 6, which is not a registered value. The hex
     * fields appear here in decimal: 0x0400 = 1024, 0x0800 = 2048, 0x2000 = 8192.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(ExtTextOptions.class, Integer.class);
                    this.addConstant("EtoOpaque", 2L);
                    this.addConstant("EtoClipped", 4L);
                    this.addConstant("EtoGlyphIndex", 16L);
                    this.addConstant("EtoRtlReading", 128L);
                    this.addConstant("EtoNumericsLocal", 1024L);
                    this.addConstant("EtoNumericsLatin", 2048L);
                    this.addConstant("EtoPdy", 8192L);
        }
    }
}
