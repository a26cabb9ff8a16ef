package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that VisibilityConverter3 reads and writes, each under the code its format switch gives it.
 */
public final class Visibility3 extends EnumBase<Visibility3>
{
    /** "visible". */
    public static final int VISIBLE_CODE = 0;
    public static final Visibility3 VISIBLE = new Visibility3(VISIBLE_CODE);
    /** "hidden". */
    public static final int HIDDEN_CODE = 1;
    public static final Visibility3 HIDDEN = new Visibility3(HIDDEN_CODE);

    static
    {
        register(Visibility3.class);
    }

    public Visibility3()
    {
        super();
    }

    protected Visibility3(int value)
    {
        super(value);
    }
}
