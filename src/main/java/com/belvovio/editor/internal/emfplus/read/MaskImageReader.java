/*
 * Collects a bitmap record that can be filled over several calls. With no existing record, the
 * reader reads two ints of position, allocates the layer buffer and appends the first chunk. With
 * an existing record, it only appends the next offset bytes to that record's layer.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Annotation2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteBuffer2;
import com.belvovio.editor.internal.io2.BinaryReader2;

class MaskImageReader
{
    private final Annotation2 data;
    private final int offset;
    private final int end;

    public MaskImageReader(Annotation2 data, int offset, int end)
    {
        this.data = data;
        this.offset = offset;
        this.end = end;
    }

    public final Annotation2 read(BinaryReader2 source)
    {
        // A null data starts a new record. Otherwise the given record is updated in place and
        // returned.
        Annotation2 bitmapDataRecord = (data == null) ? new Annotation2() : data;
        int offset = this.offset;
        int end = this.end;
        if (data == null)
        {
            bitmapDataRecord.setX(source.readInt());
            bitmapDataRecord.setY(source.readInt());
            // the two ints above take 8 bytes
            offset -= 8;
            end -= 8;
            // Both sizes are reduced by 8 before use; for example, offset 60 and end 108 give a
            // 100-byte buffer and a 52-byte first chunk.
            bitmapDataRecord.setLayer(new ByteBuffer2((int) end));
        }

        if (bitmapDataRecord.getLayer().appendChunk(source.readBytes((int) offset)))
        {
        }
        return bitmapDataRecord;
    }
}
