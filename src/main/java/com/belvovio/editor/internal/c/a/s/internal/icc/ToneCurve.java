/*
 * Reads an ICC 'curv' tone curve and evaluates it: no samples means identity, one sample is a
 * gamma exponent, and more samples form a table that is interpolated linearly. isParametric
 * reports whether the curve leaves values unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

    class ToneCurve extends TransferCurve {
        
        public ToneCurve() {
        }
        
        @Override
        public void read(BinaryReader2 reader) {
            typeSignature = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
            // The signature is checked before anything else is read, so a wrong tag type fails
            // before its count is used to size the sample read.
            validate();
            reserved = reader.readUInt32();
            int numValues = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
            samples = reader.readNormalizedShorts(numValues);
        }
        
        @Override
        protected void validate() {
            // 'curv' tag typeSignature
            if (typeSignature != 1668641398) {
                throw new InvalidTagException();
            }
        }
        
        @Override
        public boolean isParametric() {
            if (getSamples().length == 0) {
                return true;
            }
            if (getSamples().length == 1) {
                // The single sample times 65535/256 is the exponent; a sample of 256/65535 gives
                // exponent 1.0, which counts as identity.
                return ColorUtils.isNearOne((float)(samples[0] * 65535 / 256));
            }
            int n = samples.length - 1;
            for (int i = 0; i < samples.length; i++) {
                // A table is identity when sample i matches i/n within 1e-7; the three samples 0,
                // 0.5 and 1 pass.
                float delta = samples[i] - (float)i / n;
                if (MathHelper.abs(delta) > 1e-7f) {
                    return false;
                }
            }
            return true;
        }
        
        @Override
        public float evaluate(float input) {
            if (input < 0.0) {
                input = 0.0f;
            }
            if (input > 1.0) {
                input = 1.0f;
            }
            if (samples.length == 0) {
                return input;
            }
            else if (samples.length == 1) {
                return (float)MathHelper.pow(input, (float)(samples[0] * 65535.0 / 256.0));
            }
            else {
                int n = samples.length - 1;
                int outIndex = TypeHelper.toInt(Float.valueOf(input * n), 13);
                // An input of 1.0 gives outIndex n, which is returned directly, so samples[n + 1]
                // is never read.
                if (outIndex != n) {
                    float delta = input * n - outIndex;
                    // With samples 0, 0.3 and 1 and an input of 0.75, input*n is 1.5; at outIndex
                    // 1, delta is 0.5 and the output is 0.3 + 0.7*0.5 = 0.65.
                    float output = samples[outIndex] + (samples[outIndex + 1] - samples[outIndex]) * delta;
                    if (output > 1.0f) {
                        output = 1.0f;
                    }
                    return output;
                }
                else {
                    return samples[outIndex];
                }
            }
        }
    }
