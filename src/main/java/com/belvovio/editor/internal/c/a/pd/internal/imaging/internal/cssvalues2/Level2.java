package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that LevelConverter reads and writes, each under the code its format switch gives it.
 */
public final class Level2 extends EnumBase<Level2>
{
    /** "x-low". */
    public static final int X_LOW_CODE = 0;
    public static final Level2 X_LOW = new Level2(X_LOW_CODE);
    /** "low". */
    public static final int LOW_CODE = 1;
    public static final Level2 LOW = new Level2(LOW_CODE);
    /** "medium". */
    public static final int MEDIUM_CODE = 2;
    public static final Level2 MEDIUM = new Level2(MEDIUM_CODE);
    /** "high". */
    public static final int HIGH_CODE = 3;
    public static final Level2 HIGH = new Level2(HIGH_CODE);
    /** "x-high". */
    public static final int X_HIGH_CODE = 4;
    public static final Level2 X_HIGH = new Level2(X_HIGH_CODE);

    static
    {
        register(Level2.class);
    }

    public Level2()
    {
        super();
    }

    protected Level2(int value)
    {
        super(value);
    }

    public int getIndex()
    {
        return getValue();
    }
}
