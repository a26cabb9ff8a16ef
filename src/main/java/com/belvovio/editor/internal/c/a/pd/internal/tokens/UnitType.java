/*
 * Defines the CSS unit codes as constants of an EnumValue subclass instead of a Java enum, each
 * holding an int code. Once every constant is built, the class registers itself with EnumValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

/**
 * CSS unit of a numeric value: 0 none (unitless), 1 percent, then em ... dppx as 2..19.
 * LengthUnitConverter formats and parses it.
 */
public final class UnitType extends EnumValue<UnitType> {
    /**
     * Passes no code to EnumValue; every named constant below uses the int constructor instead.
     */
    public UnitType() {
    }

    /**
     * Hands the code to EnumValue; the twenty constants use 0 to 19 with no gaps or repeats.
     */
    protected UnitType(int value) {
        super(value);
    }

    public static final UnitType NONE = new UnitType(0);
    public static final UnitType PERCENT = new UnitType(1);
    public static final UnitType EM = new UnitType(2);
    public static final UnitType EX = new UnitType(3);
    public static final UnitType PX = new UnitType(4);
    public static final UnitType CM = new UnitType(5);
    public static final UnitType MM = new UnitType(6);
    public static final UnitType IN = new UnitType(7);
    public static final UnitType PT = new UnitType(8);
    public static final UnitType PC = new UnitType(9);
    public static final UnitType DEG = new UnitType(10);
    public static final UnitType RAD = new UnitType(11);
    public static final UnitType GRAD = new UnitType(12);
    public static final UnitType MS = new UnitType(13);
    public static final UnitType S = new UnitType(14);
    public static final UnitType HZ = new UnitType(15);
    public static final UnitType KHZ = new UnitType(16);
    public static final UnitType DPI = new UnitType(17);
    public static final UnitType DPCM = new UnitType(18);
    public static final UnitType DPPX = new UnitType(19);

    static {
        // Java runs static initializers in source order, so this runs only after all twenty
        // constants exist.
        EnumValue.register(UnitType.class);
    }
}
