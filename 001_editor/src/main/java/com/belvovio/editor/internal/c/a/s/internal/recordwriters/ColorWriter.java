/*
 * Serializes font data in a fixed order. First comes the version through writeBitCode and the em
 * size as a float. Then four unsigned 32-bit fields follow: size unit, style flags, reserved and
 * length. The family name comes last, through PrimitiveArrayWriter.writeString.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.FontData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;

public class ColorWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        FontData2 rec = (FontData2) sizedObject;
        RecordArrayWriter.writeBitCode(rec.getVersion(), output);
        output.writeSingle(rec.getEmSize());
        output.writeInt(rec.getSizeUnit() & 0xFFFFFFFFL);
        output.writeInt(rec.getFontStyleFlags() & 0xFFFFFFFFL);
        output.writeInt(rec.getReserved() & 0xFFFFFFFFL);
        // The length comes from getLength, not from the family name written next.
        output.writeInt(rec.getLength() & 0xFFFFFFFFL);
        PrimitiveArrayWriter.writeString(rec.getFamilyName(), output);
    }
}
