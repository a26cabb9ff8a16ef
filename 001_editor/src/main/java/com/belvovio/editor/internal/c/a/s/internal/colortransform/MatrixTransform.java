/*
 * Converts three channels between device values and the connection space using three tone curves
 * and a 3×3 matrix built from the colorant tags. prepareMatrix checks the connection space, fills
 * the matrix and picks the curves. Forward, the curves come from getTransferFunction; in reverse
 * they come from buildTable and the matrix is inverted in place. apply runs curves, matrix and PCS
 * encoding forward, or PCS decoding, matrix, clamping and curves in reverse, between the base
 * class inverse and direct steps.
 */
package com.belvovio.editor.internal.c.a.s.internal.colortransform;

import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.colorutils.WhiteBlack;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.SecurityException;
import com.belvovio.editor.internal.c.a.s.internal.icc2.ToneCurveTag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.XyzTag;

class MatrixTransform extends ColorTransform {

    /**
     * Row-major 3×3: entries 0 to 2 are the first row, 3 to 5 the second and 6 to 8 the third; in
     * reverse, prepareMatrix replaces it with its inverse.
     */
    private float[] matrix = new float[9];
    private final ToneCurveTag[] trcCurves = new ToneCurveTag[3];

    @Override
    public void prepareMatrix() {
        // connection space should be 'XYZ '
        if (getSource().getHeader().connectionSpace != 1482250784L) {
            throw new FormatException();
        }

        super.prepareMatrix();

        // 'rXYZ', 'gXYZ', 'bXYZ' colorant tags
        loadMatrixRow(1918392666, (byte) 0, (byte) 3, (byte) 6);
        loadMatrixRow(1733843290, (byte) 1, (byte) 4, (byte) 7);
        loadMatrixRow(1649957210, (byte) 2, (byte) 5, (byte) 8);

        // 'rTRC', 'gTRC', 'bTRC' tone curves
        if (isForward()) {
            trcCurves[0] = getTransferFunction(1918128707);
            trcCurves[1] = getTransferFunction(1733579331);
            trcCurves[2] = getTransferFunction(1649693251);
        } else {
            trcCurves[0] = buildTable(1918128707);
            trcCurves[1] = buildTable(1733579331);
            trcCurves[2] = buildTable(1649693251);

            // Must follow the loading of all three rows; if invertMatrix returns false, no
            // transform can be built and ConfigException is thrown.
            if (!ColorUtils.invertMatrix(matrix)) {
                throw new ConfigException();
            }
        }

        trcCurves[0].reset();
        trcCurves[1].reset();
        trcCurves[2].reset();
    }

    @Override
    public void apply(float[] values3) {
        applyInverse(values3);

        if (isForward()) {
            float r = trcCurves[0].evaluate(values3[0]);
            float g = trcCurves[1].evaluate(values3[1]);
            float b = trcCurves[2].evaluate(values3[2]);

            // Example: r = 1 and g = b = 0 make the three sums the red colorant's x, y and z
            // before encodePcs.
            values3[0] = WhiteBlack.encodePcs(matrix[0] * r + matrix[1] * g + matrix[2] * b);
            values3[1] = WhiteBlack.encodePcs(matrix[3] * r + matrix[4] * g + matrix[5] * b);
            values3[2] = WhiteBlack.encodePcs(matrix[6] * r + matrix[7] * g + matrix[8] * b);
        } else {
            float fx = WhiteBlack.decodePcs(values3[0]);
            float fy = WhiteBlack.decodePcs(values3[1]);
            float fz = WhiteBlack.decodePcs(values3[2]);

            // Only the reverse path clamps each matrix sum with ColorUtils.clamp01 before its
            // curve; the forward path does not clamp.
            values3[0] = trcCurves[0].evaluate(ColorUtils.clamp01(matrix[0] * fx + matrix[1] * fy + matrix[2] * fz));
            values3[1] = trcCurves[1].evaluate(ColorUtils.clamp01(matrix[3] * fx + matrix[4] * fy + matrix[5] * fz));
            values3[2] = trcCurves[2].evaluate(ColorUtils.clamp01(matrix[6] * fx + matrix[7] * fy + matrix[8] * fz));
        }

        applyDirect(values3);
    }

    /**
     * Each colorant tag fills one column: for the red tag, x, y and z land at 0, 3 and 6, so a row
     * holds one XYZ component of all three colorants. A missing tag throws SecurityException, and
     * the byte indexes are masked with 0xff before use.
     */
    private void loadMatrixRow(int tagSignature, byte index_0, byte index_1, byte index_2) {
        XyzTag tag = (XyzTag) getSource().getTag(tagSignature);

        if (tag == null) {
            throw new SecurityException();
        }

        matrix[index_0 & 0xff] = tag.getXyz().x;
        matrix[index_1 & 0xff] = tag.getXyz().y;
        matrix[index_2 & 0xff] = tag.getXyz().z;
    }
}
