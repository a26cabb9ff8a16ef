/*
 * Defines blend modes as named long constants and registers them with the shared Enum helper, so
 * names and values can be looked up. The class cannot be instantiated. Its static block runs once,
 * at class initialization, and hands Enum.register a BlendModeRegistry that repeats every name and
 * value.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.blending;

public final class BlendMode2 extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Each value is repeated as a literal in BlendModeRegistry; changing a field without its
     * matching addConstant call leaves lookups by name or value out of step with the field.
     */
    public static final long Normal = 1852797549;
    public static final long Darken = 1684107883;
    public static final long Lighten = 1818850405;
    public static final long Hue = 1752524064;
    public static final long Saturation = 1935766560;
    public static final long Color = 1668246642;
    public static final long Luminosity = 1819634976;
    public static final long Multiply = 1836411936;
    public static final long Screen = 1935897198;
    public static final long Dissolve = 1684632435;
    public static final long Overlay = 1870030194;
    public static final long HardLight = 1749838196;
    public static final long SoftLight = 1934387572;
    public static final long Difference = 1684629094;
    public static final long Exclusion = 1936553316;
    public static final long ColorDodge = 1684633120;
    public static final long ColorBurn = 1768188278;
    public static final long LinearBurn = 1818391150;
    public static final long LinearDodge = 1818518631;
    public static final long VividLight = 1984719220;
    public static final long LinearLight = 1816947060;
    public static final long PinLight = 1884055924;
    public static final long HardMix = 1749903736;
    public static final long PassThrough = 1885434739;
    public static final long DarkerColor = 1684751212;
    public static final long LighterColor = 1818706796;
    public static final long Subtract = 1718842722;
    public static final long Divide = 1717856630;
    /**
     * Absent is the only constant with value 0.
     */
    public static final long Absent = 0;

    /**
     * Private, so the type is used only through its static constants.
     */
    private BlendMode2() {
    }

    static {
        // Static final long fields are compile-time constants that Java inlines, so reading them
        // does not trigger this registration; it happens only when the class is actually
        // initialized.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new BlendMode2.BlendModeRegistry());
    }

    /**
     * Builds the name-to-value table for BlendMode2, with Long as the underlying value type.
     */
    private static final class BlendModeRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        BlendModeRegistry() {
            super(BlendMode2.class, Long.class);
            // Each name matches its field name exactly and each value equals that field's value;
            // both lists must be kept identical when modes are added or changed.
            this.addConstant("Normal", 1852797549L);
            this.addConstant("Darken", 1684107883L);
            this.addConstant("Lighten", 1818850405L);
            this.addConstant("Hue", 1752524064L);
            this.addConstant("Saturation", 1935766560L);
            this.addConstant("Color", 1668246642L);
            this.addConstant("Luminosity", 1819634976L);
            this.addConstant("Multiply", 1836411936L);
            this.addConstant("Screen", 1935897198L);
            this.addConstant("Dissolve", 1684632435L);
            this.addConstant("Overlay", 1870030194L);
            this.addConstant("HardLight", 1749838196L);
            this.addConstant("SoftLight", 1934387572L);
            this.addConstant("Difference", 1684629094L);
            this.addConstant("Exclusion", 1936553316L);
            this.addConstant("ColorDodge", 1684633120L);
            this.addConstant("ColorBurn", 1768188278L);
            this.addConstant("LinearBurn", 1818391150L);
            this.addConstant("LinearDodge", 1818518631L);
            this.addConstant("VividLight", 1984719220L);
            this.addConstant("LinearLight", 1816947060L);
            this.addConstant("PinLight", 1884055924L);
            this.addConstant("HardMix", 1749903736L);
            this.addConstant("PassThrough", 1885434739L);
            this.addConstant("DarkerColor", 1684751212L);
            this.addConstant("LighterColor", 1818706796L);
            this.addConstant("Subtract", 1718842722L);
            this.addConstant("Divide", 1717856630L);
            this.addConstant("Absent", 0L);
        }
    }
}
