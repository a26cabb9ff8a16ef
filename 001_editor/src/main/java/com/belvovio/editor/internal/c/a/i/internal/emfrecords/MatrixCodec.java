package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;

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
        writer.writeSingle(matrixData.getM11());
        writer.writeSingle(matrixData.getM12());
        writer.writeSingle(matrixData.getM21());
        writer.writeSingle(matrixData.getM22());
        writer.writeSingle(matrixData.getM31());
        writer.writeSingle(matrixData.getM32());
    }
}
