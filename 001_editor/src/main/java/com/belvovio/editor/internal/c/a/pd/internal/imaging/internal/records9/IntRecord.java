/*
 * Record body holding one 32-bit integer. read decodes it at offset through BinaryIO, and write
 * encodes it back. setValue replaces it before writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.io.IOException;

abstract public class IntRecord extends Record
{
    protected int value;

    @Override
    public void read(byte[] data, int offset, int br) throws ImageFormatException, IOException
    {
            this.value = BinaryIO.readInt32(data, offset);
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
   public int write(byte[] data, int offset)
    {
        BinaryIO.writeInt32(data, offset, this.value);
        // The returned offset is where the next part starts; for example, offset 20 returns 24.
        return offset + 4;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
