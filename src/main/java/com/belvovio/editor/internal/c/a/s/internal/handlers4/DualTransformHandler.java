/*
 * Parses the start of a container: a destination rectangle, a source rectangle and a stack index,
 * in that order. They are stored on a BeginContainerRecord that replaces record[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.BeginContainerRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;

public class DualTransformHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final BeginContainerRecord beginContainerRecord = new BeginContainerRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        // The destination comes before the source in the stream, so swapping these two calls would
        // swap the rectangles.
        beginContainerRecord.setDestRect((FloatRectangle) new FloatRectangleReader().read(reader));
        beginContainerRecord.setSrcRect((FloatRectangle) new FloatRectangleReader().read(reader));
        // The stack index follows both rectangles and is read as an unsigned 32-bit value.
        beginContainerRecord.setStackIndex(reader.readUInt32());

        record[0] = beginContainerRecord;
        return true;
    }
}
