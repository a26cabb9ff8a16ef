package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class MatrixCodec {

    public static Matrix readMatrix(BinaryReader2 reader) {
        return new Matrix(reader.readSingle(), reader.readSingle(), reader.readSingle(),
                reader.readSingle(), reader.readSingle(), reader.readSingle());
    }

    public static void writeMatrix(Matrix matrix, BinaryWriter writer) {
        writer.writeSingle(matrix.getM11());
        writer.writeSingle(matrix.getM12());
        writer.writeSingle(matrix.getM21());
        writer.writeSingle(matrix.getM22());
        writer.writeSingle(matrix.getM31());
        writer.writeSingle(matrix.getM32());
    }

    private MatrixCodec() {
    }
}
