/*
 * Uses the same six-float, 24-byte matrix layout as the other MatrixCodec, except that write takes
 * the matrix before the writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public final class MatrixCodec {
    /**
     * Reads a matrix of six single-precision elements.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="Matrix2"/> instance.
     */
    public static Matrix2 read(BinaryReader2 br) {
        return new Matrix2(
                br.readSingle(), br.readSingle(),
                br.readSingle(), br.readSingle(),
                br.readSingle(), br.readSingle());
    }

    /**
     * Emits m11, m12, m21, m22, m31, m32 in that order; read relies on the Matrix2 constructor
     * taking its six arguments in this same order, so the two stay symmetric only while that
     * holds.
     */
    public static void write(Matrix2 value, BinaryWriter bw) {
        bw.writeSingle(value.getM11());
        bw.writeSingle(value.getM12());
        bw.writeSingle(value.getM21());
        bw.writeSingle(value.getM22());
        bw.writeSingle(value.getM31());
        bw.writeSingle(value.getM32());
    }

    private MatrixCodec() {
    }
}
