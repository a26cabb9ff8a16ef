package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * A length and its unit. The amount is held in the raw unit of its kind (UnitType.getFraction():
 * px for px, pt and mm) at 96 px to the inch, and getValue converts it to the unit asked for.
 */
public final class Length {
    private final double value;
    private final UnitType unitType;

    public Length(double value, UnitType unitType) {
        this.unitType = unitType;
        this.value = value * pixelsPerUnit(unitType);
    }

    public UnitType getUnitType() {
        return this.unitType;
    }

    /**
     * The length in the given unit; 72pt gives 96 in PX and 25.4 in MM.
     */
    public double getValue(UnitType unitType) {
        return this.value / pixelsPerUnit(unitType);
    }

    /**
     * Whether left is at least as long as right, both compared in raw units.
     */
    public static boolean op_GreaterThanOrEqual(Length left, Length right) {
        return left.value >= right.value;
    }

    /**
     * How many raw units (px) one unit holds; units that are no length (REAL, DPI) hold one.
     */
    static double pixelsPerUnit(UnitType unitType) {
        if (UnitType.op_Equality(unitType, UnitType.PT)) {
            return 96.0 / 72.0;
        }
        if (UnitType.op_Equality(unitType, UnitType.MM)) {
            return 96.0 / 25.4;
        }
        return 1.0;
    }
}
