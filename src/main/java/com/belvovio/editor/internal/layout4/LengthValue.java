/*
 * Holds a CSS length as a number with an integer unit code. It is written as the formatted number
 * followed by the unit suffix. Two lengths are equal when their numbers pass a 0.005 tolerance
 * check and their units match exactly. Conversion goes through points.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;

class LengthValue extends CssValue {
    private double value;
    private int unit;

    LengthValue(double value, int unit) {
        super(4, value);
        this.value = value;
        this.unit = unit;
    }

    @Override
    public int hashCode() {
        // Mixes the unit into the base hash so equal numbers in different units usually hash
        // apart, e.g. base hash 1 with unit 2 gives 397 ^ 2 = 399.
        return super.hashCode() * 397 ^ unit;
    }

    final double toPoints(int unit) {
        return convertFromPoints(4);
    }

    @Override
    final void appendCss(StringBuilder builder) {
        MapUtil.append(builder, NumberFormatter.formatDouble(value));
        MapUtil.append(builder, unitSuffix(unit));
    }

    @Override
    protected final boolean valueEquals(CssValue oth) {
        if (!(oth instanceof LengthValue))
            return false;

        LengthValue otherValue = (LengthValue) oth;
        // The 0.005 tolerance is passed to NumberUtil.nearlyEqual, and the unit is then checked
        // separately.
        if (!NumberUtil.nearlyEqual(value, otherValue.value, 0.005))
            return false;

        if (this.unit != otherValue.unit)
            return false;

        return true;
    }

    /**
     * Unit codes 1 to 9 map to CSS suffixes; any other code yields an empty suffix, so only the
     * number is written.
     */
    private static String unitSuffix(int unit) {
        switch (unit) {
            case 1:
                return "in";
            case 2:
                return "cm";
            case 3:
                return "mm";
            case 4:
                return "pt";
            case 5:
                return "pc";
            case 6:
                return "px";
            case 7:
                return "em";
            case 8:
                return "ex";
            case 9:
                return "rem";
            default:
                return "";
        }
    }

    /**
     * Converts at 72 points per inch, so 2 in gives 144 and 1 cm gives 72 / 2.54 ≈ 28.35. Pixels
     * go through MapUtil. The font-relative units and unknown codes keep the raw number.
     */
    private double toBasePoints() {
        switch (unit) {
            case 4:
            default:
                return value;
            case 1:
                return value * 72.0;
            case 2:
                return value * 28.34645669291339;
            case 3:
                return value * 2.834645669291339;
            case 5:
                return value * 12.0;
            case 6:
                return MapUtil.pixelToPoint(value);
            case 7:
            case 8:
            case 9:
                return value;
        }
    }

    /**
     * Applies the inverse of the toBasePoints factors for the target unit, e.g. 144 points to unit
     * 1 gives 144 / 72 = 2. Relative units and unknown codes return the point value unchanged.
     */
    private double convertFromPoints(int unit) {
        double baseValue = toBasePoints();
        switch (unit) {
            case 4:
            default:
                return baseValue;
            case 1:
                return baseValue / 72.0;
            case 3:
                return baseValue / 2.834645669291339;
            case 2:
                return baseValue / 28.34645669291339;
            case 5:
                return baseValue / 12.0;
            case 6:
                return MapUtil.pointToPixel(baseValue);
            case 7:
            case 8:
            case 9:
                return baseValue;
        }
    }

    @Override
    final double getDoubleValue() {
        return value;
    }

    final int getUnit() {
        return unit;
    }

    /**
     * Codes 7, 8 and 9 (em, ex and rem) are relative to font size; all other codes are not.
     */
    final boolean isRelativeUnit() {
        switch (unit) {
            case 8:
            case 7:
            case 9:
                return true;
            default:
                return false;
        }
    }
}
