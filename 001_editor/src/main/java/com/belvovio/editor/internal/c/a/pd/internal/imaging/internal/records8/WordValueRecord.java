/*
 * Base for records whose payload is a single 2-byte value that an index table can remap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.io.IOException;

public abstract class WordValueRecord extends AbstractRecord
{
    protected short value;

    protected WordValueRecord()
    {
    }

    protected WordValueRecord(int color)
    {
        // The int is cast to short, keeping its low 16 bits.
        value = (short)color;
    }

    @Override
    public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException
    {
        this.value = BinaryIO.readShort(data, cursor);
    }

    @Override
    public int getType()
    {
        // Reports 0 instead of using the base getRecordType lookup.
        return 0;
    }

    @Override
    public void applyIndexTable(int[] indexTable)
    {
        // Remaps through lookupIndex; e.g. table {4, 7} turns value 1 into 6, while out-of-range
        // values stay as they are.
        this.value = lookupIndex(indexTable, this.value);
    }

    @Override
    public int getSize()
    {
        return 2;
    }

    @Override
    public int write(byte[] data, int cursor)
    {
        BinaryIO.writeShort(data, cursor, this.value);
        return cursor + 2;
    }

    public short getValue()
    {
        return this.value;
    }
}
