package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that ColumnFillConverter reads and writes, each under the code its format switch gives it.
 */
public final class ColumnFill extends EnumBase<ColumnFill>
{
    /** "balance". */
    public static final int BALANCE_CODE = 0;
    public static final ColumnFill BALANCE = new ColumnFill(BALANCE_CODE);
    /** "auto". */
    public static final int AUTO_CODE = 1;
    public static final ColumnFill AUTO = new ColumnFill(AUTO_CODE);

    static
    {
        register(ColumnFill.class);
    }

    public ColumnFill()
    {
        super();
    }

    protected ColumnFill(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
