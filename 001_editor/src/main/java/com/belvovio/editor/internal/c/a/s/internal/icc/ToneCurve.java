package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

    class ToneCurve extends TransferCurve {
        
        public ToneCurve() {
        }
        
        @Override
        public void read(BinaryReader2 reader) {
            signature = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
            validate();
            reserved = reader.readUInt32();
            int numValues = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
            curveValues = reader.readNormalizedShorts(numValues);
        }
        
        @Override
        protected void validate() {
            // 'curv' tag signature
            if (signature != 1668641398) {
                throw new InvalidTagException();
            }
        }
        
        @Override
        public boolean isParametric() {
            if (getSamples().length == 0) {
                return true;
            }
            if (getSamples().length == 1) {
                return ColorUtils.isNearOne((float)(curveValues[0] * 65535 / 256));
            }
            int n = curveValues.length - 1;
            for (int i = 0; i < curveValues.length; i++) {
                float delta = curveValues[i] - (float)i / n;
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
            if (curveValues.length == 0) {
                return input;
            }
            else if (curveValues.length == 1) {
                return (float)MathHelper.pow(input, (float)(curveValues[0] * 65535.0 / 256.0));
            }
            else {
                int n = curveValues.length - 1;
                int outIndex = TypeHelper.toInt(Float.valueOf(input * n), 13);
                if (outIndex != n) {
                    float delta = input * n - outIndex;
                    float output = curveValues[outIndex] + (curveValues[outIndex + 1] - curveValues[outIndex]) * delta;
                    if (output > 1.0f) {
                        output = 1.0f;
                    }
                    return output;
                }
                else {
                    return curveValues[outIndex];
                }
            }
        }
    }
