/*
 * Color burn darkens the backdrop by the inverse of the source, then composites the result over
 * the backdrop with blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class ColorBurnBlend extends BlendMode2 {
    public ColorBurnBlend() {
        super(1768188278L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        // A source of 0 would divide by zero. Using 1 instead clamps the result to 0 for any
        // backdrop below 255 and keeps 255 for a backdrop of 255.
        if ((source & 0xFF) == 0) {
            source = (byte)1;
        }

        // Example: backdrop 200, source 100 gives 1 - 55/100 = 0.45, times 255 is about 115.
        byte s = TypeHelper.toByte((ExtendedMath.max(1.0 - (255 - (backdrop & 0xFF)) / (double)(source & 0xFF), 0.0)) * 255.0);

        return blendChannel(
                backdrop & 0xFF,
                s & 0xFF,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
