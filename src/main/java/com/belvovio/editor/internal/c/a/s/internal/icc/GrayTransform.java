/*
 * Maps a single gray channel to and from three connection-space values using one tone curve and a
 * white point. setup must run before transform: it picks the curve, drops it when it reports
 * parametric, and encodes the white point, turning it into encoded Lab when the profile's color
 * space is Lab.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

    class GrayTransform extends ColorTransform {
        private TransferCurve grayCurve = null;
        /**
         * Starts as the D50 white point; setup rewrites it in place, so each setup call encodes it
         * again.
         */
        private float[] whitePoint = {0.9642f, 1.0f, 0.8249f};
        
        @Override
        public void setup() {
            super.setup();
            // 1800688195 is the 'kTRC' gray tone curve tag
            if (isInput()) {
                grayCurve = getTag(1800688195);
            }
            else {
                grayCurve = buildCurveTable(1800688195);
            }
            grayCurve.initialize();
            if (grayCurve.isParametric()) {
                grayCurve = null;
            }
            ColorConversions.encodeXyzValues(whitePoint);
            // 1281450528 is the 'Lab ' color space
            if (getProfile().getHeader().colorSpace == 1281450528) {
                ColorConversions.xyzToEncodedLab(whitePoint, false);
            }
        }
        
        @Override
        public void transform(float[] values) {
            reverseTransform(values);
            if (isInput()) {
                float gray = values[0];
                if (grayCurve != null) {
                    gray = grayCurve.evaluate(gray);
                }
                // Scales the curve output by the white point, so a gray of 0.5 gives 0.5 times
                // each white component.
                values[0] = gray * whitePoint[0];
                values[1] = gray * whitePoint[1];
                values[2] = gray * whitePoint[2];
            }
            else {
                if (getProfile().getHeader().colorSpace == 1281450528) {
                    values[0] = values[0] / whitePoint[0];
                }
                else {
                    // For a non-Lab space the Y value at index 1, divided by the white Y, becomes
                    // the gray.
                    values[0] = values[1] / whitePoint[1];
                }
                if (grayCurve != null) {
                    values[0] = grayCurve.evaluate(values[0]);
                }
            }
            forwardTransform(values);
        }
    }
