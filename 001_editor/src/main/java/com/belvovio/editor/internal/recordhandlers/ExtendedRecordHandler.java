/*
 * Writes a targeted short record as an unsigned length, a flag, a count and up to five further
 * fields. isLengthMismatch chooses between writing the first field inline and appending the target
 * through BitmapDataWriter after the fifth field.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.BitmapDataWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TargetedShortRecord;
import com.belvovio.editor.internal.shared.lib.imaging.internal.util.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ExtendedRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        TargetedShortRecord r = (TargetedShortRecord) record;
        BinaryWriter w = new BinaryWriter(stream);

        // Masking after the unsigned conversion keeps the written value within 0 to 4294967295.
        w.write(UnsignedConverter.toUnsigned(r.getLength()) & 0xFFFFFFFFL);
        w.write(r.getFlag());
        w.write(r.getCount());
        // With the mismatch flag set, the first field is left out here and the target block
        // follows the fifth field, so the two branches give layouts that differ in both content
        // and order.
        if (!r.isLengthMismatch())
            w.write(r.getFirst());
        w.write(r.getSecond());
        w.write(r.getThird());
        w.write(r.getFourth());
        w.write(r.getFifth());

        if (r.isLengthMismatch()) {
            (new BitmapDataWriter()).writeRecord(w, (CopyableObject) r.getTarget());
        }

        return true;
    }
}
