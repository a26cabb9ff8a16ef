/*
 * Holds a type 40 record with one int that play hands to the renderer's removeObject. The value
 * comes from read, from the one-argument constructor, or from setValues, which passes it through
 * getValueAt. Unlike the other records here, the class is not final.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

public class RemoveObjectRecord extends Record
{
    /**
     * Leaves value at 0 until read or setValues sets it.
     */
    public RemoveObjectRecord()
    {
    }

    public RemoveObjectRecord(int value)
    {
        this.value = value;
    }

    /**
     * The number passed to removeObject during playback; it is stored as a 4-byte int.
     */
    int value;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        value = BinaryIO.readInt(data, offset);
    }

    @Override
    public void setValues(int[] dc)
    {
        // Replaces value with what getValueAt returns for the current value; the parameter named
        // dc is the same lookup array that the other records call values.
        value = getValueAt(dc, value);
    }

    @Override
    public int getType()
    {
        return 40;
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
        // The offset just past the int, the starting offset plus 4.
        return offset;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        // The value goes to the renderer unchanged; nothing here checks that it falls within any
        // range.
        renderer.removeObject(value);
    }
}
