/*
 * Keeps a record body as an opaque byte array. parse copies exactly size bytes starting at offset.
 * write copies them back and returns the offset after the last byte, and getDataSize is the array
 * length. render adds the byte array itself to the renderer's object table.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingrecords;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.io.IOException;

/**
 * Record which keeps its data as raw bytes.
 *
 */
public final class RawRecord extends BaseRecord
{
    /**
     * Null until parse runs, so getDataSize and write need parse first.
     */
    byte[] data;

    @Override
    public int getRecordType()
    {
        return 0xF7;
    }

    @Override
    public int getDataSize()
    {
        return data.length;
    }
    
    @Override
    public void parse(byte[] data, int offset, int size) throws MetafileException, IOException
    {
        // The loop reads data[offset] through data[offset + size - 1], so the source must hold
        // that whole range, and size 0 gives an empty body.
        this.data = new byte[size];
        for (int i = 0; i < size; i++)
        {
            this.data[i] = data[offset + i];
        }
    }

    @Override
    public int write(byte[] data, int offset)
    {
        for (int i = 0; i < this.data.length; i++)
        {
            data[offset + i] = this.data[i];
        }
        return offset + this.data.length;
    }

    @Override
    public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
    {
        renderer.addObject(data);
        super.render(renderer, metafile, offset);
    }
}
