package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.IntMatrix5;

public final class ColorMatrixCodec {
    /**
     * Reads a 5x5 matrix of 32-bit integers, row by row.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="IntMatrix5"/> instance.
     */
    public static IntMatrix5 read(BinaryReader2 br) {
        IntMatrix5 matrix = new IntMatrix5();
        int[][] rows = new int[5][];
        for (int i = 0; i < rows.length; i++) {
            int[] column = new int[5];
            for (int j = 0; j < column.length; j++) {
                int r = br.readInt32();
                column[j] = r;
            }
            rows[i] = column;
        }

        matrix.setRows(rows);
        return matrix;
    }

    private ColorMatrixCodec() {
    }
}
