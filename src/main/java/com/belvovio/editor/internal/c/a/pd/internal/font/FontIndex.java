/*
 * Reads an offset-indexed block from a font stream when constructed: a count, an offset size,
 * count + 1 offsets, and the data those offsets point into.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

public class FontIndex
{
    private final int[] offsets;
    private final byte[] data;

    private final int count;
    private final FontStreamReader reader;
    private final short offSize;

    public FontIndex(FontStreamReader stream)
    {
        this.reader = stream;
        // Only the low 16 bits of the 32-bit read are kept as the count.
        this.count = reader.readInt() & 0xFFFF;
        this.offSize = reader.readWord();
        if (this.offSize < 1 || this.offSize > 4)
        {
            throw new IllegalStateException("Invalid index offset size: " + this.offSize);
        }
        // Offsets count from 1, so the last one minus 1 is the data length. For example, count 2
        // with offsets 1, 4, 9 reads 8 bytes.
        this.offsets = reader.readIntArray(this.offSize, this.count + 1);
        if (this.offsets[count] < 1)
        {
            throw new IllegalStateException("Invalid index data offset: " + this.offsets[count]);
        }
        this.data = reader.getStream().readBytes(this.offsets[count] - 1);
    }

    public byte[] getData()
    {
        return data;
    }
}
