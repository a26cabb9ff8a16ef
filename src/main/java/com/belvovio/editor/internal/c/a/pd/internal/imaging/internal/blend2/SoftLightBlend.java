/*
 * Soft light in floating point: a source at or below half darkens the backdrop by (1-2s)b(1-b),
 * and a source above half moves it toward a curve D(b). The result is then composited with
 * blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

public class SoftLightBlend extends BlendMode2 {
    public SoftLightBlend() {
        super(1934387572L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        // convert to float in [0:1] range
        float b = (backdrop & 0xFF) / 255f;
        float s = (source & 0xFF) / 255f;
        byte d;
        // Example: b 0.5, s 0.25 gives 0.5 - 0.5*0.5*0.5 = 0.375, about 96.
        if (s <= 0.5) {
            d = NumberConverter2.toByte((b - (1 - 2 * s) * b * (1 - b)) * 255f);
        } else {
            double dd;
            if (b <= 0.25) {
                // At b 0.25 this polynomial gives 0.5, the same as sqrt(0.25), so the two branches
                // meet without a jump.
                dd = ((16 * b - 12.0) * b + 4.0) * b;
            } else {
                dd = ExtendedMath.sqrt(b);
            }
            // s 0.5 leaves b unchanged and s 1 gives D(b). Example: b 0.25, s 1 gives 0.5, about
            // 127.
            double ddd = (b + (2.0 * s - 1.0) * (dd - b)) * 255.0;
            d = NumberConverter2.toByte(ddd);
        }

        return blendChannel(
                backdrop & 0xFF,
                d & 0xFF,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
