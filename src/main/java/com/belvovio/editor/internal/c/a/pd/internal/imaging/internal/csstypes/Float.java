package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS float keywords that FloatConverter reads and writes, each under the code its format switch gives it.
 */
public final class Float extends EnumBase<Float>
{
    /** "left". */
    public static final int LEFT_CODE = 0;
    public static final Float LEFT = new Float(LEFT_CODE);
    /** "right". */
    public static final int RIGHT_CODE = 1;
    public static final Float RIGHT = new Float(RIGHT_CODE);
    /** "none". */
    public static final int NONE_CODE = 2;
    public static final Float NONE = new Float(NONE_CODE);

    static
    {
        register(Float.class);
    }

    public Float()
    {
        super();
    }

    protected Float(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
