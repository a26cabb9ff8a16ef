/*
 * Shared state of drawing records: a location, text, raw bytes, flags, bounds and per-character
 * indices. The fields are package-private, so subclasses such as TextRecord fill them directly
 * while constructing or reading, and the setters store the given references without copying them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class DrawingRecord
{
    Point location;
    
    String text = null;
    
    byte[] data = null;
    
    int flags;
    
    Rectangle bounds;
    
    int[] indices;
    
    /**
     * Copies length bytes starting at offset into a new array. offset plus length must not pass
     * the end of sourceData, and a length of 0 returns an empty array.
     */
    public static byte[] copyBytes(byte[] sourceData, int offset, int length) throws ImageFormatException
    {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length;)
        {
            bytes[i] = sourceData[offset];
            i++;
            offset++;
        }
        
        return bytes;
    }
    
    public void setLocation(Point point)
    {
        this.location = point;
    }
    
    public Point getLocation()
    {
        return this.location;
    }
    
    public String getText()
    {
        return this.text;
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
    
    public void setBounds(Rectangle bounds)
    {
        this.bounds = bounds;
    }
    
    public Rectangle getBounds()
    {
        return this.bounds;
    }
    
    public void setData(byte[] value)
    {
        this.data = value;
    }
    
    public byte[] getData()
    {
        return this.data;
    }
    
    public int getFlags()
    {
        return this.flags;
    }
    
    public int[] getIndices()
    {
        return this.indices;
    }
}
