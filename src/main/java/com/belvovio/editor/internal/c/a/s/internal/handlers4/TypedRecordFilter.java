/*
 * Decodes an arc record that begins with a brush id: a 32-bit integer, then start and sweep angles
 * as floats, then a rectangle whose encoding follows a header flag. The resulting ArcRecord2
 * replaces slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourFieldRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;
import com.belvovio.editor.internal.emfplus.records.ArcRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class TypedRecordFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer) {
        ArcRecord2 setPageTransform = new ArcRecord2(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);
        setPageTransform.setBrushId(reader.readInt32());
        setPageTransform.setStartAngle(reader.readSingle());
        setPageTransform.setSweepAngle(reader.readSingle());

        // The flag is checked on the record built from record[0], so the rectangle form is known
        // before its bytes are read. When the flag is set, FourFieldRecordReader reads a
        // ShortRectangle; otherwise a FloatRectangle is read.
        if (setPageTransform.isFlag14()) {
            setPageTransform.setRectData((ShortRectangle) new FourFieldRecordReader().read(reader));
        } else {
            setPageTransform.setRectData((FloatRectangle) new FloatRectangleReader().read(reader));
        }

        // If either cast above fails, the exception leaves before this line, so slot 0 still holds
        // the original record.
        record[0] = setPageTransform;
        return true;
    }
}
