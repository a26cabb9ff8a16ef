/*
 * Decodes a fixed 40-byte header of a metafile record, then follows its offsets, taken relative to
 * base, to the text bytes and an optional int array. Unicode text is kept both as raw bytes and as
 * a UTF-16LE name; other text keeps only the raw bytes and leaves the name unset.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.io.UnsupportedEncodingException;

public final class HeaderRecord extends MetafileRecord
{

    public HeaderRecord()
    {
    }

    public int read(byte[] data, int ptr, int base, boolean unicode) throws RenderException
    {
        int initPtr = ptr;
        location = ByteUtils.readPoint(data, ptr);
        ptr += 8;
        int length = ByteUtils.readInt(data, ptr);
        ptr += 4;
        int offset = ByteUtils.readInt(data, ptr);
        ptr += 4;
        flags = ByteUtils.readInt(data, ptr);
        ptr += 4;
        bounds = ByteUtils.readRectangle(data, ptr);
        ptr += 16;
        int offsetValues = ByteUtils.readInt(data, ptr);
        ptr += 4;
        // The text starts at base plus the stored offset, not right after the header: base 100
        // with offset 40 puts it at 140.
        ptr = base + offset;
        if (unicode)
        {
            try
            {
                this.data = copyBytes(data, ptr, 2 * length);
                // Length counts UTF-16 units, so the text spans twice that many bytes.
                name = new String(data, ptr, 2 * length, "UTF-16LE");
                ptr += 2 * length;
            } catch (UnsupportedEncodingException e)
            {
                char text[] = new char[length];
                for (int i = 0; i < length; i++)
                {
                    text[i] = ByteUtils.readChar(data, ptr);
                    ptr += 2;
                }

                name = new String(text);
            }
        } else
        {
            this.data = copyBytes(data, ptr, length);
        }
        if (offsetValues > 0)
        {
            ptr = base + offsetValues;
            // Flag 0x2000 stores two values per character
            values = new int[(flags & 0x2000) == 0 ? length : 2 * length];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = ByteUtils.readInt(data, ptr);
                ptr += 4;
            }

        }
        // The result runs from the header start to the end of the last part read, so it depends on
        // the stored offsets rather than being a fixed 40.
        return ptr - initPtr;
    }
}
