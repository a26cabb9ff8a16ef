/*
 * Converts a MatrixRecord to and from binary: count and depth as 32-bit integers, an inverse
 * rectangle in the plain layout, then a matrix rectangle whose layout isExtended selects.
 * configure mirrors read field for field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.MatrixRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.FixedRectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;

public class PairSerializer2 extends RecordBase {
    @Override
    public boolean read(PdfObject[] model, BinaryReader2 reader, MetadataHolder codecs) {
        MatrixRecord matrixBrush = new MatrixRecord(model[0]);
        matrixBrush.setCount(reader.readInt32());
        matrixBrush.setDepth(reader.readInt32());
        // The inverse rectangle ignores isExtended; only the matrix that follows switches to the
        // fixed layout.
        matrixBrush.setInverse(RectangleCodec.readRectangle(reader));
        if (matrixBrush.isExtended()) {
            matrixBrush.setMatrix(FixedRectangleCodec.readFixedRectangle(reader));
        } else {
            matrixBrush.setMatrix(RectangleCodec.readRectangle(reader));
        }

        model[0] = matrixBrush;
        return true;
    }

    @Override
    public void configure(PdfObject model, BinaryWriter writer, WriteContext rules) {
        MatrixRecord matrixBrush = TypeHelper.cast(model, MatrixRecord.class);
        writer.writeInt32(matrixBrush.getCount());
        writer.writeInt32(matrixBrush.getDepth());
        RectangleCodec.writeRectangle(matrixBrush.getInverse(), writer);
        // The same flag must hold at write time as at read, or a reader would take the wrong
        // layout for the matrix.
        if (matrixBrush.isExtended()) {
            FixedRectangleCodec.writeFixedRectangle(matrixBrush.getMatrix(), writer);
        } else {
            RectangleCodec.writeRectangle(matrixBrush.getMatrix(), writer);
        }

    }
}
