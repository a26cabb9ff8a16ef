/*
 * Parses a fill record: a brush id followed by one rectangle, whose format depends on flag 14. The
 * record is replaced by a FillRectRecord holding both values.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.FillRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourFieldRecordReader;

public class StreamBoundsHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final FillRectRecord fillRectRecord = new FillRectRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        // The brush id comes first in both layouts, before the flag decides how the rectangle is
        // read.
        fillRectRecord.setBrushId(reader.readInt32());
        // Compressed records hold the short rectangle and others the float one, in the same
        // rectangle slot.
        if (fillRectRecord.isFlag14Set()) {
            // The short form is read by FourFieldRecordReader and cast to ShortRectangle; the cast
            // throws if that reader returns another type.
            fillRectRecord.setRectangle((ShortRectangle) new FourFieldRecordReader().read(reader));
        } else {
            // Without flag 14, FloatRectangleReader supplies the rectangle and the cast to
            // FloatRectangle likewise throws on any other type.
            fillRectRecord.setRectangle((FloatRectangle) new FloatRectangleReader().read(reader));
        }

        record[0] = fillRectRecord;
        return true;
    }
}
