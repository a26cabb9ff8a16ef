/*
 * Piecewise-linear vivid light: the lower half of the source subtracts the inverted backdrop from
 * twice the source, with a floor of 0, and the upper half adds twice the excess over 128, with a
 * cap of 255. The result is composited with blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

public class VividLightBlend extends BlendMode2 {
    public VividLightBlend() {
        super(1816947060L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        byte s;
        if ((source & 0xFF) < 128) {
            // Example: source 100, backdrop 100 gives 200 - 155 = 45. With source 50, 100 < 155,
            // so the result is 0.
            s = ((source & 0xFF) * 2 < (255 - (backdrop & 0xFF))) ? 0 : (byte) (((source & 0xFF) << 1) - (255 - (backdrop & 0xFF)));
        } else {
            // Example: source 200, backdrop 100 gives 100 + 144 = 244.
            s = ((backdrop & 0xFF) + 2 * ((source & 0xFF) - 128) > 255) ? (byte) 255 : (byte) ((backdrop & 0xFF) + 2 * ((source & 0xFF) - 128));
        }

        return blendChannel(
                backdrop & 0xFF,
                s & 0xFF,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
