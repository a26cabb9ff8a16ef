/*
 * Holds a type 57 record with one int that play passes to the renderer's setLineCap. The int is
 * read from and written to the first 4 bytes through BinaryIO, and the record has no setValues
 * remapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

public final class SingleIntRecord extends Record
{
    /**
     * Named kind codes 1 and 2 kept next to the value; nothing in this class compares value
     * against them.
     */
    static final int KIND_ONE = 1;
    static final int KIND_TWO = 2;
    int value;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        // Only the first 4 bytes at offset are read; the length argument is ignored.
        this.value = BinaryIO.readInt(data, offset);
    }

    @Override
    public int getType()
    {
        return 57;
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
        // The offset just past the int, matching getDataLength.
        return offset;
    }

    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        // The value goes to setLineCap as it was read, whether or not it equals one of the kind
        // constants.
        renderer.setLineCap(value);
    }
}
