/*
 * Decodes an arc record: start and sweep angles as floats, then a bounding rectangle whose
 * encoding depends on a header flag. The resulting ArcRecord, built from the generic record,
 * replaces slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourFieldRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;
import com.belvovio.editor.internal.emfplus.records.ArcRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class ConditionalRecordFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer)
    {
        ArcRecord arcRecord = new ArcRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);

        arcRecord.setStartAngle(reader.readSingle());
        arcRecord.setSweepAngle(reader.readSingle());

        RectangleRecord rectangle;

        // compressed records store the rectangle as shorts, otherwise as floats
        if (arcRecord.isFlag14Set()) {
            // The flag is tested on the record built from record[0], so the rectangle form is
            // chosen before any rectangle bytes are read.
            rectangle = (ShortRectangle)new FourFieldRecordReader().read(reader);
        } else {

            rectangle = (FloatRectangle)new FloatRectangleReader().read(reader);
        }

        // Both branches yield a RectangleRecord, so setRectangle accepts either form. The casts
        // above throw if a reader returns some other type, and slot 0 is then left unchanged.
        arcRecord.setRectangle(rectangle);

        record[0] = arcRecord;
        return true;
    }
}
