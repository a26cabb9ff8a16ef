/*
 * Holds a type 37 record with one int that play hands to the renderer's selectObject. The value
 * comes from read, from the one-argument constructor, or from setValues, which passes it through
 * getValueAt. It is stored as a 4-byte int, so getDataLength is fixed at 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

/**
 * Selects drawing object specified in value.
 */
public final class IntValueRecord extends Record
{

    /**
     * Leaves value at 0 until read or setValues sets it.
     */
    public IntValueRecord()
    {
    }

    /**
     * Builds the record from a value already known, without reading any bytes.
     */
    public IntValueRecord(int value)
    {
        this.value = value;
    }

    /**
     * The number passed to selectObject during playback.
     */
    int value;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        // Only the first 4 bytes at offset are read; the length argument is not checked.
        value = BinaryIO.readInt(data, offset);
    }

    @Override
    public void setValues(int[] values)
    {
        // Replaces value with what getValueAt returns for the current value, so playback uses the
        // remapped number.
        value = getValueAt(values, value);
    }

    @Override
    public int getType()
    {
        return 37;
    }

    @Override
    public int getDataLength()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        BinaryIO.writeInt(data, offset, value);
        offset += 4;

        // The returned offset is 4 past the start, matching getDataLength.
        return offset;
    }

    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        // The value goes to the renderer unchanged; nothing here checks that it falls within any
        // range.
        renderer.selectObject(value);
    }
}
