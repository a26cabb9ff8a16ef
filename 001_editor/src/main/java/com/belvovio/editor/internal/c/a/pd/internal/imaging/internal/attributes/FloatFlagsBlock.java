/*
 * Wraps a record, exposing bits 14 and 15 through the inherited bit accessors, while width,
 * height, index and a Box table are kept in this object's own fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class FloatFlagsBlock extends BaseRecord2
{
    private int index;
    private float width;
    private float height;
    /**
     * Allocated with the object and never replaced, since setTable hands it to value.copyTo
     * instead of assigning the field.
     */
    private Box table = new Box();

    public FloatFlagsBlock(BaseRecord record)
    {
        super(record);
    }

    public final boolean isFlag14()
    {
        return getBit(14);
    }

    public final void setFlag14(boolean value)
    {
        setBit(14, value);
    }

    public final boolean isFlag15()
    {
        return getBit(15);
    }

    public final void setFlag15(boolean value)
    {
        setBit(15, value);
    }

    public final float getWidth()
    {
        return width;
    }

    public final void setWidth(float value)
    {
        width = value;
    }

    public final float getHeight()
    {
        return height;
    }

    public final void setHeight(float value)
    {
        height = value;
    }

    public final Box getTable()
    {
        return table;
    }

    /**
     * A null value throws NullPointerException here, and the table reference callers already hold
     * stays the same.
     */
    public final void setTable(Box value)
    {
        (value).copyTo(table);
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int value)
    {
        index = value;
    }
}
