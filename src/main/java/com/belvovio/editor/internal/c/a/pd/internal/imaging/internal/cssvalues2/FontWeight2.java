package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontWeightConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontWeight2 extends EnumBase<FontWeight2>
{
    /** "normal". */
    public static final int Normal_CODE = 0;
    public static final FontWeight2 Normal = new FontWeight2(Normal_CODE);
    /** "bold". */
    public static final int Bold_CODE = 1;
    public static final FontWeight2 Bold = new FontWeight2(Bold_CODE);
    /** "bolder". */
    public static final int Bolder_CODE = 2;
    public static final FontWeight2 Bolder = new FontWeight2(Bolder_CODE);
    /** "lighter". */
    public static final int Lighter_CODE = 3;
    public static final FontWeight2 Lighter = new FontWeight2(Lighter_CODE);

    static
    {
        register(FontWeight2.class);
    }

    public FontWeight2()
    {
        super();
    }

    protected FontWeight2(int value)
    {
        super(value);
    }
}
