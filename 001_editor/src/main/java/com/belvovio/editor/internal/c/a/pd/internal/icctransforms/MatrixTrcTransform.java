package com.belvovio.editor.internal.c.a.pd.internal.icctransforms;

import com.belvovio.editor.internal.c.a.pd.internal.tags2.TransferCurve;
import com.belvovio.editor.internal.c.a.pd.internal.iccprofile.XyzTag;
import com.belvovio.editor.internal.c.a.pd.internal.icc2.InvalidProfileException;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;
import com.belvovio.editor.internal.c.a.pd.internal.icc2.MissingTagException;

/**
 Represents a matrix and tone reproduction curve
 transformation.
 */
class MatrixTrcTransform extends Transform {
    // matrix for color space transformation
    private float[] matrix = new float[9];
    // tone reproduction curves
    private final TransferCurve[] curves = new TransferCurve[3];

    /**
     Loads transformation data.
     */
    @Override
    public void load() {
        // validate the XYZ color space signature ('XYZ ')
        if (super.getProfile().getHeader().getColorSpace() != 1482250784L) {
            // The signature is checked before super.load(), so a profile of the wrong colour space
            // loads no data at all.
            throw new InvalidProfileException();
        }

        // load profile data
        super.load();

        // load matrix ('rXYZ', 'gXYZ', 'bXYZ')
        loadMatrixColumn(1918392666, (byte) 0, (byte) 3, (byte) 6);
        // The matrix is row-major, so each tag fills one column: red goes to 0, 3, 6; green to 1,
        // 4, 7; blue to 2, 5, 8.
        loadMatrixColumn(1733843290, (byte) 1, (byte) 4, (byte) 7);
        loadMatrixColumn(1649957210, (byte) 2, (byte) 5, (byte) 8);

        // load necessary curves ('rTRC', 'gTRC', 'bTRC')
        if (super.isAbsolute()) {
            // Only the absolute direction uses the forward curves; the other direction loads
            // inverse curves for the same tags.
            curves[0] = super.loadCurve(1918128707);
            curves[1] = super.loadCurve(1733579331);
            curves[2] = super.loadCurve(1649693251);
        } else {
            curves[0] = super.loadInverseCurve(1918128707);
            curves[1] = super.loadInverseCurve(1733579331);
            curves[2] = super.loadInverseCurve(1649693251);

            // the matrix must be invertible for the reverse direction
            if (!com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil.isInvertible(matrix)) {
                // Only the reverse direction requires an invertible matrix; the forward direction
                // accepts any matrix.
                throw new InvalidTagException();
            }
        }

        // prepare for utilization
        curves[0].reset();
        curves[1].reset();
        curves[2].reset();
    }

    /**
     Performs color space transformation.
     @param pixel Color to transform in place.
     */
    @Override
    public void transform(float[] pixel) {
        // The pixel is changed in place, and only indices 0 to 2 are read or written between
        // prepare and finish.
        super.prepare(pixel);

        // Forward: each channel goes through its own curve, then the matrix, then encoding.
        // Reverse: decode, then the matrix, then normalize, then the per-channel curve.
        if (super.isAbsolute()) {
            // prepare color space transformation
            final float r = curves[0].evaluate(pixel[0]);
            final float g = curves[1].evaluate(pixel[1]);
            final float b = curves[2].evaluate(pixel[2]);

            // transform into XYZ color space
            pixel[0] = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.encode(matrix[0] * r + matrix[1] * g + matrix[2] * b);
            pixel[1] = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.encode(matrix[3] * r + matrix[4] * g + matrix[5] * b);
            pixel[2] = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.encode(matrix[6] * r + matrix[7] * g + matrix[8] * b);
        } else {
            // transform from XYZ color space
            final float x = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.decode(pixel[0]);
            final float y = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.decode(pixel[1]);
            final float z = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.decode(pixel[2]);

            // finish color space transformation
            pixel[0] = curves[0].evaluate(com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil.normalize(matrix[0] * x + matrix[1] * y + matrix[2] * z));
            pixel[1] = curves[1].evaluate(com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil.normalize(matrix[3] * x + matrix[4] * y + matrix[5] * z));
            pixel[2] = curves[2].evaluate(com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil.normalize(matrix[6] * x + matrix[7] * y + matrix[8] * z));
        }

        super.finish(pixel);
    }

    /**
     Loads matrix column associated with a specified tag.
     @param signature Tag signature.
     @param index1 First column member index.
     @param index2 Second column member index.
     @param index3 Third column member index.
     */
    private void loadMatrixColumn(int signature, byte index1, byte index2, byte index3) {
        // A tag that is absent gives MissingTagException; a tag that is present but not an XyzTag
        // fails the cast instead.
        XyzTag column = (XyzTag) super.getProfile().getTag(signature);
        if (column == null) {
            throw new MissingTagException();
        }

        // The indices are masked with 0xFF so they are read as 0 to 255; the callers only pass 0
        // to 8.
        matrix[index1 & 0xFF] = column.getXyz().getX();
        matrix[index2 & 0xFF] = column.getXyz().getY();
        matrix[index3 & 0xFF] = column.getXyz().getZ();
    }
}
