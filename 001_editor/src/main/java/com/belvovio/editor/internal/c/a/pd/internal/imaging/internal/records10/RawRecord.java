/*
 * Keeps a metafile record as an uninterpreted byte payload tagged with its type. read copies the
 * payload out of the source buffer, write emits it unchanged, and render defers to the base
 * record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records10;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.io.IOException;

final public class RawRecord extends AbstractRecord
{
    private short recordType;
    private byte data[];

    public RawRecord(short recordType)
    {
        this.recordType = recordType;
        // The payload stays null until read runs, and getSize and write dereference it, so read
        // must come before either.
        this.data = null;
    }
    @Override
    public void read(byte recordData[], int dataOffset, int dataSize)  throws ImageFormatException, IOException
    {
        this.data = new byte[dataSize];

        // Copies dataSize bytes from dataOffset on; recordData must hold dataOffset + dataSize
        // bytes or indexing throws.
        for (int i = 0; i < dataSize; i++)
        {
            this.data[i] = recordData[dataOffset + i];
        }
    }
    @Override
    public int getRecordType()
    {
        return this.recordType;
    }
    @Override
    public int getSize()
    {
        return this.data.length;
    }
    @Override
    public int write(byte output[], int startIndex)
    {
        for (int i = 0; i < this.data.length; i++)
        {
            output[startIndex + i] = this.data[i];
        }

        // Returns the next free index; for example, startIndex 10 with a 6-byte payload gives 16.
        return startIndex + this.data.length;
    }
    @Override
    public void render(GraphicsContext2 graphics, Metafile container, int parameter)  throws ImageFormatException
    {
        super.render(graphics, container, parameter);
    }
}
