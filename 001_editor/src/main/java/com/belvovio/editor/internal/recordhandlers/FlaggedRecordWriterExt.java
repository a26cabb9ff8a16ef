/*
 * Serializes an ExtendedShortRecord body: length, first, second, mode and flags, then the third
 * value, then fourth through seventh. When the length mismatch flag is set, the third value is
 * dropped and the target object is appended at the end through BitmapRecordWriter. So the flag
 * changes one field in the middle and one at the end. The method returns true either way.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;
import com.belvovio.editor.internal.core.layout.drawing.internal.util.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class FlaggedRecordWriterExt extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ExtendedShortRecord target = (ExtendedShortRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The length is handled as in FlaggedRecordWriter: the UnsignedConverter result is masked
        // to its low 32 bits as a long.
        writer.write(UnsignedConverter.toUnsigned(target.getLength()) & 0xffffffffL);
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        writer.write(target.getMode());
        writer.write(target.getFlags());
        // The third value is written only when the length matches, the target object only when it does not
        if (!target.isLengthMismatch()) {
            writer.write(target.getThird());
        }
        writer.write(target.getFourth());
        writer.write(target.getFifth());
        writer.write(target.getSixth());
        writer.write(target.getSeventh());
        // This runs after the seventh value, so for mismatched records the target object is the
        // last thing written.
        if (target.isLengthMismatch()) {
            new BitmapRecordWriter().writeRecord(writer, target.getTarget());
        }
        return true;
    }
}
