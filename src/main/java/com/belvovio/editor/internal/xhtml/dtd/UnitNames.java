package com.belvovio.editor.internal.xhtml.dtd;

/**
 * Contains constants
 */
class UnitNames {

    /**
     * Short form of a length unit.
     */
    public static final String pointUnit = "pt"; //Point.
    /**
     * CssLength.toString appends these strings straight after the number, so none of them may
     * carry spaces. LengthUnit.none has no entry here.
     */
    public static final String emUnit = "em"; // Em.
    public static final String exUnit = "ex"; // Ex (x-height of font).
    public static final String percentUnit = "%"; //Percentage.
    public static final String pixelUnit = "px"; // Pixel.
    public static final String inchUnit = "in"; // Inch.
    public static final String cmUnit = "cm"; // Centimeter.
    public static final String mmUnit = "mm"; // Millimeter.
    public static final String pcUnit = "pc"; // Pica.
}
