package com.belvovio.editor.internal.c.a.i.internal.font2;

/**
 * Values are lowercase, hyphenated format names; being String constants, they should be compared
 * with equals rather than by identity.
 */
public final class FontFormats
{

    /**
     * True Doc PFR
     */
    public static final String truedocPfr = "truedoc-pfr";
    /**
     * Embedded OpenType
     */
    public static final String embeddedOpentype = "embedded-opentype";
    /**
     * Postscript Type 1
     */
    public static final String type1 = "type-1";
    /**
     * TrueType
     */
    public static final String truetype = "truetype";
    /**
     * OpenType
     */
    public static final String opentype = "opentype";
    /**
     * TrueType with GX extensions
     */
    public static final String truetypeGx = "truetype-gx";
    /**
     * Speedo
     */
    public static final String speedo = "speedo";
    /**
     * Intellifont
     */
    public static final String intellifont = "intellifont";

    /**
     * Private constructor.
     */
    private FontFormats()
    {
    }
}
