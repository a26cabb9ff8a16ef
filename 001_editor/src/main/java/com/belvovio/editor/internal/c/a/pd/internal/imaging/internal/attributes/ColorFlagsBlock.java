/*
 * Wraps a record, exposing bits 15 and 14 through the inherited bit accessors, plus a locally held
 * index and a Box table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class ColorFlagsBlock extends BaseRecord2
{
    private int index;
    /**
     * Allocated once; setTable never reassigns it, so getTable keeps returning this same instance.
     */
    private Box table = new Box();

    public ColorFlagsBlock(BaseRecord record)
    {
        super(record);
    }

    public final boolean isFlag15()
    {
        return getBit(15);
    }

    public final void setFlag15(boolean value)
    {
        setBit(15, value);
    }

    public final boolean isFlag14()
    {
        return getBit(14);
    }

    public final void setFlag14(boolean value)
    {
        setBit(14, value);
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int value)
    {
        index = value;
    }

    public final Box getTable()
    {
        return table;
    }

    /**
     * A null value throws NullPointerException at copyTo.
     */
    public final void setTable(Box value)
    {
        (value).copyTo(table);
    }
}
