/*
 * Writes a transform matrix as six values in the order M11, M12, M21, M22, Dx, Dy.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class BrushWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        TransformMatrix td = (TransformMatrix) record;
        // No masking is done, so the write overload, and the width, follows each getter's own
        // type.
        writer.write(td.getM11());
        writer.write(td.getM12());
        writer.write(td.getM21());
        writer.write(td.getM22());
        writer.write(td.getDx());
        writer.write(td.getDy());

    }
}
