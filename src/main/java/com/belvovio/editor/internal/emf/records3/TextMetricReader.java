/*
 * Reads an affine transform in which m11 and m12 are signed 32-bit values, and m21, m22, dx and dy
 * are unsigned 16-bit values. That is 16 bytes in total, in that order.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.AffineTransform2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Defines a text transformation matrix.
 */
public class TextMetricReader extends RecordReader {
    public FontStructure read(BinaryReader2 reader) {
        AffineTransform2 transform;
        transform = new AffineTransform2();
        transform.setM11(reader.readInt32());
        transform.setM12(reader.readInt32());
        transform.setM21(reader.readUInt16());
        transform.setM22(reader.readUInt16());
        transform.setDx(reader.readUInt16());
        transform.setDy(reader.readUInt16());
        return transform;
    }
}
