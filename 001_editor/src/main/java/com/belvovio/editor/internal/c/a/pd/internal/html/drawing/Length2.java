/*
 * Length2 holds a plain double as a Numeric of unit type REAL and offers static arithmetic,
 * comparison and equality helpers over it. Addition and subtraction take a raw result from
 * Numeric.Operators, convert it from the fraction of x's unit to x's unit with the shared
 * converter, and wrap it in a new Length2. Comparisons delegate straight to Numeric.Operators.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.units.UnitConverter;

public class Length2 extends Numeric {

    /**
     * A single converter is shared by every instance and by the static helpers.
     */
    private static final UnitConverter converter = new UnitConverter();

    public Length2(final double value) {
        // The anonymous NumericInit sets the value and the REAL unit in its initializer, so new
        // Length2(2.5) reaches the base with value 2.5 and type REAL.
        super(new NumericInit() {{
            setValue(value);
            setType(UnitType.REAL);
        }});
    }

    public static Length2 add(Length2 x, Length2 y) {
        double value = Numeric.Operators.add(x, y);
        value = converter.convert(value, x.getUnitType().getFraction(), x.getUnitType());
        // Results built through this constructor are always REAL, whatever unit x had.
        return new Length2(value);
    }

    public static Length2 add(Length2 x, NumericOperand y) {
        double value = Numeric.Operators.add(x, y);
        value = converter.convert(value, x.getUnitType().getFraction(), x.getUnitType());
        return new Length2(value);
    }

    public static Length2 subtract(Length2 x, Length2 y) {
        double value = Numeric.Operators.subtract(x, y);
        value = converter.convert(value, x.getUnitType().getFraction(), x.getUnitType());
        return new Length2(TypeHelper.toDouble(value, 14));
    }

    public static Length2 subtract(Length2 x, NumericOperand y) {
        double value = Numeric.Operators.subtract(x, y);
        value = converter.convert(value, x.getUnitType().getFraction(), x.getUnitType());
        return new Length2(TypeHelper.toDouble(value, 14));
    }

    public static boolean isLess(Length2 x, Length2 y) {
        return Numeric.Operators.lessThan(x, y);
    }

    public static boolean isLess(Length2 x, NumericOperand y) {
        return Numeric.Operators.lessThan(x, y);
    }

    public static boolean isGreater(Length2 x, Length2 y) {
        return Numeric.Operators.greaterThan(x, y);
    }

    public static boolean isGreater(Length2 x, NumericOperand y) {
        return Numeric.Operators.greaterThan(x, y);
    }

    public static boolean isLessOrEqual(Length2 x, Length2 y) {
        return Numeric.Operators.lessThanOrEqual(x, y);
    }

    public static boolean isLessOrEqual(Length2 x, NumericOperand y) {
        return Numeric.Operators.lessThanOrEqual(x, y);
    }

    public static boolean isGreaterOrEqual(Length2 x, Length2 y) {
        return Numeric.Operators.greaterThanOrEqual(x, y);
    }

    public static boolean isGreaterOrEqual(Length2 x, NumericOperand y) {
        return Numeric.Operators.greaterThanOrEqual(x, y);
    }

    /**
     * The same reference, including both null, counts as equal, and a null x against a non-null y
     * counts as unequal. Otherwise the outcome is x.equals(y).
     */
    public static boolean isEqual(Length2 x, Length2 y) {
        boolean result;
        if (RuntimeTypes.referenceEquals(x, y)) {
            result = true;
        } else if (RuntimeTypes.referenceEquals(x, null)) {
            result = false;
        } else {
            result = x.equals(y);
        }
        return result;
    }

    public static boolean isEqual(Length2 x, NumericOperand y) {
        boolean result;
        // Unlike the Length2 overload, this one has no same-instance shortcut; only both-null
        // counts as equal before it falls back to x.equals(y).
        if (RuntimeTypes.referenceEquals(x, null) && RuntimeTypes.referenceEquals(y, null)) {
            result = true;
        } else if (RuntimeTypes.referenceEquals(x, null)) {
            result = false;
        } else {
            result = x.equals(y);
        }
        return result;
    }

    public static boolean isNotEqual(Length2 x, Length2 y) {
        // This is plain negation, so the null rules of isEqual carry over unchanged.
        return !isEqual(x, y);
    }

    public static boolean isNotEqual(Length2 x, NumericOperand y) {
        return !isEqual(x, y);
    }

    @Override
    protected double onConvert(double value, UnitType sourceUnit, UnitType targetUnit) {
        return converter.convert(value, sourceUnit, targetUnit);
    }

}
