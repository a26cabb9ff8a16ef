/*
 * Reads six 32-bit floats into a TransformMatrix in the order m11, m12, m21, m22, dx, dy, which is
 * 24 bytes in total.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ExtPenReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        TransformMatrix pen;
        pen = new TransformMatrix();
        pen.setM11(reader.readFloat());
        pen.setM12(reader.readFloat());
        pen.setM21(reader.readFloat());
        pen.setM22(reader.readFloat());
        pen.setDx(reader.readFloat());
        pen.setDy(reader.readFloat());
        return pen;
    }
}
