/*
 * Parses and serializes a palette payload: two header integers, an entry count, then four bytes
 * per color. read sizes the colors array from the count after a bounds check, getSize derives the
 * payload length from that array, and write emits the count from colors.length, so colors must be
 * filled before write.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.objects;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.awt.Color;
import java.io.IOException;

/**
 * EMF record which stores logical palette.
 */
public final class PaletteRecord extends Record {
    int style;
    int version;
    /**
     * Entries in file order; null until read runs, in which case getSize reports only the 12-byte
     * header.
     */
    Color[] colors;

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        
        style = ByteUtil.readInt(data, offset);
        offset += 4;
        version = ByteUtil.readInt(data, offset);
        offset += 4;
        int numberOfEntries = ByteUtil.readInt(data, offset);
        offset += 4;

        // Rejects negative counts and counts needing more four-byte entries than remain in data;
        // with 40 bytes left, 10 is the largest accepted. Dividing the remainder avoids overflow
        // from multiplying numberOfEntries by 4.
        if (numberOfEntries < 0 || numberOfEntries > (data.length - offset) / 4)
        {
            throw new IOException("Invalid number of palette entries: " + numberOfEntries);
        }

        colors = new Color[numberOfEntries];
        for (int i = 0; i < numberOfEntries; i++)
        {
            colors[i] = ByteUtil.readColor(data, offset);
            offset += 4;
        }
    }

    @Override
    public int getDeclaredSize() {
        return 0x32;
    }

    @Override
    public int getSize()
    {
        // Twelve bytes for style, version and count plus four per color: three colors give 12 + 12
        // = 24.
        return 0xC + ((colors != null) ? (colors.length * 4) : 0);
    }

    @Override
    public void setIndices(int[] usedIdx)
    {
        // Only style is renumbered through the used-index table; version and colors stay as read.
        style = mapIndex(usedIdx, style);
    }
    
    @Override
    public int write(byte[] data, int offset)
    {
        ByteUtil.writeInt(data, offset, style);
        offset += 4;
        ByteUtil.writeInt(data, offset, version);
        offset += 4;
        // The count comes from the array length, so it always matches the entries written after
        // it.
        ByteUtil.writeInt(data, offset, colors.length);
        offset += 4;
        for (int i = 0; i < colors.length; i++)
        {
            ByteUtil.writeColor(data, offset, colors[i]);
            offset += 4;
        }
        return offset;
    }
}
