package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that ResizeConverter reads and writes, each under the code its format switch gives it.
 */
public final class Resize extends EnumBase<Resize>
{
    /** "none". */
    public static final int NONE_CODE = 0;
    public static final Resize NONE = new Resize(NONE_CODE);
    /** "both". */
    public static final int BOTH_CODE = 1;
    public static final Resize BOTH = new Resize(BOTH_CODE);
    /** "horizontal". */
    public static final int HORIZONTAL_CODE = 2;
    public static final Resize HORIZONTAL = new Resize(HORIZONTAL_CODE);
    /** "vertical". */
    public static final int VERTICAL_CODE = 3;
    public static final Resize VERTICAL = new Resize(VERTICAL_CODE);

    static
    {
        register(Resize.class);
    }

    public Resize()
    {
        super();
    }

    protected Resize(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
