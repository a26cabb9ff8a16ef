/*
 * Converts three-channel color values using a 3x3 matrix built from three XYZ tags and three
 * per-channel curves. setup must run before transform: it checks the header PCS, fills the matrix,
 * selects and initializes the curves. transform applies curves then matrix in the input direction,
 * or the matrix then curves otherwise, between reverseTransform and forwardTransform.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class MatrixCurveTransform extends ColorTransform {
    /**
     * 3x3 transformation matrix
     */
    private float[] matrix;

    /**
     * Input and output curves
     */
    private TransferCurve[] curves;

    public MatrixCurveTransform() {
        matrix = new float[9];
        curves = new TransferCurve[3];
    }

    /**
     * Sets up.
     */
    @Override
    public void setup() {
        if (getProfile().getHeader().pcs != 1482250784) {
            throw new ProfileHeaderException();
        }

        super.setup();

        // Load matrix coefficients
        loadMatrixColumn(1918392666, (byte) 0, (byte) 3, (byte) 6);
        loadMatrixColumn(1733843290, (byte) 1, (byte) 4, (byte) 7);
        loadMatrixColumn(1649957210, (byte) 2, (byte) 5, (byte) 8);

        // Load curves
        if (isInput()) {
            // In the input direction the stored curve tags are used directly. Otherwise each curve
            // comes from buildCurveTable, and a matrix that invertMatrix rejects makes setup throw
            // InvalidTagException.
            curves[0] = getTag(1918128707);
            curves[1] = getTag(1733579331);
            curves[2] = getTag(1649693251);
        } else {
            curves[0] = buildCurveTable(1918128707);
            curves[1] = buildCurveTable(1733579331);
            curves[2] = buildCurveTable(1649693251);

            if (!ColorUtils.invertMatrix(matrix)) {
                throw new InvalidTagException();
            }
        }

        curves[0].initialize();
        curves[1].initialize();
        curves[2].initialize();
    }

    /**
     * Each tag's x, y and z fill one column of the row-major matrix, for example indices 0, 3 and
     * 6 on the first call. A missing tag throws InvalidTagTypeException.
     */
    private void loadMatrixColumn(int signature, byte x, byte y, byte z) {
        XyzTag xyzTag = (XyzTag) getProfile().getTag(signature);
        if (xyzTag == null) {
            throw new InvalidTagTypeException();
        }

        matrix[TypeHelper.toInt(x, 6)] = xyzTag.getXyz().x;
        matrix[TypeHelper.toInt(y, 6)] = xyzTag.getXyz().y;
        matrix[TypeHelper.toInt(z, 6)] = xyzTag.getXyz().z;
    }

    /**
     * Transforms color values in place.
     */
    @Override
    public void transform(float[] values) {
        // Curves
        reverseTransform(values);

        if (isInput()) {
            // Map through input curves
            float e1 = curves[0].evaluate(values[0]);
            float e2 = curves[1].evaluate(values[1]);
            float e3 = curves[2].evaluate(values[2]);

            // Matrix
            float v1 = ColorConversions.encodeXyzValue(matrix[0] * e1 + matrix[1] * e2 + matrix[2] * e3);
            float v2 = ColorConversions.encodeXyzValue(matrix[3] * e1 + matrix[4] * e2 + matrix[5] * e3);
            float v3 = ColorConversions.encodeXyzValue(matrix[6] * e1 + matrix[7] * e2 + matrix[8] * e3);
            values[0] = v1;
            values[1] = v2;
            values[2] = v3;
        } else {
            // Values are decoded, multiplied by the matrix left by setup and clamped to [0, 1]
            // before reaching the curves, so each curve sees only that range.
            float e1 = ColorConversions.decodeXyzValue(values[0]);
            float e2 = ColorConversions.decodeXyzValue(values[1]);
            float e3 = ColorConversions.decodeXyzValue(values[2]);

            // Matrix
            float v1 = ColorUtils.clamp01(matrix[0] * e1 + matrix[1] * e2 + matrix[2] * e3);
            float v2 = ColorUtils.clamp01(matrix[3] * e1 + matrix[4] * e2 + matrix[5] * e3);
            float v3 = ColorUtils.clamp01(matrix[6] * e1 + matrix[7] * e2 + matrix[8] * e3);

            // Map through output curves
            values[0] = curves[0].evaluate(v1);
            values[1] = curves[1].evaluate(v2);
            values[2] = curves[2].evaluate(v3);
        }

        // Curves
        forwardTransform(values);
    }
}
