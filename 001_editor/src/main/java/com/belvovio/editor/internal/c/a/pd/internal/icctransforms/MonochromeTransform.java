package com.belvovio.editor.internal.c.a.pd.internal.icctransforms;

import com.belvovio.editor.internal.c.a.pd.internal.tags2.TransferCurve;

/**
 Represents a monochrome transformation.
 */
class MonochromeTransform extends Transform {
    // D50 white point values in an XYZ color space
    private final float[] whitePoint = new float[]{0.9642f, 1.0f, 0.8249f};
    // reproduction curve
    private TransferCurve trc;

    @Override
    public void load() {
        // load profile data
        super.load();

        // load necessary curve ('kTRC')
        if (super.isAbsolute()) {
            // 'kTRC' is the single grey curve: forward in the absolute direction, inverse in the
            // other.
            trc = super.loadCurve(1800688195);
        } else {
            trc = super.loadInverseCurve(1800688195);
        }

        // prepare for utilization
        trc.reset();
        // Setting the curve to null is how transform() knows to skip evaluation.
        if (trc.isIdentity()) {
            // an identity curve does not need to be applied
            trc = null;
        }

        // normalize white point
        com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.normalize(whitePoint);

        // adapt the white point for the Lab color space ('Lab ')
        if (super.getProfile().getHeader().getColorSpace() == 1281450528L) {
            // The white point is adapted only for Lab profiles; any other colour space keeps the
            // normalized D50 values.
            com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.adapt(whitePoint, false, super.getFlags());
        }
    }

    @Override
    public void transform(float[] pixel) {
        super.prepare(pixel);

        // Forward: one grey value is scaled by the white point into three components. For example,
        // grey 0.5 gives 0.5 times each white-point value.
        if (super.isAbsolute()) {
            float component = pixel[0];
            if (trc != null) {
                component = trc.evaluate(component);
            }

            pixel[0] = component * whitePoint[0];
            pixel[1] = component * whitePoint[1];
            pixel[2] = component * whitePoint[2];
        } else {
            // Reverse: only pixel[0] is written. Lab reads component 0, any other colour space
            // reads Y.
            if (super.getProfile().getHeader().getColorSpace() == 1281450528L) {
                // Lab: use the first component
                pixel[0] = pixel[0] / whitePoint[0];
            } else {
                // XYZ: use the Y component
                pixel[0] = pixel[1] / whitePoint[1];
            }

            if (trc != null) {
                pixel[0] = trc.evaluate(pixel[0]);
            }
        }

        super.finish(pixel);
    }
}
