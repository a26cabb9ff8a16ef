/*
 * Writes an AffineTransform2 with M11 and M12 through writeInt, then M21, M22, Dx and Dy each
 * masked to their low 16 bits.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.AffineTransform2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ShortRecordWriter extends RecordWriter {
    public void write(BinaryWriter writer, com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure record) {
        AffineTransform2 transformMatrix = (AffineTransform2) record;
        writer.writeInt(transformMatrix.getM11());
        writer.writeInt(transformMatrix.getM12());
        // The 0xFFFF mask drops sign and upper bits, so -2 is written as 65534 and 70000 as 4464.
        writer.write(transformMatrix.getM21() & 0xFFFF);
        writer.write(transformMatrix.getM22() & 0xFFFF);
        writer.write(transformMatrix.getDx() & 0xFFFF);
        writer.write(transformMatrix.getDy() & 0xFFFF);
    }
}
