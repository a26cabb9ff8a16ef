/*
 * Reads an optional rectangle key and optional image data, both bounded by the record size given
 * at construction.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.KeyValueEntry;

class HeaderFlagsReader
{
    private final int flags;
    private final int size;

    public HeaderFlagsReader(int flags, int size)
    {
        this.flags = flags;
        this.size = size;
    }

    public final KeyValueEntry read(BinaryReader2 reader)
    {
        long position = reader.getStream().getPosition();

        KeyValueEntry entry = new KeyValueEntry();
        if ((flags & 2) > 0)
        {
            entry.setKey(RectangleReader.readRectangle(reader));
        }

        // Bit 2 marks a leading rectangle; what remains is the byte count left in the record, so
        // size 40 without a rectangle gives 40, which exceeds 24 and reads image data, while 24 or
        // fewer bytes are left unread.
        int count = size - (int)(reader.getStream().getPosition() - position);
        if (count > 24)
        {
            ImageDataReader value = new ImageDataReader(null, count, count);
            entry.setValue(value.read(reader));
        }

        return entry;
    }
}
