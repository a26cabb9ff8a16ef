/*
 * Holds the fields shared by decoded metafile records: location, name, bounds, raw bytes, flags
 * and an int array. Subclasses fill them while reading, and the accessors hand back the stored
 * objects themselves.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class MetafileRecord
{

    public MetafileRecord()
    {
        name = null;
        data = null;
    }

    /**
     * A range that runs past the end of source throws ArrayIndexOutOfBoundsException, and a
     * negative length throws NegativeArraySizeException.
     */
    public static byte[] copyBytes(byte source[], int start, int length)
        throws RenderException
    {
        byte data[] = new byte[length];
        for (int i = 0; i < length; i++)
            data[i] = source[start++];

        return data;
    }

    public void setLocation(Point location)
    {
        this.location = location;
    }

    public Point getLocation()
    {
        return location;
    }

    public String getName()
    {
        return name;
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public void setData(byte data[])
    {
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }

    public int getFlags()
    {
        return flags;
    }

    public int[] getValues()
    {
        return values;
    }

    Point location;
    String name;
    Rectangle bounds;
    byte data[];
    int flags;
    int values[];
}
