/*
 * Wraps a record and exposes four of its bits (15, 14, 13 and 11) as booleans through the
 * inherited getBit and setBit, alongside index, scale, length and an Array2 of items, which are
 * held only in this object's own fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class ColorConverter3 extends BaseRecord2
{
    private int index;
    private float scale;
    /**
     * Nothing here ties length to items: setLength leaves items as they are and setItems leaves
     * length unchanged, so keeping them in step falls to the code that sets them.
     */
    private int length;
    private Array2 items;

    public ColorConverter3(BaseRecord baseRecord)
    {
        super(baseRecord);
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

    public final boolean isFlag13()
    {
        return getBit(13);
    }

    public final void setFlag13(boolean value)
    {
        setBit(13, value);
    }

    public final boolean isFlag11()
    {
        return getBit(11);
    }

    public final void setFlag11(boolean value)
    {
        setBit(11, value);
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int value)
    {
        index = value;
    }

    public final float getScale()
    {
        return scale;
    }

    public final void setScale(float value)
    {
        scale = value;
    }

    public final int getLength()
    {
        return length;
    }

    public final void setLength(int value)
    {
        length = value;
    }

    public final Array2 getItems()
    {
        return items;
    }

    public final void setItems(Array2 value)
    {
        items = value;
    }
}
