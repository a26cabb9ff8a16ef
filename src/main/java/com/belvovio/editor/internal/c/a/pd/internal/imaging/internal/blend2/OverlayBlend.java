/*
 * Overlay: the source chooses between a doubled multiply below 128 and a doubled screen from 128
 * up, and the result is mixed by opacity only, with alphas ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

public class OverlayBlend extends BlendMode2 {
    public OverlayBlend() {
        super(1749838196L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        byte s;
        if ((source & 0xFF) < 128) {
            // Example: backdrop 100, source 64 gives 6400>>7 = 50.
            s = (byte) (((backdrop & 0xFF) * (source & 0xFF)) >> 7);
        } else {
            // Example: source 200, backdrop 100 gives 255 - (55*155>>7) = 189.
            s = (byte) (255 - ((255 - (source & 0xFF)) * (255 - (backdrop & 0xFF)) >> 7));
        }

        return mixChannel(
                backdrop & 0xFF,
                s & 0xFF,
                opacity & 0xFF);
    }
}
