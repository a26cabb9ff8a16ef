/*
 * Writes a blend record: the factor count as an unsigned 32-bit value, then the positions array
 * and the factors array as floats. FillWriter uses it when flag bit 8 is set and bit 4 is clear.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;

public class BrushWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        BlendRecord rec = (BlendRecord) sizedObject;
        // A single count comes before both arrays, and it is taken from getFactorCount rather than
        // measured from either array.
        output.writeInt(rec.getFactorCount() & 0xFFFFFFFFL);
        PrimitiveArrayWriter.writeFloats(rec.getBlendPositions(), output);
        PrimitiveArrayWriter.writeFloats(rec.getBlendFactors(), output);
    }
}
