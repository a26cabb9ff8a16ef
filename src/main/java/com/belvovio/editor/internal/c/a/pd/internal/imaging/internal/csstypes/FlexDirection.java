/*
 * Defines four shared FlexDirection constants, row, row-reverse, column and column-reverse, with
 * codes 0 to 3, and registers the class with EnumBase after building them. getCode() returns the
 * stored code through getValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FlexDirectionConverter reads and writes, each under the code its format switch gives it.
 */
public final class FlexDirection extends EnumBase<FlexDirection>
{
    /** "row". */
    public static final int ROW_CODE = 0;
    /**
     * Each reverse form takes the code one above its forward form: 0 and 1 for row, 2 and 3 for
     * column.
     */
    public static final FlexDirection ROW = new FlexDirection(ROW_CODE);
    /** "row-reverse". */
    public static final int ROW_REVERSE_CODE = 1;
    public static final FlexDirection ROW_REVERSE = new FlexDirection(ROW_REVERSE_CODE);
    /** "column". */
    public static final int COLUMN_CODE = 2;
    public static final FlexDirection COLUMN = new FlexDirection(COLUMN_CODE);
    /** "column-reverse". */
    public static final int COLUMN_REVERSE_CODE = 3;
    public static final FlexDirection COLUMN_REVERSE = new FlexDirection(COLUMN_REVERSE_CODE);

    static
    {
        register(FlexDirection.class);
    }

    public FlexDirection()
    {
        super();
    }

    protected FlexDirection(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
