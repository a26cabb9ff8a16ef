package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that WhiteSpaceConverter2 reads and writes, each under the code its format switch gives it.
 */
public final class WhiteSpace2 extends EnumBase<WhiteSpace2>
{
    /** "collapse". */
    public static final int COLLAPSE_CODE = 0;
    public static final WhiteSpace2 COLLAPSE = new WhiteSpace2(COLLAPSE_CODE);
    /** "preserve". */
    public static final int PRESERVE_CODE = 1;
    public static final WhiteSpace2 PRESERVE = new WhiteSpace2(PRESERVE_CODE);
    /** "preserve-breaks". */
    public static final int PRESERVE_BREAKS_CODE = 2;
    public static final WhiteSpace2 PRESERVE_BREAKS = new WhiteSpace2(PRESERVE_BREAKS_CODE);

    static
    {
        register(WhiteSpace2.class);
    }

    public WhiteSpace2()
    {
        super();
    }

    protected WhiteSpace2(int value)
    {
        super(value);
    }
}
