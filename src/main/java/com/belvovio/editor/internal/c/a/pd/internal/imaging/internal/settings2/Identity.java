package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that OrientationConverter reads and writes, each under the code its format switch gives it.
 */
public final class Identity extends EnumBase<Identity>
{
    /** "portrait". */
    public static final int PORTRAIT_CODE = 0;
    public static final Identity PORTRAIT = new Identity(PORTRAIT_CODE);
    /** "landscape". */
    public static final int EMPTY_CODE = 1;
    public static final Identity EMPTY = new Identity(EMPTY_CODE);

    static
    {
        register(Identity.class);
    }

    public Identity()
    {
        super();
    }

    protected Identity(int value)
    {
        super(value);
    }
}
