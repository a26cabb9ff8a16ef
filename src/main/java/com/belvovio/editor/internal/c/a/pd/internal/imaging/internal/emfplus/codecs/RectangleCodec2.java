/*
 * Reads and writes a QuadRecord as four 32-bit integers in the order left, top, right, bottom.
 * write keeps exactly the order read uses, so a rectangle written here reads back field for field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.QuadRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public final class RectangleCodec2 {

    private RectangleCodec2() {
    }

    public static QuadRecord read(BinaryReader2 reader) {

        QuadRecord rect = new QuadRecord();
        rect.setLeft(reader.readInt32());
        rect.setTop(reader.readInt32());
        rect.setRight(reader.readInt32());
        rect.setBottom(reader.readInt32());
        return rect;
    }

    public static void write(BinaryWriter writer, QuadRecord rect) {

        writer.writeInt32(rect.getLeft());
        writer.writeInt32(rect.getTop());
        writer.writeInt32(rect.getRight());
        writer.writeInt32(rect.getBottom());
    }
}
