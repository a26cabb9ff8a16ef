/*
 * Evaluates a profile built from three colorant columns and three tone curves. load checks the
 * header, fills a row-major 3x3 matrix from the three XYZ tags, builds the curves and initializes
 * them; transform must only run after load. With legacy curves, transform applies the curves and
 * then the matrix. Otherwise it applies the inverted matrix and then the curves, working in the
 * reverse direction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.IccColorMath;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

class MatrixTrcProfile extends IccProfile {
    private float[] matrixValues = new float[9];
    private Tag[] trcCurves = new Tag[3];

    @Override
    public void load() {
        // Any header colour space other than 'XYZ ' is refused before the base load runs.
        if (getTagTable().getHeader().colorSpace != 1482250784) // 'XYZ '
            throw new InvalidProfileException();
        super.load();
        // 'rXYZ', 'gXYZ', 'bXYZ' colorant tags fill the matrix columns
        loadMatrixColumn(1918392666, (byte) 0, (byte) 3, (byte) 6);
        // Within each column, x goes to row 0, y to row 1 and z to row 2; green therefore lands at
        // indices 1, 4 and 7.
        loadMatrixColumn(1733843290, (byte) 1, (byte) 4, (byte) 7);
        loadMatrixColumn(1649957210, (byte) 2, (byte) 5, (byte) 8);
        // 'rTRC', 'gTRC', 'bTRC' tone curves
        if (isLegacyCurves()) {
            trcCurves[0] = createLegacyTrc(1918128707);
            trcCurves[1] = createLegacyTrc(1733579331);
            trcCurves[2] = createLegacyTrc(1649693251);

        } else {
            trcCurves[0] = createTrc(1918128707);
            trcCurves[1] = createTrc(1733579331);
            trcCurves[2] = createTrc(1649693251);
            // Inversion happens in place, so after load this branch stores the inverse matrix. A
            // singular matrix throws InvalidTagException.
            if (!IccColorMath.invertMatrix3(matrixValues))
                throw new InvalidTagException();

        }
        // Curves are initialized on both branches, before any evaluate call.
        trcCurves[0].initialize();
        trcCurves[1].initialize();
        trcCurves[2].initialize();
    }

    private void loadMatrixColumn(int signature, byte index1, byte index2, byte index3) {
        XyzTag tag = (XyzTag) getTagTable().getTag(signature);
        // A missing colorant tag throws MissingTagException, so load needs all three tags.
        if (tag == null)
            throw new MissingTagException();
        matrixValues[index1 & 0xFF] = tag.getXyz().x;
        matrixValues[index2 & 0xFF] = tag.getXyz().y;
        matrixValues[index3 & 0xFF] = tag.getXyz().z;

    }

    @Override
    public void transform(float[] color) {
        decodeInput(color);
        if (isLegacyCurves()) {
            float trcr = trcCurves[0].evaluate(color[0]);
            float trcg = trcCurves[1].evaluate(color[1]);
            float trcb = trcCurves[2].evaluate(color[2]);
            // Each output is one matrix row times the curve outputs, then scaled by 32768/65535
            // through toFixed15.
            color[0] = ColorSpaceConverter.toFixed15((matrixValues[0] * trcr) + (matrixValues[1] * trcg) + (matrixValues[2] * trcb));
            color[1] = ColorSpaceConverter.toFixed15((matrixValues[3] * trcr) + (matrixValues[4] * trcg) + (matrixValues[5] * trcb));
            color[2] = ColorSpaceConverter.toFixed15((matrixValues[6] * trcr) + (matrixValues[7] * trcg) + (matrixValues[8] * trcb));

        } else {
            // Inputs are first scaled by 65535/32768 (0.5 becomes about 0.99998) before the
            // inverse matrix is applied.
            float r = ColorSpaceConverter.fromFixed15(color[0]);
            float g = ColorSpaceConverter.fromFixed15(color[1]);
            float b = ColorSpaceConverter.fromFixed15(color[2]);
            // clamp01 keeps each matrix result inside 0..1 before it reaches its tone curve.
            color[0] = trcCurves[0].evaluate(IccColorMath.clamp01(((matrixValues[0] * r) + (matrixValues[1] * g)) + (matrixValues[2] * b)));
            color[1] = trcCurves[1].evaluate(IccColorMath.clamp01(((matrixValues[3] * r) + (matrixValues[4] * g)) + (matrixValues[5] * b)));
            color[2] = trcCurves[2].evaluate(IccColorMath.clamp01(((matrixValues[6] * r) + (matrixValues[7] * g)) + (matrixValues[8] * b)));

        }
        encodeOutput(color);
    }

}
