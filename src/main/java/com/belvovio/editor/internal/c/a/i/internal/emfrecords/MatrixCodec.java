package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A reader/writer of a {@link Matrix} object.
 */
public final class MatrixCodec {

    private MatrixCodec() {
    }

    /**
     * Reads from a byte stream a binary representation of a matrix.
     *
     * @param reader An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2 EMF-aware binary reader}.
     *
     * @return A read {@link Matrix} object.
     */
    public static Matrix readMatrix(BinaryReader2 reader) {
        float m11 = reader.readSingle();
        float m12 = reader.readSingle();
        float m21 = reader.readSingle();
        float m22 = reader.readSingle();
        float dx = reader.readSingle();
        float dy = reader.readSingle();
        return new Matrix(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Writes to a byte stream a binary representation of a matrix.
     *
     * @param writer An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter EMF-aware binary writer}.
     * @param matrixData A {@link Matrix} object to store.
     */
    public static void writeMatrix(BinaryWriter writer, Matrix matrixData) {
        writer.writeSingle(matrixData.getElements()[0]);
        writer.writeSingle(matrixData.getElements()[1]);
        writer.writeSingle(matrixData.getElements()[2]);
        writer.writeSingle(matrixData.getElements()[3]);
        writer.writeSingle(matrixData.getElements()[4]);
        writer.writeSingle(matrixData.getElements()[5]);
    }
}
