/*
 * Converts three-channel colour values in place between device values and the profile's XYZ
 * connection space. It uses one tone curve per channel and a 3x3 matrix built from the profile's
 * red, green and blue colorant tags. initialize must run before transform: it checks the header
 * and fills the matrix and curves. When isFromPcs() is false, it uses curve tables instead and
 * inverts the matrix. transform then applies curves and matrix in the order each direction needs,
 * between the inherited input and output matrix steps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.icc2.MissingTagException;

/**
 * Represents a transformation from RGB based colour space using tone curves and (inverted) matrix.
 */
class MatrixTrcTransform extends Element2 {
    /**
     * Row-major 3x3: indices 0 to 2 form the first row, so data[0] is computed from matrix[0],
     * matrix[1] and matrix[2].
     */
    private float[] matrix = new float[9];
    /**
     * Entries 0, 1 and 2 pair with data[0], data[1] and data[2]. They come from getCurve or from
     * createCurveTable, depending on the direction.
     */
    private ToneCurve[] trcCurves = new ToneCurve[3];

    @Override
    public void initialize() {
        // PCS must be 'XYZ '
        if (this.getProfile().getHeader().pcs != 0x58595A20) {
            throw new UnsupportedColorSpaceException();
        }

        // The header check comes first, so a profile with another connection space fails before
        // super.initialize runs.
        super.initialize();

        // Each colorant fills one column: for 'rXYZ', x goes to matrix[0], y to matrix[3] and z to
        // matrix[6]. Row 0 therefore combines the x values of red, green and blue.
        this.setMatrixColumn(0x7258595A, (byte) 0, (byte) 3, (byte) 6); // 'rXYZ'
        this.setMatrixColumn(0x6758595A, (byte) 1, (byte) 4, (byte) 7); // 'gXYZ'
        this.setMatrixColumn(0x6258595A, (byte) 2, (byte) 5, (byte) 8); // 'bXYZ'

        // grab curves ('rTRC', 'gTRC', 'bTRC')
        if (this.isFromPcs()) {
            this.trcCurves[0] = this.getCurve(0x72545243);
            this.trcCurves[1] = this.getCurve(0x67545243);
            this.trcCurves[2] = this.getCurve(0x62545243);
        } else {
            // in case of PCS -> RGB we need inverted curves. They will be
            // stored in tables
            this.trcCurves[0] = this.createCurveTable(0x72545243);
            this.trcCurves[1] = this.createCurveTable(0x67545243);
            this.trcCurves[2] = this.createCurveTable(0x62545243);

            // invertMatrix3 is given this.matrix, which transform reads in the else branch. A
            // false result ends initialization with ColorTransformException.
            if (!IccColorMath.invertMatrix3(this.matrix)) {
                throw new ColorTransformException();
            }
        }

        // All three curves are reset in both branches, after they are assigned and before
        // transform evaluates them.
        this.trcCurves[0].reset();
        this.trcCurves[1].reset();
        this.trcCurves[2].reset();
    }

    /**
     * Sets the matrix column.
     *
     * @param tag The column tag.
     * @param i1  The first index.
     * @param i2  The second index.
     * @param i3  The third index.
     */
    private void setMatrixColumn(int tag, byte i1, byte i2, byte i3) {
        // A tag of another type under this signature raises ClassCastException at this cast. An
        // absent tag gives null and then MissingTagException.
        ChromaticityTag colour = (ChromaticityTag) this.getProfile().getTag(tag);

        if (colour == null) {
            throw new MissingTagException();
        }

        this.matrix[TypeHelper.convertToInt((Object)i1,6)] = colour.getMatrix3().x;
        this.matrix[TypeHelper.convertToInt((Object)i2,6)] = colour.getMatrix3().y;
        this.matrix[TypeHelper.convertToInt((Object)i3,6)] = colour.getMatrix3().z;
    }

    @Override
    public void transform(float[] data) {
        // The inherited input step runs before the curves and matrix, and the output step after
        // them, all on the same array.
        this.applyInputMatrix(data);

        if (this.isFromPcs()) {
            // evaluate into locals so data is not overwritten while still in use
            float d0 = this.trcCurves[0].evaluate(data[0]);
            float d1 = this.trcCurves[1].evaluate(data[1]);
            float d2 = this.trcCurves[2].evaluate(data[2]);

            data[0] =
                ColorSpaceConverter.encodePcsValue(d0 * this.matrix[0] + d1 * this.matrix[1]
                                                   + d2 * this.matrix[2]);
            data[1] =
                ColorSpaceConverter.encodePcsValue(d0 * this.matrix[3] + d1 * this.matrix[4]
                                                   + d2 * this.matrix[5]);
            data[2] =
                ColorSpaceConverter.encodePcsValue(d0 * this.matrix[6] + d1 * this.matrix[7]
                                                   + d2 * this.matrix[8]);
        } else {
            // All three values are decoded into locals before any element of data is written,
            // since each output row needs all three inputs.
            float x = ColorSpaceConverter.decodePcsValue(data[0]);
            float y = ColorSpaceConverter.decodePcsValue(data[1]);
            float z = ColorSpaceConverter.decodePcsValue(data[2]);

            // Each row's matrix product goes through clamp01 before the curve table for that
            // channel is evaluated.
            data[0] =
                this.trcCurves[0].evaluate(IccColorMath.clamp01(x * this.matrix[0] + y * this.matrix[1]
                                                                + z * this.matrix[2]));
            data[1] =
                this.trcCurves[1].evaluate(IccColorMath.clamp01(x * this.matrix[3] + y * this.matrix[4]
                                                                + z * this.matrix[5]));
            data[2] =
                this.trcCurves[2].evaluate(IccColorMath.clamp01(x * this.matrix[6] + y * this.matrix[7]
                                                                + z * this.matrix[8]));
        }

        // The output step sees the values already converted by the branch above.
        this.applyOutputMatrix(data);
    }
}
