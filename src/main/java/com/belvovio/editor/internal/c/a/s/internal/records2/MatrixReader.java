/*
 * Reads three Triples of three Int32 values each, for brush, pen and font in that order, into an
 * ObjectSet; the record spans 36 bytes. The metafile header readers call it for their palette
 * field, so its width shifts every field read after it.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.ObjectSet;
import com.belvovio.editor.internal.bmp2.Triple;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class MatrixReader extends RecordReader {

    public CopyableObject readMatrix(BinaryReader2 reader) {
        ObjectSet matrix = new ObjectSet();

        matrix.setBrush(new Triple());
        matrix.getBrush().setFirst(reader.readInt32());
        matrix.getBrush().setSecond(reader.readInt32());
        matrix.getBrush().setThird(reader.readInt32());

        matrix.setPen(new Triple());
        matrix.getPen().setFirst(reader.readInt32());
        matrix.getPen().setSecond(reader.readInt32());
        matrix.getPen().setThird(reader.readInt32());

        matrix.setFont(new Triple());
        matrix.getFont().setFirst(reader.readInt32());
        matrix.getFont().setSecond(reader.readInt32());
        matrix.getFont().setThird(reader.readInt32());

        return matrix;
    }

}
