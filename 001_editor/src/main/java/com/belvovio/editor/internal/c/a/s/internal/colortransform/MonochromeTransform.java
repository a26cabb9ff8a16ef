/*
 * Maps one gray channel to three connection space values and back, using the gray tone curve and a
 * white point that starts at the D50 values and is adapted in prepareMatrix. Forward, the curved
 * gray scales each white point component; in reverse, one connection space value is divided by its
 * white point component and then curved.
 */
package com.belvovio.editor.internal.c.a.s.internal.colortransform;

import com.belvovio.editor.internal.c.a.s.internal.colorutils.WhiteBlack;
import com.belvovio.editor.internal.c.a.s.internal.icc2.ToneCurveTag;

class MonochromeTransform extends ColorTransform {

    private ToneCurveTag grayTrc = null;

    // D50 white point
    private final float[] whitePoint3 = new float[]{0.9642F, 1.0F, 0.8249F};

    @Override
    public void prepareMatrix() {
        super.prepareMatrix();

        // 'kTRC' gray tone curve
        if (isForward()) {
            grayTrc = getTransferFunction(1800688195);
        } else {
            grayTrc = buildTable(1800688195);
        }
        grayTrc.reset();

        // check if it's linear
        if (grayTrc.isLinear()) {
            // A linear curve is dropped, so apply skips evaluating it.
            grayTrc = null;
        }

        WhiteBlack.adaptWhitePoint(whitePoint3);

        // Lab connection space
        if (getSource().getHeader().connectionSpace == 1281450528L) {
            WhiteBlack.applyChromaticAdaptation(whitePoint3, false, getWhitePoint());
        }
    }

    @Override
    public void apply(float[] values3) {
        applyInverse(values3);

        if (isForward()) {
            float x = values3[0];

            // apply tone curve
            if (grayTrc != null) {
                x = grayTrc.evaluate(x);
            }

            // Example: gray 0.5 with a white point component of 1.0 gives 0.5.
            values3[0] = x * whitePoint3[0];
            values3[1] = x * whitePoint3[1];
            values3[2] = x * whitePoint3[2];
        } else {
            // Only channel 0 is written in reverse; channels 1 and 2 keep their incoming values.
            if (getSource().getHeader().connectionSpace == 1281450528L) {
                values3[0] /= whitePoint3[0];
            } else {
                // Y here
                values3[0] = values3[1] / whitePoint3[1];
            }

            // apply tone curve
            if (grayTrc != null) {
                values3[0] = grayTrc.evaluate(values3[0]);
            }
        }

        applyDirect(values3);
    }
}
