/*
 * Represents a CSS length as a NumericValue amount and CssUnit, with extra auto and none flags for
 * keyword lengths. parse handles the keyword values auto, infinity and none first. Otherwise it
 * passes the value as a CssDimension to readLength, which maps the dimension's unit type number to
 * a CssUnit. The keyword lengths carry amount 0 in CssUnit.UNIT_1, so callers must check isAuto or
 * isNone before trusting the amount. Other property classes in this package call readLength
 * directly once they know the value is not a keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

public class Length2 extends NumericValue {
    /**
     * Only createAuto sets this flag, and only createNone sets none; toString then prints the
     * keyword instead of the amount.
     */
    private boolean auto;
    private boolean none;

    public Length2(float amount, CssUnit shape) {
        super(amount, shape);
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isNone() {
        return none;
    }

    @Override
    public String toString() {
        // The flags are checked before the inherited formatting, so an auto or none length prints
        // as its keyword rather than as 0 in UNIT_1.
        if (auto) return "auto";
        if (none) return "none";
        return super.toString();
    }

    /**
     * Builds the auto marker: amount zero in UNIT_1 with auto set, so getAmount on it yields 0.
     */
    static Length2 createAuto() {
        Length2 mc_length = new Length2(0, CssUnit.UNIT_1);
        mc_length.auto = true;
        return mc_length;
    }

    static Length2 createNone() {
        Length2 mc_length = new Length2(0, CssUnit.UNIT_1);
        mc_length.none = true;
        return mc_length;
    }

    /**
     * Copies amount and shape from any NumericValue into a new Length2; the auto and none flags
     * start false.
     */
    static Length2 from(NumericValue numericValue) {
        return new Length2(numericValue.getAmount(), numericValue.getShape());
    }

    /**
     * Maps the dimension's unit type to a CssUnit through an explicit switch. Type 2 gives UNIT_2
     * and so on through type 17, and types 28 to 30 give UNIT_18 to UNIT_20. Any unlisted type,
     * such as 18, falls to the default and yields the amount read as type 1 in UNIT_1.
     */
    static Length2 readLength(CssDimension mc_dimension) {
        switch (mc_dimension.getUnitType()) {
            case 2:
                return new Length2(mc_dimension.getFloatValue((short) 2), CssUnit.UNIT_2);
            case 3:
                return new Length2(mc_dimension.getFloatValue((short) 3), CssUnit.UNIT_3);
            case 4:
                return new Length2(mc_dimension.getFloatValue((short) 4), CssUnit.UNIT_4);
            case 5:
                return new Length2(mc_dimension.getFloatValue((short) 5), CssUnit.UNIT_5);
            case 6:
                return new Length2(mc_dimension.getFloatValue((short) 6), CssUnit.UNIT_6);
            case 7:
                return new Length2(mc_dimension.getFloatValue((short) 7), CssUnit.UNIT_7);
            case 8:
                return new Length2(mc_dimension.getFloatValue((short) 8), CssUnit.UNIT_8);
            case 9:
                return new Length2(mc_dimension.getFloatValue((short) 9), CssUnit.UNIT_9);
            case 10:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_10);
            case 11:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_11);
            case 12:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_12);
            case 13:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_13);
            case 14:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_14);
            case 15:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_15);
            case 16:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_16);
            case 17:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_17);
            case 28:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_18);
            case 29:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_19);
            case 30:
                return new Length2(mc_dimension.getFloatValue((short) 10), CssUnit.UNIT_20);
            default:
                return new Length2(mc_dimension.getFloatValue((short) 1), CssUnit.UNIT_1);
        }
    }

    /**
     * The value is cast to CssIntegerValue before its primitive type is checked, so it must be
     * one. A primitive type 23 value that matches none of the three keywords still goes on to
     * readLength.
     */
    public static Length2 parse(CssValue cssValue) {
        CssIntegerValue mc_integer = (CssIntegerValue) cssValue;

        // keyword values are checked before reading a dimension
        if (mc_integer.getPrimitiveType() == 23) {
            if (CssConstants.Values.keywordAuto == mc_integer)
                return createAuto();
            // Infinity gets no flag. It is an ordinary length with a positive infinite amount in
            // UNIT_1, so toString falls through to the inherited formatting.
            if (CssConstants.Values.keywordInfinity == mc_integer)
                return new Length2(Float.POSITIVE_INFINITY, CssUnit.UNIT_1);
            if (CssConstants.Values.keywordNone == mc_integer)
                return createNone();
        }

        // Non-keyword values must be CssDimension instances, or this cast throws
        // ClassCastException.
        return readLength((CssDimension) cssValue);
    }
}
