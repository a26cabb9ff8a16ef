/*
 * Fixes four PositionType instances, codes 0 through 3, and passes the class to register after
 * building them; getIndex gives the code as an int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that PositionConverter reads and writes, each under the code its format switch gives it.
 */
public final class PositionType extends EnumBase<PositionType>
{
    /** "static". */
    public static final int STATIC_CODE = 0;
    public static final PositionType STATIC = new PositionType(STATIC_CODE);
    /** "relative". */
    public static final int RELATIVE_CODE = 1;
    public static final PositionType RELATIVE = new PositionType(RELATIVE_CODE);
    /** "absolute". */
    public static final int ABSOLUTE_CODE = 2;
    public static final PositionType ABSOLUTE = new PositionType(ABSOLUTE_CODE);
    /** "fixed". */
    public static final int FIXED_CODE = 3;
    public static final PositionType FIXED = new PositionType(FIXED_CODE);

    static
    {
        // Runs only after the four constants above exist, because static initialization follows
        // source order.
        register(PositionType.class);
    }

    /**
     * Public, so any caller can make an instance outside the four constants; its code is whatever
     * EnumBase's no-argument constructor sets.
     */
    public PositionType()
    {
        super();
    }

    protected PositionType(int value)
    {
        super(value);
    }

    public int getIndex()
    {
        return getValue();
    }
}
