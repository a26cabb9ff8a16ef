/*
 * Holds the upper-case key strings of a visual style dictionary as constants; the private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * Property names associated with a visual style dictionary.
 */
public final class VisualStyleNames {
    public static final String visualStyle = "VISUALSTYLE";
    public static final String gridDisplay = "GRIDDISPLAY";
    public static final String gridMajor = "GRIDMAJOR";
    public static final String defaultLighting = "DEFAULTLIGHTING";
    public static final String defaultLightingType = "DEFAULTLIGHTINGTYPE";
    public static final String brightness = "BRIGHTNESS";
    public static final String contrast = "CONTRAST";
    public static final String displayName = "DISPLAYNAME";
    public static final String flags = "FLAGS";
    /**
     * String.equals is case-sensitive, so a key spelled "Acad" does not match acad.
     */
    public static final String acad = "ACAD";
    public static final String rtvs = "RTVS";

    private VisualStyleNames() {
    }
}
