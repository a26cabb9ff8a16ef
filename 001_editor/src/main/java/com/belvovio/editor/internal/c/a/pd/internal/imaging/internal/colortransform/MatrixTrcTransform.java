/*
 * Maps between three RGB channels and an XYZ PCS using the profile's colorant tags as a 3x3 matrix
 * and its per-channel tone curves. The inverse direction applies each curve, multiplies by the
 * matrix and scales to 15-bit units. The forward direction unscales, multiplies by the inverted
 * matrix, clamps to 0..1 and looks up 2048-sample inverse-curve tables. prepare must run before
 * transform, since it fills both the matrix and the curves.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorerrors.InvalidColorSpaceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.i.internal.icc2.MissingTagException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.CurveTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.XyzTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.Xyz;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.LabConverter;

class MatrixTrcTransform extends ColorTransform {
    /**
     * Row-major 3x3 matrix; each colorant tag fills one column, and the forward direction inverts
     * it in place.
     */
    private final float[] matrix = new float[9];
    private final CurveTag[] curves = new CurveTag[3];

    /**
     * The PCS check runs before super.prepare, so a Lab-PCS profile fails before any correction or
     * pending curve is applied.
     */
    @Override
    public void prepare() {
        // PCS must be 'XYZ '
        if (getColorProfile().getHeader().getPcs() != 1482250784L) {
            throw new InvalidColorSpaceException();
        }
        super.prepare();
        loadMatrixColumn(1918392666, (byte)0, (byte)3, (byte)6); // 'rXYZ'
        loadMatrixColumn(1733843290, (byte)1, (byte)4, (byte)7); // 'gXYZ'
        loadMatrixColumn(1649957210, (byte)2, (byte)5, (byte)8); // 'bXYZ'
        if (isInverse()) {
            curves[0] = getCurveTag(1918128707); // 'rTRC'
            curves[1] = getCurveTag(1733579331); // 'gTRC'
            curves[2] = getCurveTag(1649693251); // 'bTRC'
        }
        else
        {
            curves[0] = buildLookupTable(1918128707);
            curves[1] = buildLookupTable(1733579331);
            curves[2] = buildLookupTable(1649693251);
            // A singular colorant matrix has no inverse and is reported as a bad tag.
            if (!ColorMath.invert3x3(matrix)) {
                throw new InvalidTagTypeException();
            }
        }
        curves[0].prepare();
        curves[1].prepare();
        curves[2].prepare();
    }

    @Override
    public void transform(float[] colorValues) {
        applyPreCurves(colorValues);
        if (isInverse()) {
            float r = curves[0].evaluate(colorValues[0]);
            float g = curves[1].evaluate(colorValues[1]);
            float b = curves[2].evaluate(colorValues[2]);
            colorValues[0] = LabConverter.scaleTo15Bit(matrix[0] * r + matrix[1] * g + matrix[2] * b);
            colorValues[1] = LabConverter.scaleTo15Bit(matrix[3] * r + matrix[4] * g + matrix[5] * b);
            colorValues[2] = LabConverter.scaleTo15Bit(matrix[6] * r + matrix[7] * g + matrix[8] * b);
        }
        else {
            float xval = LabConverter.scaleFrom15Bit(colorValues[0]);
            float yval = LabConverter.scaleFrom15Bit(colorValues[1]);
            float zval = LabConverter.scaleFrom15Bit(colorValues[2]);
            // Clamping keeps the table input inside the sampled 0..1 range.
            colorValues[0] = curves[0].evaluate(ColorMath.clamp01( (matrix[0] * xval + matrix[1] * yval + matrix[2] * zval )));
            colorValues[1] = curves[1].evaluate(ColorMath.clamp01( (matrix[3] * xval + matrix[4] * yval + matrix[5] * zval )));
            colorValues[2] = curves[2].evaluate(ColorMath.clamp01( (matrix[6] * xval + matrix[7] * yval + matrix[8] * zval )));
        }
        applyPostCurves(colorValues);
    }
    
    /**
     * Example: rXYZ with rows 0, 3 and 6 puts its X, Y and Z in column 0; the byte indices are
     * masked to 0..255 before use.
     */
    private void loadMatrixColumn(int tagSignature,byte row0,byte row1,byte row2) {
        XyzTag tag = (XyzTag) getColorProfile().getTag(tagSignature);
        if (tag == null) {
            throw new MissingTagException();
        }
        Xyz xyz = tag.getXyz();
        matrix[row0&0xff] = xyz.getX();
        matrix[row1&0xff] = xyz.getY();
        matrix[row2&0xff] = xyz.getZ();
    }
}
