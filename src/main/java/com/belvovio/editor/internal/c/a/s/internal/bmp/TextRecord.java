/*
 * Builds text records either from a Java string, encoded with a given charset into the raw bytes,
 * or by decoding a 16-bit record layout. The decoded layout is a position, a byte count, flags, an
 * optional rectangle, the padded text and, when room remains before base, a list of 16-bit values.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.flags.BitFlags;

import java.awt.Point;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class TextRecord extends MetafileRecord
{

    public TextRecord()
    {
    }

    public TextRecord(String text, Charset c, Point location)
    {
        ByteBuffer buffer = c.encode(text);
        data = new byte[buffer.remaining()];
        buffer.get(data);
        this.location = location;
        name = text;
    }

    public TextRecord(String text, Charset c, Rectangle r)
    {
        this(text, c, r, null);
    }

    public TextRecord(String text, Charset c, Rectangle r, int values[])
    {
        ByteBuffer buffer = c.encode(text);
        data = new byte[buffer.remaining()];
        buffer.get(data);
        location = r.getLocation();
        bounds = r;
        flags = BitFlags.mask4;
        name = text;
        // Per-character values are kept only when there is exactly one per char of the text;
        // otherwise values stays null.
        if (values != null && text.toCharArray().length == values.length)
            this.values = (int[])values.clone();
    }

    public int read(byte data[], int ptr, int base)
        throws RenderException
    {
        int initPtr = ptr;
        // The first short is y and the second is x.
        location = new Point(ByteUtils.readShort(data, ptr + 2), ByteUtils.readShort(data, ptr));
        ptr += 4;
        int count = ByteUtils.readShort(data, ptr);
        ptr += 2;
        flags = ByteUtils.readShort(data, ptr);
        ptr += 2;
        if ((flags & (BitFlags.mask4 | BitFlags.mask2)) != 0)
        {
            bounds = ByteUtils.readRectangleShort(data, ptr);
            ptr += 8;
        }
        this.data = copyBytes(data, ptr, count);
        // Text bytes are padded to an even length
        ptr += (count + 1) / 2 * 2;
        // Here base marks the end of the record. Values fill what is left two bytes at a time,
        // capped at count: ptr 20 and base 30 give min(count, 5).
        if (ptr < base - 1)
        {
            values = new int[Math.min(count, (base - ptr) / 2)];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = ByteUtils.readShort(data, ptr);
                ptr += 2;
            }

        }
        return ptr - initPtr;
    }
}
