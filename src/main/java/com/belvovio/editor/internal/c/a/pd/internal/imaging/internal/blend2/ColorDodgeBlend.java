/*
 * Color dodge brightens the backdrop by dividing it by the inverted source, capped at full
 * intensity, then composites with blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class ColorDodgeBlend extends BlendMode2 {
    public ColorDodgeBlend() {
        super(1684633120L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        // A source of 255 would divide by zero. (byte)-2 is 254, so the divisor becomes 1 and any
        // backdrop above 0 reaches the 1.0 cap.
        if ((source & 0xFF) == 255) {
            source = (byte)-2;
        }

        // Example: backdrop 50, source 155 gives 50/100 = 0.5, about 127. Backdrop 100 with the
        // same source hits the cap, 255.
        byte s = TypeHelper.toByte(ExtendedMath.min((backdrop & 0xFF) / ((double)255 - (source & 0xFF)), 1.0) * 255.0);

        return blendChannel(
                backdrop & 0xFF,
                s & 0xFF,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
