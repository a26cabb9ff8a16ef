/*
 * Converts an extended pen-creation record between its binary form and an EmfExtCreatePen object.
 * parse reads the pen handle, four bitmap offset/size fields and the extended log pen, then hands
 * those offsets to BitmapReader to pull the pen's bitmap out of the same record. write produces
 * the same layout, first computing fresh bitmap offsets from where the fixed part and the log pen
 * end. On read, the typed record replaces the generic one in slot 0 of the array.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreatePen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.LogPenExSerializer;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfExtCreatePenCodec extends EmfRecordHandler {
    @Override
    public boolean parse(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // The 8-byte type and size header has already been consumed, so subtracting 8 gives the
        // absolute start of the record. BitmapReader needs that start because the bitmap offsets
        // are counted from it.
        long recordStart = reader.getBaseStream().getPosition() - 8L;
        EmfExtCreatePen pen = new EmfExtCreatePen(records[0]);
        pen.setIhPen(reader.readInt32());
        int offBmi = reader.readInt32();
        int cbBmi = reader.readInt32();
        int offBits = reader.readInt32();
        int cbBits = reader.readInt32();
        // The extended log pen is read in stream order, right after the four offset/size fields
        // and before the bitmap is fetched.
        pen.setElp(LogPenExSerializer.readLogPenEx(reader));
        pen.setBitmapBuffer(new BitmapReader(recordStart, pen.getSize(), offBmi, cbBmi, offBits, cbBits, 0)
                .read(reader));
        // Replacing slot 0 hands the typed record back to the caller, which passed the generic
        // header record in.
        records[0] = pen;
        return true;
    }

    @Override
    public void write(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfExtCreatePen pen = TypeHelper.cast(record, EmfExtCreatePen.class);
        writer.writeInt32(pen.getIhPen());
        int elpSize = LogPenExSerializer.getLogPenExSize(pen.getElp());
        int offBmi = 0;
        int cbBmi = 0;
        int offBits = 0;
        int cbBits = 0;
        // offset past the header, the pen handle and the four bitmap offset/size fields
        long fixedPartEnd = (8 + writer.getBaseStream().getPosition()) + 16;
        int[] offBmiOut =
                new int[] { 0 };
        int[] cbBmiOut =
                new int[] { 0 };
        int[] offBitsOut =
                new int[] { 0 };
        int[] cbBitsOut =
                new int[] { 0 };
        // The log pen size is added to the end of the fixed part so that the starting offset
        // handed to computeOffsets lies past the log pen. For example, a position of 4 gives a
        // fixed part ending at 28, and a 28-byte log pen makes the starting offset 56. The four
        // single-element arrays receive computeOffsets' results.
        BitmapReader.computeOffsets(((int) (fixedPartEnd + elpSize)), pen.getBitmapBuffer(), offBmiOut, cbBmiOut,
                offBitsOut, cbBitsOut);
        offBmi = offBmiOut[0];
        cbBmi = cbBmiOut[0];
        offBits = offBitsOut[0];
        cbBits = cbBitsOut[0];
        // The computed offsets are written ahead of the log pen and bitmap they describe, in the
        // same order parse reads them.
        writer.writeInt32(offBmi);
        writer.writeInt32(cbBmi);
        writer.writeInt32(offBits);
        writer.writeInt32(cbBits);
        LogPenExSerializer.writeLogPenEx(writer, pen.getElp());
        // writeBitmap gets the same offBmi and offBits that were just written into the fixed
        // fields.
        BitmapReader.writeBitmap(writer, pen.getBitmapBuffer(), offBmi, offBits);
    }
}
