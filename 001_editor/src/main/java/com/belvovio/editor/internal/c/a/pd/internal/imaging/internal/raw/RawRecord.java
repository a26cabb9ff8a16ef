/*
 * Keeps a record body as raw bytes. read copies sizeInBytes bytes from offset into a new array,
 * and write copies them back out unchanged. getSize gives the copied length, and getDeclaredSize
 * gives the constructor value, so the two can differ. read must run before getSize or write,
 * because data starts out null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raw;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.io.IOException;

public class RawRecord extends Record
{

    private byte[] data;
    private int declaredSize;

    public RawRecord(int declaredSize)
    {
            this.declaredSize = declaredSize;
            this.data = null;
    }

    @Override
    public void read(byte[] data, int offset, int sizeInBytes) throws ImageFormatException, IOException
    {
            // Each read replaces any earlier contents; if offset + sizeInBytes passes the end of
            // data, an ArrayIndexOutOfBoundsException is thrown.
            this.data = new byte[sizeInBytes];
            for (int i = 0; i < sizeInBytes; i++)
            {
                    this.data[i] = data[offset + i];
            }
    }

    @Override
    public int getDeclaredSize()
    {
        return this.declaredSize;
    }

    @Override
    public int getSize()
    {
        return this.data.length;
    }

    @Override
    public int write(byte[] buffer, int bufferIndex)
    {
            for (int i = 0; i < this.data.length; i++)
            {
                    buffer[bufferIndex + i] = this.data[i];
            }
            // For example, writing 6 bytes at bufferIndex 10 returns 16.
            return bufferIndex + this.data.length;
    }
}
