package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that SpeedConverter reads and writes, each under the code its format switch gives it.
 */
public final class Speed extends EnumBase<Speed>
{
    /** "slow". */
    public static final int SLOW_CODE = 0;
    public static final Speed SLOW = new Speed(SLOW_CODE);
    /** "normal". */
    public static final int NORMAL_CODE = 1;
    public static final Speed NORMAL = new Speed(NORMAL_CODE);
    /** "fast". */
    public static final int FAST_CODE = 2;
    public static final Speed FAST = new Speed(FAST_CODE);

    static
    {
        register(Speed.class);
    }

    public Speed()
    {
        super();
    }

    protected Speed(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
