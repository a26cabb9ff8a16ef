/*
 * Writes a string format record: version, then a fixed sequence of int and float fields. The
 * fields are flags, language, alignment, line alignment, digit substitution, digit language, tab
 * offset, hotkey prefix, margins, tracking, trimming, and the tab stop and range counts. The
 * variable-length data comes last, through StringFormatDataWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.StringFormatRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class TextRecordWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        StringFormatRecord rec = (StringFormatRecord) sizedObject;
        RecordArrayWriter.writeBitCode(rec.getVersion(), output);
        // Only the flags, line alignment and digit substitution get the unsigned mask. String
        // alignment is cast to int, and the other ints are written as is.
        output.writeInt(rec.getStringFormatFlags() & 0xFFFFFFFFL);
        output.writeInt(rec.getLanguage());
        output.writeInt((int) rec.getStringAlignment());
        output.writeInt(rec.getLineAlign() & 0xFFFFFFFFL);
        output.writeInt(rec.getDigitSubstitution() & 0xFFFFFFFFL);
        output.writeInt(rec.getDigitLanguage());
        output.writeSingle(rec.getFirstTabOffset());
        output.writeInt(rec.getHotkeyPrefix());
        output.writeSingle(rec.getLeadingMargin());
        output.writeSingle(rec.getTrailingMargin());
        output.writeSingle(rec.getTracking());
        output.writeInt(rec.getTrimming());
        // Both counts come from the record rather than from the data written below, and they
        // precede it.
        output.writeInt(rec.getTabstopCount());
        output.writeInt(rec.getRangeCount());
        new StringFormatDataWriter().write(rec.getStringFormatData(), output);
    }
}
