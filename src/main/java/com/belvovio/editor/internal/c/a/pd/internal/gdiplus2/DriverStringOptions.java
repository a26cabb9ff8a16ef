package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Specifies options to use when parsing and displaying a string for
 * <tt>DrawDriverString()</tt> operation.
 */
@EnumMarker
public final class DriverStringOptions extends EnumBase
{
    /**
     * Specifies that the characters are looked up through the font's
     * character map.
     */
    public static final int driverStringCmapLookup = 0x00000001;

    /**
     * Specifies that the glyph origins are specified from top to bottom.
     */
    public static final int driverStringVertical = 0x00000002;

    /**
     * Specifies that the driver calculates the glyph origins. The first glyph
     * origin is specified by the positions parameter. All glyph origins before
     * that point are ignored. After the first glyph origin the driver
     * calculates each glyph origin as the sum of the previous origin plus the
     * previous advance width.
     */
    public static final int driverStringRealizedAdvance = 0x00000004;

    /**
     * Specifies that each character is limited to subpixel boundaries.
     */
    public static final int driverStringLimitSubpixel = 0x00000008;

    private DriverStringOptions()
    {
    }

    static
    {
        // Runs only at class initialization, so the int constants can be read without triggering
        // it.
        EnumBase.register(new DriverStringOptionsInfo());
    }

    /**
     * Registered through EnumDescriptor, like the other bit-flag classes here, since these values
     * combine.
     */
    private static final class DriverStringOptionsInfo extends EnumBase.EnumDescriptor
    {
        DriverStringOptionsInfo()
        {
            super(DriverStringOptions.class, Integer.class);

            // Bits 0 to 3 hold one option each and combine with OR. For example, cmap lookup plus
            // realized advance is 0x05.
            addConstant("DriverStringOptionsCmapLookup", 0x00000001L);
            addConstant("DriverStringOptionsVertical", 0x00000002L);
            addConstant("DriverStringOptionsRealizedAdvance", 0x00000004L);
            addConstant("DriverStringOptionsLimitSubpixel", 0x00000008L);
        }
    }
}
