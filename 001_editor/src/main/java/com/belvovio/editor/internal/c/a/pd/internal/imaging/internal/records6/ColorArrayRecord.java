/*
 * Reads and writes a type 50 record laid out as two ints, a color count and then that many 4-byte
 * colors, all through BinaryIO. read fills the fields that getDataLength and write use afterwards,
 * so write needs read (or set colors) first. setValues remaps only the first int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;
import java.io.IOException;

/**
 * Record with two integer parameters and a list of colors.
 */
public final class ColorArrayRecord extends Record
{
    /**
     * The first int in the record; it is the only field that setValues replaces.
     */
    int first;
    int second;
    /**
     * Filled by read; stays null until then, and write reads its length, so write must not run
     * before read.
     */
    Color[] colors;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        first = BinaryIO.readInt(data, offset);
        offset += 4;
        second = BinaryIO.readInt(data, offset);
        offset += 4;
        int length1 = BinaryIO.readInt(data, offset);
        offset += 4;
        // Each color takes 4 bytes, so the count is checked against the bytes left in the whole
        // array, not against the length argument; for data.length 40 and offset 0, offset is 12
        // here and at most (40 - 12) / 4 = 7 colors pass.
        if (length1 < 0 || length1 > (data.length - offset) / 4)
        {
            throw new IOException("Invalid color count: " + length1);
        }
        this.colors = new Color[length1];
        for (int i = 0; i < length1; i++)
        {
            colors[i] = BinaryIO.readColor(data, offset);
            offset += 4;
        }
    }

    @Override
    public int getType()
    {
        return 50;
    }

    @Override
    public int getDataLength()
    {
        // Twelve bytes of ints plus 4 per color, so 3 colors give 12 + 12 = 24; a null array
        // counts as no colors.
        return 12 + (colors != null ? colors.length : 0) * 4;
    }

    @Override
    public void setValues(int[] values)
    {
        // Only first goes through getValueAt, with its current value as the second argument;
        // second and the colors are left as they are.
        first = getValueAt(values, first);
    }

    @Override
    public int write(byte[] data, int offset)
    {
        BinaryIO.writeInt(data, offset, first);
        offset += 4;
        BinaryIO.writeInt(data, offset, second);
        offset += 4;
        BinaryIO.writeInt(data, offset, colors.length);
        offset += 4;
        for (int i = 0; i < this.colors.length; i++)
        {
            BinaryIO.writeColor(data, offset, colors[i]);
            offset += 4;
        }
        // The offset just past the last color, which is the starting offset plus getDataLength().
        return offset;
    }
}
