package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that MarksConverter reads and writes, each under the code its format switch gives it.
 */
public final class Marks extends EnumBase<Marks>
{
    /** "crop". */
    public static final int CROP_CODE = 0;
    public static final Marks CROP = new Marks(CROP_CODE);
    /** "cross". */
    public static final int CROSS_CODE = 1;
    public static final Marks CROSS = new Marks(CROSS_CODE);
    /** "none". */
    public static final int NONE_CODE = 2;
    public static final Marks NONE = new Marks(NONE_CODE);

    static
    {
        register(Marks.class);
    }

    public Marks()
    {
        super();
    }

    protected Marks(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
