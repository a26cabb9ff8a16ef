package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that VisibilityConverter2 reads and writes, each under the code its format switch gives it.
 */
public final class Visibility2 extends EnumBase<Visibility2>
{
    /** "show". */
    public static final int SHOW_CODE = 0;
    public static final Visibility2 SHOW = new Visibility2(SHOW_CODE);
    /** "hide". */
    public static final int HIDE_CODE = 1;
    public static final Visibility2 HIDE = new Visibility2(HIDE_CODE);

    static
    {
        register(Visibility2.class);
    }

    public Visibility2()
    {
        super();
    }

    protected Visibility2(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
