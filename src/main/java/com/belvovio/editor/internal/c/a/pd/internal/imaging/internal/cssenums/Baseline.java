/*
 * Defines twelve baseline keywords as constants, each pairing an int code with an EnumBase
 * instance built from that code. The static block then registers the class with EnumBase, and
 * value() reads a constant's code back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that BaselineConverter reads and writes, each under the code its format switch gives it.
 */
public final class Baseline extends EnumBase<Baseline>
{
    /** "auto". */
    public static final int AUTO_CODE = 0;
    /**
     * Codes run from 0 to 11 with no gaps, in declaration order.
     */
    public static final Baseline AUTO = new Baseline(AUTO_CODE);
    /** "use-script". */
    public static final int USE_SCRIPT_CODE = 1;
    public static final Baseline USE_SCRIPT = new Baseline(USE_SCRIPT_CODE);
    /** "no-change". */
    public static final int NO_CHANGE_CODE = 2;
    public static final Baseline NO_CHANGE = new Baseline(NO_CHANGE_CODE);
    /** "reset-size". */
    public static final int RESET_SIZE_CODE = 3;
    public static final Baseline RESET_SIZE = new Baseline(RESET_SIZE_CODE);
    /** "alphabetic". */
    public static final int ALPHABETIC_CODE = 4;
    public static final Baseline ALPHABETIC = new Baseline(ALPHABETIC_CODE);
    /** "hanging". */
    public static final int HANGING_CODE = 5;
    public static final Baseline HANGING = new Baseline(HANGING_CODE);
    /** "ideographic". */
    public static final int IDEOGRAPHIC_CODE = 6;
    public static final Baseline IDEOGRAPHIC = new Baseline(IDEOGRAPHIC_CODE);
    /** "mathematical". */
    public static final int MATHEMATICAL_CODE = 7;
    public static final Baseline MATHEMATICAL = new Baseline(MATHEMATICAL_CODE);
    /** "central". */
    public static final int CENTRAL_CODE = 8;
    public static final Baseline CENTRAL = new Baseline(CENTRAL_CODE);
    /** "middle". */
    public static final int MIDDLE_CODE = 9;
    public static final Baseline MIDDLE = new Baseline(MIDDLE_CODE);
    /** "text-after-edge". */
    public static final int TEXT_AFTER_EDGE_CODE = 10;
    public static final Baseline TEXT_AFTER_EDGE = new Baseline(TEXT_AFTER_EDGE_CODE);
    /** "text-before-edge". */
    public static final int TEXT_BEFORE_EDGE_CODE = 11;
    public static final Baseline TEXT_BEFORE_EDGE = new Baseline(TEXT_BEFORE_EDGE_CODE);

    /**
     * Java runs static initializers in textual order, so all twelve constants above already exist
     * when register is called.
     */
    static
    {
        register(Baseline.class);
    }

    /**
     * Passes no code, leaving the value to EnumBase's no-argument constructor.
     */
    public Baseline()
    {
        super();
    }

    /**
     * Each constant above is created through this constructor with its matching _CODE value, so a
     * constant and its code always agree.
     */
    protected Baseline(int value)
    {
        super(value);
    }

    /**
     * Returns the code held by EnumBase; for example, HANGING gives 5 and TEXT_BEFORE_EDGE gives
     * 11.
     */
    public int value()
    {
        return getValue();
    }
}
