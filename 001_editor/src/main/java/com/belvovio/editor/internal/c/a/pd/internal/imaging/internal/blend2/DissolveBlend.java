/*
 * Dissolve mode: instead of mixing colors, each pixel is either replaced by the fully opaque
 * composite of the source or left as the backdrop. The choice comes from a random draw compared
 * against opacity, so higher opacity replaces more pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.RsaPaddingParameters;

public class DissolveBlend extends BlendMode2 {
    /**
     * Each instance holds its own generator, and the factory shares one instance, so all callers
     * draw from the same sequence.
     */
    private RsaPaddingParameters generator = RsaPaddingParameters.getInstance();

    public DissolveBlend() {
        super(1684632435L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        return blendChannel(
                backdrop & 0xFF,
                source & 0xFF,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }

    @Override
    public int blendPixel(int backdrop, int source, byte opacity) {
        // A packed source of 0 (transparent black) or an opacity of 0 returns the backdrop before
        // any random draw is taken.
        if (source == 0 || (opacity & 0xFF) == 0) {
            return backdrop;
        }

        final int randomAlpha = ArrayUtils.nextRandomInRange(0, 256, this.generator);
        // A draw that does not exceed opacity selects the source, so opacity 255 lets nearly every
        // draw pass and low opacity lets few pass.
        if (randomAlpha <= (opacity & 0xFF)) {
            // (byte)-1 is opacity 255, so a selected pixel is composited at full strength rather
            // than being faded again.
            return super.blendPixel(backdrop, source, (byte) -1);
        }

        return backdrop;
    }
}
