/*
 * Writes dashed line data as its unsigned 32-bit size followed by the dash lengths as floats.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.DashedLineData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;

public class FontWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        DashedLineData rec = (DashedLineData) sizedObject;
        // The size comes from getDashedLineDataSize, not from the length of the dashes array.
        output.writeInt(rec.getDashedLineDataSize() & 0xFFFFFFFFL);
        PrimitiveArrayWriter.writeFloats(rec.getDashes(), output);
    }
}
