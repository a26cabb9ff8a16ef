/*
 * Converts a single gray channel to and from the PCS using the profile's kTRC tone curve and a
 * fixed white point. prepare loads the forward curve for input or a sampled inverse for output,
 * and encodes the white point. transform scales gray by the white point into three PCS channels,
 * or divides one PCS channel by it to recover gray.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

class GrayTransform extends ColorTransform {
    private ToneCurve curve = null;
    private float[] m_whitePoint = {0.9642f, 1.0f, 0.8249f};

    @Override
    public void prepare() {
        super.prepare();

        // kTRC tag
        if (isInput()) {
            curve = getCurve(1800688195);
        } else {
            curve = getLookupCurve(1800688195);
        }

        curve.reset();

        // An identity curve is set to null so that transform skips evaluating it.
        if (curve.isIdentity()) {
            curve = null;
        }

        ColorSpaceConverter.encodeS15Array(m_whitePoint);

        if (getProfile().getHeader().pcs == 1281450528) {
            ColorSpaceConverter.pcsToLab(m_whitePoint, false);
        }
    }

    @Override
    public void transform(float[] colors) {
        applyPreCorrection(colors);

        if (isInput()) {
            float g = colors[0];

            if (curve != null) {
                g = curve.evaluate(g);
            }

            colors[0] = m_whitePoint[0] * g;
            colors[1] = m_whitePoint[1] * g;
            colors[2] = m_whitePoint[2] * g;
        } else {
            // With a Lab PCS, gray comes from channel 0; otherwise it comes from channel 1 divided
            // by the white point's second component.
            if (getProfile().getHeader().pcs == 1281450528) {
                colors[0] /= m_whitePoint[0];
            } else {
                colors[0] = colors[1] / m_whitePoint[1];
            }
            if (curve != null)
            {
                colors[0] = curve.evaluate(colors[0]);
            }
        }

        applyPostCorrection(colors);
    }
}
