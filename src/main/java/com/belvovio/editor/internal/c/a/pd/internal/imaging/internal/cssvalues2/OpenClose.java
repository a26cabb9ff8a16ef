package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that OpenCloseConverter reads and writes, each under the code its format switch gives it.
 */
public final class OpenClose extends EnumBase<OpenClose>
{
    /** "open". */
    public static final int OPEN_CODE = 0;
    public static final OpenClose OPEN = new OpenClose(OPEN_CODE);
    /** "closed". */
    public static final int CLOSED_CODE = 1;
    public static final OpenClose CLOSED = new OpenClose(CLOSED_CODE);

    static
    {
        register(OpenClose.class);
    }

    public OpenClose()
    {
        super();
    }

    protected OpenClose(int value)
    {
        super(value);
    }
}
