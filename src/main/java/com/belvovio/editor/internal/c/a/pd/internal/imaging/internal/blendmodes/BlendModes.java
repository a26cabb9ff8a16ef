/*
 * Declares a long-valued enum of layer blend modes as public constants and registers a descriptor
 * that maps each display name to its value. The fields give code a direct numeric handle, and the
 * descriptor registered at class load supplies the name-to-value table used by the EnumBase
 * machinery.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blendmodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BlendModes extends EnumBase
{
    /**
     * Each value must match the number given for the same mode in BlendModeTable below. The two
     * lists are maintained by hand.
     */
    public static final long NORMAL = 1852797549;
    public static final long DARKEN = 1684107883;
    public static final long LIGHTEN = 1818850405;

    public static final long HUE = 1752524064;
    public static final long SATURATION = 1935766560;
    public static final long COLOR = 1668246642;
    public static final long LUMINOSITY = 1819634976;

    public static final long MULTIPLY = 1836411936;
    public static final long SCREEN = 1935897198;
    public static final long DISSOLVE = 1684632435;
    public static final long OVERLAY = 1870030194;
    public static final long HARD_LIGHT = 1749838196;
    public static final long SOFT_LIGHT = 1934387572;
    public static final long DIFFERENCE = 1684629094;
    public static final long EXCLUSION = 1936553316;
    public static final long COLOR_DODGE = 1684633120;
    public static final long COLOR_BURN = 1768188278;
    public static final long LINEAR_BURN = 1818391150;
    public static final long LINEAR_DODGE = 1818518631;
    public static final long VIVID_LIGHT = 1984719220;
    public static final long LINEAR_LIGHT = 1816947060;
    public static final long PIN_LIGHT = 1884055924;
    public static final long HARD_MIX = 1749903736;

    public static final long PASS_THROUGH = 1885434739;
    public static final long DARKER_COLOR = 1684751212;
    public static final long LIGHTER_COLOR = 1818706796;

    public static final long SUBTRACT = 1718842722;
    public static final long DIVIDE = 1717856630;

    /**
     * Zero is the only value here that is not a large positive number. It marks that no blend mode
     * is present.
     */
    public static final long ABSENT = 0;

    private BlendModes()
    {
    }

    /**
     * Registration happens when the class initialises, so the table is available once BlendModes
     * is loaded.
     */
    static
    {
        register(new BlendModeTable());
    }

    /**
     * Lists every mode declared above, with a name and the same long value.
     */
    private static final class BlendModeTable extends EnumDescriptor
    {
        BlendModeTable()
        {
            // Declares BlendModes as the enum type and Long as the underlying type of its values.
            super(BlendModes.class, Long.class);

            // Names are written without separators, such as Normal and HardLight, unlike the
            // upper-case field names.
            addConstant("Normal", 1852797549L);
            addConstant("Darken", 1684107883L);
            addConstant("Lighten", 1818850405L);

            addConstant("Hue", 1752524064L);
            addConstant("Saturation", 1935766560L);
            addConstant("Color", 1668246642L);
            addConstant("Luminosity", 1819634976L);

            addConstant("Multiply", 1836411936L);
            addConstant("Screen", 1935897198L);
            addConstant("Dissolve", 1684632435L);
            addConstant("Overlay", 1870030194L);
            addConstant("HardLight", 1749838196L);
            addConstant("SoftLight", 1934387572L);
            addConstant("Difference", 1684629094L);
            addConstant("Exclusion", 1936553316L);
            addConstant("ColorDodge", 1684633120L);
            addConstant("ColorBurn", 1768188278L);
            addConstant("LinearBurn", 1818391150L);
            addConstant("LinearDodge", 1818518631L);
            addConstant("VividLight", 1984719220L);
            addConstant("LinearLight", 1816947060L);
            addConstant("PinLight", 1884055924L);
            addConstant("HardMix", 1749903736L);

            addConstant("PassThrough", 1885434739L);
            addConstant("DarkerColor", 1684751212L);
            addConstant("LighterColor", 1818706796L);

            addConstant("Subtract", 1718842722L);
            addConstant("Divide", 1717856630L);

            // Registered like any other name, so the value 0 maps to Absent.
            addConstant("Absent", 0L);
        }
    }
}
