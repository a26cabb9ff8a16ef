/*
 * Holds a CSS length as a number paired with a unit kind, plus two flags for the keyword forms
 * auto and none. Values come either from another ValuePair or from a parsed CSS value. For parsed
 * values, fromCssValue first catches the auto, infinity and none constants, then hands everything
 * else to fromPrimitiveValue, which picks the unit kind from the primitive type code. toString
 * prints the keyword for flagged instances and the plain value otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.values3.ValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetOne;

public class CssLength extends ValuePair {
    /**
     * Set only by createAuto; such instances carry value 0 with kind Number, so callers must test
     * isAuto before using the number.
     */
    private boolean auto;
    /**
     * Set only by createNone, which likewise stores value 0 with kind Number.
     */
    private boolean none;

    public CssLength(float value, KindSetOne kind) {
        super(value, kind);
    }

    public static CssLength createAuto() {
        CssLength length = new CssLength(0, KindSetOne.Number);
        length.auto = true;
        return length;
    }

    public static CssLength createNone() {
        CssLength length = new CssLength(0, KindSetOne.Number);
        length.none = true;
        return length;
    }

    /**
     * Copies the value and unit key of any ValuePair into a new CssLength, leaving both flags
     * false.
     */
    public static CssLength fromLength(ValuePair length) {
        return new CssLength(length.getValue(), length.getKey());
    }

    // Maps the primitive type of the value to the matching unit kind.
    public static CssLength fromPrimitiveValue(AbstractPrimitiveValue primitive) {
        // Codes with no case, such as 1 or any unknown code, fall to the default branch and become
        // a plain Number read with getFloatValue(1); a listed code such as 5 yields Inch instead.
        switch (primitive.getPrimitiveType()) {
            case 2:
                return new CssLength(primitive.getFloatValue(2), KindSetOne.Pixel);
            case 3:
                return new CssLength(primitive.getFloatValue(3), KindSetOne.Centimeter);
            case 4:
                return new CssLength(primitive.getFloatValue(4), KindSetOne.Millimeter);
            case 5:
                return new CssLength(primitive.getFloatValue(5), KindSetOne.Inch);
            case 6:
                return new CssLength(primitive.getFloatValue(6), KindSetOne.Point);
            case 7:
                return new CssLength(primitive.getFloatValue(7), KindSetOne.Picas);
            case 8:
                return new CssLength(primitive.getFloatValue(8), KindSetOne.Rem);
            case 9:
                return new CssLength(primitive.getFloatValue(9), KindSetOne.Em);
            case 10:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.GridLine);
            case 11:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.Fr);
            case 12:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.ViewMin);
            case 13:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.Degree);
            case 14:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.Turn);
            case 15:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.Percentage);
            case 16:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.Grad);
            case 17:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.Radian);
            case 28:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.ViewHeight);
            case 29:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.Hertz);
            case 30:
                return new CssLength(primitive.getFloatValue(10), KindSetOne.Khz);
            default:
                return new CssLength(primitive.getFloatValue(1), KindSetOne.Number);
        }
    }

    public static CssLength fromCssValue(CSSValue value) {
        // The cast requires a primitive value; any other CSSValue raises ClassCastException here.
        CSSPrimitiveValue primitive = (CSSPrimitiveValue) value;
        switch (primitive.getPrimitiveType()) {
            // Only type 23 is checked against the keyword constants; the infinity constant becomes
            // positive infinity with kind Number rather than setting a flag.
            case 23:
                if (CSSValue.op_Equality(CssValueConstants.Auto, primitive)) {
                    return createAuto();
                } else if (CSSValue.op_Equality(CssValueConstants.Infinity, primitive)) {
                    return new CssLength(Float.POSITIVE_INFINITY, KindSetOne.Number);
                } else if (CSSValue.op_Equality(CssValueConstants.None, primitive)) {
                    return createNone();
                }
                // A type 23 value that matches none of the three constants breaks out and is
                // converted by its unit code like any other value.
                break;
        }

        // This second cast requires the value to also be an AbstractPrimitiveValue.
        return fromPrimitiveValue(((AbstractPrimitiveValue) value));
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isNone() {
        return none;
    }

    @Override
    public String toString() {
        // The flags take priority over the stored number, which is 0 for both keyword forms.
        if (isAuto()) {
            return "auto";
        }

        if (isNone()) {
            return "none";
        }

        return super.toString();
    }
}
