/*
 * Keeps a comment record with an unrecognised identifier as raw bytes, rebuilding the whole body,
 * identifier included, into one array of size bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emf.GenericCommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public final class GenericRecordReader
{
    public static boolean readGenericRecord(ObjectBase[] result, BinaryReader2 reader, int size, int type)
    {
        long remaining = reader.getStream().getLength() - reader.getStream().getPosition();
        // size counts the identifier, so it must be at least 4 and the other size - 4 bytes must
        // still be in the stream. For example, size 12 needs 8 bytes left.
        if (size < 4 || (long)size - 4 > remaining)
        {
            throw new ArgumentOutOfRangeException("size");
        }

        GenericCommentRecord record = new GenericCommentRecord(result[0]);
        record.setSize((size));

        byte[] buffer = new byte[size];

        // The identifier was already consumed, so it is put back in front of the remaining data
        buffer[0] = (byte)(type);
        // Together with the line above, this stores type least significant byte first, so
        // 0x04030201 becomes 01 02 03 04.
        buffer[1] = (byte)(type >> 8);
        buffer[2] = (byte)(type >> 16);
        buffer[3] = (byte)(type >> 24);

        reader.getStream().read(buffer, 4, buffer.length - 4);

        record.setData(buffer);
        result[0] = record;

        return true;
    }


    private GenericRecordReader()
    {
    }
}
