/*
 * Converts three channels to and from an XYZ PCS using three tone curves and a 3x3 matrix built
 * from the profile's rXYZ, gXYZ and bXYZ tags. prepare fills the matrix and loads forward curves
 * for input, or sampled inverse curves plus an inverted matrix for output. transform either
 * linearises, multiplies and encodes, or decodes, multiplies, clamps and applies the inverse
 * curves.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

class MatrixTransform extends ColorTransform {
    private float[] matrix = new float[9];

    private ToneCurve[] curves = new ToneCurve[3];

    @Override
    public void prepare() {
        // PCS must be XYZ
        if (getProfile().getHeader().pcs != 1482250784) {
            throw new NonRgbMatrixException();
        }

        super.prepare();

        // rXYZ, gXYZ and bXYZ tags
        setMatrixRow(1918392666, (byte) 0, (byte) 3, (byte) 6);
        setMatrixRow(1733843290, (byte) 1, (byte) 4, (byte) 7);
        setMatrixRow(1649957210, (byte) 2, (byte) 5, (byte) 8);

        // rTRC, gTRC and bTRC tags
        if (isInput()) {
            curves[0] = getCurve(1918128707);
            curves[1] = getCurve(1733579331);
            curves[2] = getCurve(1649693251);
        } else {
            curves[0] = getLookupCurve(1918128707);
            curves[1] = getLookupCurve(1733579331);
            curves[2] = getLookupCurve(1649693251);

            // The output direction maps PCS to device, so the matrix is inverted in place; a
            // singular matrix makes invert3x3 return false and preparation fails.
            if (!IccUtils.invert3x3(matrix)) {
                throw new IccTypeMismatchException();
            }
        }

        for (int i = 0; i < curves.length; ++i) {
            curves[i].reset();
        }
    }

    /**
     * Writes the tag's x, y and z into the three given indices of the row-major matrix. The
     * callers pass 0,3,6 then 1,4,7 then 2,5,8, so each tag becomes one column and row 0 sums the
     * X contributions. A missing tag throws IccFormatException.
     */
    private void setMatrixRow(int tagName, byte row1, byte row2, byte row3) {
        XyzType temp = (XyzType) getProfile().getTag(tagName);
        if (temp != null) {
            matrix[Operators.castToInt32(row1, 6)] = temp.getMatrix2().x;
            matrix[Operators.castToInt32(row2, 6)] = temp.getMatrix2().y;
            matrix[Operators.castToInt32(row3, 6)] = temp.getMatrix2().z;
        } else {
            throw new IccFormatException();
        }
    }

    @Override
    public void transform(float[] colors) {
        applyPreCorrection(colors);

        if (isInput()) {
            float red = curves[0].evaluate(colors[0]);
            float green = curves[1].evaluate(colors[1]);
            float blue = curves[2].evaluate(colors[2]);

            colors[0] = ColorSpaceConverter.toS15Fixed(red * matrix[0] + green * matrix[1] + blue * matrix[2]);
            colors[1] = ColorSpaceConverter.toS15Fixed(red * matrix[3] + green * matrix[4] + blue * matrix[5]);
            colors[2] = ColorSpaceConverter.toS15Fixed(red * matrix[6] + green * matrix[7] + blue * matrix[8]);
        } else {
            // L, a and b hold the three decoded PCS channels; each matrix product is clamped by
            // clampUnit before the inverse lookup curve is applied.
            float L = ColorSpaceConverter.fromS15Fixed(colors[0]);
            float a = ColorSpaceConverter.fromS15Fixed(colors[1]);
            float b = ColorSpaceConverter.fromS15Fixed(colors[2]);

            colors[0] = curves[0].evaluate(IccUtils.clampUnit(L * matrix[0] + a * matrix[1] + b * matrix[2]));
            colors[1] = curves[1].evaluate(IccUtils.clampUnit(L * matrix[3] + a * matrix[4] + b * matrix[5]));
            colors[2] = curves[2].evaluate(IccUtils.clampUnit(L * matrix[6] + a * matrix[7] + b * matrix[8]));
        }

        applyPostCorrection(colors);
    }
}
