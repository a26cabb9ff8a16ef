package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

/**
 * Base for metafile records that carry no data after the record header (save, path and similar
 * commands): nothing is read or written, and the data size is 0. Subclasses give the type and,
 * where the record does something, the play hook.
 */
public abstract class BaseRecord extends Record
{
    @Override
    public void read(byte[] data, int offset, int sizeInBytes)
    {
    }

    @Override
    public int getSize()
    {
        return 0;
    }

    @Override
    public int write(byte[] buffer, int bufferIndex)
    {
        return bufferIndex;
    }
}
