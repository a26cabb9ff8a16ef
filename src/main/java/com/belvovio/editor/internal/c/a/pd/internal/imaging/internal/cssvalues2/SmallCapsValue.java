package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontVariantSmallCapsConverter reads and writes, each under the code its format switch gives it.
 */
public final class SmallCapsValue extends EnumBase<SmallCapsValue>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final SmallCapsValue NORMAL = new SmallCapsValue(NORMAL_CODE);
    /** "small-caps". */
    public static final int SMALL_CAPS_CODE = 1;
    public static final SmallCapsValue SMALL_CAPS = new SmallCapsValue(SMALL_CAPS_CODE);

    static
    {
        register(SmallCapsValue.class);
    }

    public SmallCapsValue()
    {
        super();
    }

    protected SmallCapsValue(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
