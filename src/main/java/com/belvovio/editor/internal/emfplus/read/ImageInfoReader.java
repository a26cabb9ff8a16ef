/*
 * Reads a Layout from a fixed sequence: three floats, four ints of which the first becomes the
 * visible flag, two more floats, then two points copied in as matrices.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Layout;
import com.belvovio.editor.internal.io2.BinaryReader2;

class ImageInfoReader
{
    public static Layout readImageInfo(BinaryReader2 source)
    {
        Layout record = new Layout();
        record.setLeft(source.readFloat());
        record.setTop(source.readFloat());
        record.setRight(source.readFloat());
        // Any positive int gives true, and zero or a negative value gives false.
        record.setVisible(source.readInt() > 0);
        record.setOrder(source.readInt());
        record.setColumns(source.readInt());
        record.setRows(source.readInt());
        record.setSpacing(source.readFloat());
        record.setPadding(source.readFloat());
        record.copyMatrixA(CoordinatePairReader.readPoint(source));
        record.copyMatrixB(CoordinatePairReader.readPoint(source));
        return record;
    }
}
