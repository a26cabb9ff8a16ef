/*
 * Reads and writes a 2D affine transform as six consecutive single-precision floats (24 bytes);
 * read hands the values to the Matrix2 constructor in stream order, while write emits them as m11,
 * m12, m21, m22, m31, m32.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public final class MatrixCodec {

    private MatrixCodec() {
    }

    public static Matrix2 read(BinaryReader2 reader) {

        return new Matrix2(reader.readSingle(),
                reader.readSingle(),
                reader.readSingle(),
                reader.readSingle(),
                reader.readSingle(),
                reader.readSingle());
    }

    /**
     * This getter order must match the parameter order of the constructor used by read, or a round
     * trip moves elements to the wrong positions.
     */
    public static void write(BinaryWriter writer, Matrix2 matrix) {

        writer.writeSingle(matrix.getM11());
        writer.writeSingle(matrix.getM12());
        writer.writeSingle(matrix.getM21());
        writer.writeSingle(matrix.getM22());
        writer.writeSingle(matrix.getM31());
        writer.writeSingle(matrix.getM32());
    }
}
