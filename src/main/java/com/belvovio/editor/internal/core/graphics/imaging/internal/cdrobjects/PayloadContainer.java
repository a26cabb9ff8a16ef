package com.belvovio.editor.internal.core.graphics.imaging.internal.cdrobjects;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObjectContainer;

/**
 * Generic payload container.
 */
public class PayloadContainer extends CdrObjectContainer
{
    /**
     * Count, data and size are independent. The setters never check them against each other or
     * against the array length.
     */
    private int count;
    /**
     * The array is stored and returned as given, so later changes by a caller show through here.
     */
    private byte[] data;
    private int size;

    /**
     * Gets the count.
     *
     */
    public final int getCount()
    {
        return count;
    }

    /**
     * Sets the count.
     *
     */
    public final void setCount(int value)
    {
        count = value;
    }

    /**
     * Gets the data.
     *
     */
    public final byte[] getData()
    {
        return data;
    }

    /**
     * Sets the data.
     *
     */
    public final void setData(byte[] value)
    {
        data = value;
    }

    /**
     * Gets the size.
     *
     */
    public final int getSize()
    {
        return size;
    }

    /**
     * Sets the size.
     *
     */
    public final void setSize(int value)
    {
        size = value;
    }
}
