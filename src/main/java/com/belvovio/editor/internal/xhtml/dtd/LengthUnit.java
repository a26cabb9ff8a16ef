package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumerate length units available in the CSS.
 */
public final class LengthUnit extends EnumBase {

    /**
     * Point.
     */
    public static final int point = 0; // Point.

    /**
     * Em (nominal height of font).
     */
    public static final int em = 1; // Em (nominal height of font).

    /**
     * Ex (x-height of font).
     */
    public static final int ex = 2; // Ex (x-height of font).

    /**
     * Percentage.
     */
    public static final int percent = 3; // Percentage.

    /**
     * Pixel.
     */
    public static final int pixel = 4; // Pixel.

    /**
     * Inch.
     */
    public static final int inch = 5; // Inch.

    /**
     * Centimeter.
     */
    public static final int cm = 6; // Centimeter.

    /**
     * Millimeter.
     */
    public static final int mm = 7; // Millimeter.

    /**
     * Pica (1/6 inch).
     */
    public static final int pc = 8; // Pica (1/6 inch).

    /**
     * No unit.
     */
    public static final int none = 9; // No unit.

    /**
     * This class only holds constants and is never instantiated.
     */
    private LengthUnit() {
    }

    static {
        // The numeric values must stay fixed. CssLength(float) passes 0 to mean point, and the
        // CssBorder default passes 4 to mean pixel, both as literals.
        register(new EnumRegistration(LengthUnit.class, Integer.class) {
            {
                // These registered names are not CSS unit strings ("Pt", "Percents"). CSS output
                // uses UnitNames instead.
                addValue("Pt", (long) point);
                addValue("Em", (long) em);
                addValue("Ex", (long) ex);
                addValue("Percents", (long) percent);
                addValue("Px", (long) pixel);
                addValue("In", (long) inch);
                addValue("Cm", (long) cm);
                addValue("Mm", (long) mm);
                addValue("Pc", (long) pc);
                addValue("None", (long) none);
            }
        });
    }

}
