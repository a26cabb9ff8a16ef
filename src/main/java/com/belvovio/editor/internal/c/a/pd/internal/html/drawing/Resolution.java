package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * A device resolution, held in dots per inch.
 */
public final class Resolution {
    private final double value;
    private final UnitType unitType;

    public Resolution(double value, UnitType unitType) {
        this.value = value;
        this.unitType = unitType;
    }

    /**
     * A whole number of dots per inch as a Resolution (the implicit conversion from int).
     */
    public static Resolution to_Resolution(int value) {
        return new Resolution(value, UnitType.DPI);
    }

    public UnitType getUnitType() {
        return this.unitType;
    }

    /**
     * The resolution in the given unit; DPI, the one resolution unit, gives the value as held.
     */
    public double getValue(UnitType unitType) {
        return this.value;
    }

    /**
     * Both null, or both the same number of dots per inch.
     */
    public static boolean op_Equality(Resolution left, Resolution right) {
        if (left == right) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        return left.getValue(UnitType.DPI) == right.getValue(UnitType.DPI);
    }
}
