/*
 * Hard light: the backdrop chooses between a doubled multiply below 128 and a doubled screen from
 * 128 up, and the result is mixed by opacity alone through mixChannel, so alphas play no part.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

public class HardLightBlend extends BlendMode2 {
    public HardLightBlend() {
        super(1870030194L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        byte s;
        if ((backdrop & 0xFF) < 128) {
            // Shifting right by 7 doubles the product divided by 256. Example: backdrop 100,
            // source 200 gives 20000>>7 = 156.
            s = (byte) (((backdrop & 0xFF) * (source & 0xFF)) >> 7);
        } else {
            // Example: backdrop 200, source 100 gives 255 - (55*155>>7) = 255 - 66 = 189.
            s = (byte) (255 - ((255 - (backdrop & 0xFF)) * (255 - (source & 0xFF)) >> 7));
        }

        return mixChannel(
                backdrop & 0xFF,
                s & 0xFF,
                opacity & 0xFF);
    }
}
