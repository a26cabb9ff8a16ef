/*
 * Picks a color lookup table type by input channel count: three channels build a Clut, four build
 * a ClutTag, and any other count throws NotSupportedException, with the grid sizes passed on as
 * given.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.globalization.MathHelper;

    class ColorConversions
    {
        // D50 settings:
        private static float[] whitePoint = {0.9642f, 1.0f, 0.8249f };
        
        /**
         * Mutates source in place. A null sourceTransform means the first step, so a Lab target
         * only gets scale16Down when the new transform uses a LUT. Pairs not handled below, such
         * as XYZ to XYZ or any non-PCS target, leave the values untouched.
         */
        public static void convertColor(float[] source, ColorTransform sourceTransform, ColorTransform targetTransform) {
            int targetSpace = targetTransform.getSourceSpace();
            // 1061109567 is '????' (no source space)
            int sourceSpace = sourceTransform != null ? sourceTransform.getTargetSpace() : 1061109567;
            boolean usesLutNew = targetTransform.usesLut();
            boolean usesLutOld = sourceTransform != null ? sourceTransform.usesLut() : false;
            switch (targetSpace) {
                case 1281450528: // 'Lab '
                    switch (sourceSpace) {
                        case 1281450528: // 'Lab '
                            // Lab to Lab needs work only when the LUT flags differ: values are
                            // scaled up when leaving a LUT and down when entering one.
                            if (usesLutOld && !usesLutNew) {
                                scale16Up(source, true);
                                break;
                            }
                            if (!usesLutOld && usesLutNew) {
                                scale16Down(source, true);
                            }
                            break;
                        case 1482250784: // 'XYZ '
                            // A LUT-based Lab target also needs the 16-bit down-scaling after the
                            // Lab encoding.
                            if (usesLutNew) {
                                xyzToLabAndUnscale(source, true);
                                break;
                            }
                            xyzToEncodedLab(source, true);
                            break;
                        default:
                            if (usesLutNew) {
                                scale16Down(source, true);
                            }
                            break;
                    }
                    break;
                case 1482250784: // 'XYZ '
                    // Only a Lab source is converted for an XYZ target; any other source passes
                    // through.
                    if (sourceSpace == 1281450528) {
                        if (usesLutOld) {
                            scaleAndLabToXyz(source, true);
                            break;
                        }
                        labToEncodedXyz(source, true);
                    }
                    break;
                default:
                    break;
            }
        }
        
        /**
         * Runs after the last step and undoes the LUT scaling of a Lab result. sourceTransform
         * must not be null.
         */
        public static void adjustForTransform(float[] source, ColorTransform sourceTransform) {
            if (sourceTransform.getTargetSpace() == 1281450528 && sourceTransform.usesLut()) {
                scale16Up(source, true);
            }
        }
        
        /**
         * Example: encoded white (1, 128/255, 128/255) decodes to L 100, a 0, b 0, becomes the D50
         * white and encodes to about (0.4821, 0.5, 0.4125).
         */
        public static void labToEncodedXyz(float[] values, boolean clamp) {
            decodeLabValues(values);
            labToXyz(values);
            encodeXyzValues(values);
            if (clamp) {
                ColorUtils.clampVector(values);
            }
        }
        
        /**
         * Clamps the input as well as the result, so out-of-range XYZ is limited before decoding.
         */
        public static void xyzToEncodedLab(float[] values, boolean clamp) {
            if (clamp) {
                ColorUtils.clampVector(values);
            }
            decodeXyzValues(values);
            xyzToLab(values);
            encodeLabValues(values);
            if (clamp) {
                ColorUtils.clampVector(values);
            }
        }
        
        public static void scaleAndLabToXyz(float[] values, boolean clamp) {
            scale16Up(values, clamp);
            labToEncodedXyz(values, clamp);
        }
        
        public static void xyzToLabAndUnscale(float[] values, boolean clamp) {
            xyzToEncodedLab(values, clamp);
            scale16Down(values, clamp);
        }
        
        public static void scale16Up(float[] values, boolean clamp) {
            // Multiplies by 65535/65280 ≈ 1.0039, so 0.5 becomes about 0.50195.
            values[0] = values[0] * (float) 65535 / (float) 65280;
            values[1] = values[1] * (float) 65535 / (float) 65280;
            values[2] = values[2] * (float) 65535 / (float) 65280;
            if (clamp) {
                ColorUtils.clampVector(values);
            }
        }
        
        public static void scale16Down(float[] values, boolean clamp) {
            // Multiplies by 65280/65535 ≈ 0.99611, the inverse of scale16Up, so 1.0 becomes about
            // 0.99611.
            values[0] = values[0] * (float) 65280 / (float) 65535;
            values[1] = values[1] * (float) 65280 / (float) 65535;
            values[2] = values[2] * (float) 65280 / (float) 65535;
        }
        
        public static void encodeLabValues(float[] values) {
            // Maps L 0..100 to 0..1 and a, b to 0..1 through an offset of 128, e.g. L 50, a 0, b 0
            // gives 0.5, 0.50196, 0.50196.
            values[0] = values[0] / 100.0f;
            values[1] = (values[1] + 128.0f) / 255.0f;
            values[2] = (values[2] + 128.0f) / 255.0f;
        }
    
        public static void decodeLabValues(float[] values) {
            // Exact inverse of encodeLabValues, e.g. 0.5 for a or b gives -0.5.
            values[0] = values[0] * 100.0f;
            values[1] = values[1] * 255.0f - 128.0f;
            values[2] = values[2] * 255.0f - 128.0f;
        }
        
        public static float encodeXyzValue(float value) {
            // 1.0 encodes to 32768/65535 ≈ 0.50001, so the D50 Y of 1.0 is stored near 0.5;
            // decodeXyzValue reverses it.
            return value * 32768.0f / 65535.0f;
        }
    
        public static float decodeXyzValue(float value) {
            return value * 65535.0f / 32768.0f;
        }
        
        public static void encodeXyzValues(float[] values) {
            for (int i = 0; i < 3; i++) {
                values[i] = encodeXyzValue(values[i]);
            }
        }
    
        public static void decodeXyzValues(float[] values) {
            for (int i = 0; i < 3; i++) {
                values[i] = decodeXyzValue(values[i]);
            }
        }
        
        /**
         * fY comes from L, and fX and fZ are offset from it by a/500 and b/200; L 100, a 0, b 0
         * gives fY = 1 and returns exactly the white point.
         */
        public static void labToXyz(float[] values) {
            // Lab to XYZ
            float fY = (values[0] + 16.0f) / 116.0F;
            float fX = fY + values[1] / 500.0f;
            float fZ = fY - values[2] / 200.0f;
            values[0] = labInverse(fX) * whitePoint[0];
            values[1] = labInverse(fY) * whitePoint[1];
            values[2] = labInverse(fZ) * whitePoint[2];
        }
    
        /**
         * The white point itself gives ratios of 1, each f equals 1, and so L 100, a 0, b 0.
         */
        public static void xyzToLab(float[] values) {
            // XYZ to Lab
            float fX = labForward(values[0] / whitePoint[0]);
            float fY = labForward(values[1] / whitePoint[1]);
            float fZ = labForward(values[2] / whitePoint[2]);
            values[0] = 116.0f * fY - 16.0f;
            values[1] = 500.0f * (fX - fY);
            values[2] = 200.0f * (fY - fZ);
        }
        
        private static float labForward(float value) {
            // Above 0.008856 the cube root is taken; below it the linear segment (841/108)t + 4/29
            // is used, so t = 0 gives 4/29 ≈ 0.1379.
            if (value > 0.008856) {
                return (float)MathHelper.pow(value, 0.3333333333333333);
            }
            return (float)(841.0/108.0 * value + 4.0/29.0);
        }
        
        private static float labInverse(float value) {
            // Above the first threshold the cube is returned. Between 4/29 and that threshold, the
            // linear segment of labForward is inverted. At or below 4/29 the result is 0, so no
            // component comes out negative.
            if (value > 0.20689303448275861) {
                return value * value * value;
            }
            if (value > 4.0/29.0) {
                return (float)((value - 4.0/29.0) / (841.0/108.0));
            }
            return 0.0f;
        }
    }
