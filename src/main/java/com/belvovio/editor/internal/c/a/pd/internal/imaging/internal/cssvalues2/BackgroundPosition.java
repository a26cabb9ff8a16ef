/*
 * Gives five background-position keywords the integer codes 0 to 4 and creates one instance per
 * code. The class registers itself with EnumBase once those instances exist, and getCode reads
 * back the stored value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that BackgroundPositionConverter reads and writes, each under the code its format switch gives it.
 */
public final class BackgroundPosition extends EnumBase<BackgroundPosition>
{
    /** "top". */
    public static final int TOP_CODE = 0;
    /**
     * Each instance is built from the int declared just above it, so TOP holds 0 and RIGHT holds
     * 4.
     */
    public static final BackgroundPosition TOP = new BackgroundPosition(TOP_CODE);
    /** "center". */
    public static final int CENTER_CODE = 1;
    public static final BackgroundPosition CENTER = new BackgroundPosition(CENTER_CODE);
    /** "bottom". */
    public static final int BOTTOM_CODE = 2;
    public static final BackgroundPosition BOTTOM = new BackgroundPosition(BOTTOM_CODE);
    /** "left". */
    public static final int LEFT_CODE = 3;
    public static final BackgroundPosition LEFT = new BackgroundPosition(LEFT_CODE);
    /** "right". */
    public static final int RIGHT_CODE = 4;
    public static final BackgroundPosition RIGHT = new BackgroundPosition(RIGHT_CODE);

    /**
     * Static initializers run in textual order, so register runs only after all five constants are
     * set.
     */
    static
    {
        register(BackgroundPosition.class);
    }

    /**
     * This constructor's value is whatever EnumBase's no-argument constructor sets.
     */
    public BackgroundPosition()
    {
        super();
    }

    protected BackgroundPosition(int value)
    {
        super(value);
    }

    public int getCode()
    {
        // Returns the EnumBase value, so LEFT.getCode() is 3.
        return getValue();
    }
}
