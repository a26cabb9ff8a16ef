/*
 * Converts a 2-D affine matrix to and from six single-precision floats in a row in a binary
 * stream; read and write use the same order, so a written matrix reads back element for element.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class MatrixCodec {

    public static Matrix readMatrix(BinaryReader2 reader) {
        // Java evaluates arguments left to right, so the six floats are taken from the stream in
        // the constructor's order.
        return new Matrix(reader.readSingle(), reader.readSingle(), reader.readSingle(),
                reader.readSingle(), reader.readSingle(), reader.readSingle());
    }

    public static void writeMatrix(Matrix matrix, BinaryWriter writer) {
        writer.writeSingle(matrix.getElements()[0]);
        writer.writeSingle(matrix.getElements()[1]);
        writer.writeSingle(matrix.getElements()[2]);
        writer.writeSingle(matrix.getElements()[3]);
        writer.writeSingle(matrix.getElements()[4]);
        writer.writeSingle(matrix.getElements()[5]);
    }

    private MatrixCodec() {
    }
}
