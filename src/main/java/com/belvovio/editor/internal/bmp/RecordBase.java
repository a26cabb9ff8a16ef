package com.belvovio.editor.internal.bmp;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Common state of the metafile text records: the reference point, the optional clipping bounds,
 * the text options, the encoded string bytes, the text and the optional inter-character spacing.
 */
public abstract class RecordBase
{
    Point location;
    Rectangle bounds;
    int flags;
    byte[] data;
    String text;
    int[] spacing;

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * The text as read (the UTF-16 records) or set; null when only the encoded bytes are known.
     */
    public String getText()
    {
        return text;
    }

    /**
     * The text options (ETO_OPAQUE 0x2, ETO_CLIPPED 0x4, ETO_PDY 0x2000...).
     */
    public int getFlags()
    {
        return flags;
    }

    /**
     * The inter-character spacing, or null; with ETO_PDY it holds x and y pairs.
     */
    public int[] getSpacing()
    {
        return spacing;
    }

    public void setPosition(Point location)
    {
        this.location = location;
    }

    public Point getPosition()
    {
        return location;
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public void setBounds(Rectangle bounds)
    {
        this.bounds = bounds;
    }

    public byte[] getTextBytes()
    {
        return data;
    }

    public void setTextBytes(byte[] data)
    {
        this.data = data;
    }

    /**
     * Copies length bytes of the buffer from offset.
     */
    public static byte[] readBytes(byte[] buffer, int offset, int length) throws MetafileException
    {
        if (length < 0 || offset < 0 || offset + length > buffer.length)
            throw new MetafileException("The record data is out of the buffer bounds.");

        byte[] result = new byte[length];
        System.arraycopy(buffer, offset, result, 0, length);
        return result;
    }
}
