/*
 * Vivid light built from burn and dodge: a source below 128 burns with divisor 2s, and a source
 * from 128 up dodges with divisor 255 - 2(s-128). The result is mixed linearly by opacity, and
 * both alphas are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class VividLightBlend2 extends BlendMode2 {
    public VividLightBlend2() {
        super(1984719220L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        byte s;
        if ((source & 0xFF) < 128) {
            // A source of 0 makes the double division yield infinity rather than throw. Example:
            // source 100, backdrop 200 gives 1 - 55/200 = 0.725, about 185.
            s = TypeHelper.toByte((ExtendedMath.max(1.0 - (255.0 - (backdrop & 0xFF)) / (2 * (source & 0xFF)), 0.0)) * 255.0);
        } else {
            // Only source 255 makes this 254, which would leave a divisor of 1, so it is set to
            // 255 directly. Any other upper source leaves a divisor of at least 3.
            if (2 * ((source & 0xFF) - 128) == 254) {
                s = (byte)255;
            } else {
                // Example: source 200, backdrop 100 gives a divisor of 111 and 100/111, about 230.
                s = TypeHelper.toByte((ExtendedMath.min((backdrop & 0xFF) / (255.0 - 2 * ((source & 0xFF) - 128)), 1.0)) * 255.0);
            }
        }

        // Example: backdrop 100, blended 200, opacity 128 gives 100*0.498 + 200*0.502, about 150.
        double alpha = (opacity & 0xFF)/255.0;
        double backdropFactor = (backdrop & 0xFF) * (1.0 - alpha);
        double mixedFactor = (s & 0xFF) * alpha;
        double color = mixedFactor + backdropFactor;
        return TypeHelper.toByte(color);
    }
}
