/*
 * Base class for blend modes. blendPixel splits two packed ARGB ints into bytes, combines the
 * alphas with dodgeChannel, calls the subclass's per-channel blend for R, G and B, and packs the
 * result. Subclasses either override only blend, building on blendChannel (weighted by alpha) or
 * mixChannel (opacity only), or also override blendPixel to transform the source first and then
 * call super.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public abstract class BlendMode2 {
    /**
     * The key identifies the mode and is the key the factory stores the instance under.
     */
    private final long key;

    public BlendMode2(long key) {
        this.key = key;
    }

    public long getKey() {
        return this.key;
    }

    public abstract byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha);

    public int blendPixel(int backdrop, int source, byte opacity) {
        // The unsigned shift yields alpha without sign bits. The byte casts keep only the low 8
        // bits, so the source channels need no mask.
        byte backdropAlpha = (byte)(backdrop >>> 24);
        byte backdropR = (byte)((backdrop >> 16) & 0xFF);
        byte backdropG = (byte)((backdrop >> 8) & 0xFF);
        byte backdropB = (byte)(backdrop & 0xFF);
        byte sourceAlpha = (byte)(source >>> 24);
        byte sourceR = (byte)(source >> 16);
        byte sourceG = (byte)(source >> 8);
        byte sourceB = (byte)(source & 0xFF);
        byte newAlpha;
        byte newR;
        byte newG;
        byte newB;
        // With a transparent backdrop the source color passes through unchanged and only its alpha
        // is scaled by opacity. For example, source alpha 200 at opacity 128 gives about 100.
        if ((backdropAlpha & 0xFF) > 0) {
            // Example: backdrop alpha 128, source alpha 255, opacity 255 gives 128 + 255*(127/255)
            // = 255.
            newAlpha = dodgeChannel(backdropAlpha & 0xFF, sourceAlpha & 0xFF, opacity & 0xFF);
            newR = blend(backdropR, sourceR, opacity, backdropAlpha, sourceAlpha);
            newG = blend(backdropG, sourceG, opacity, backdropAlpha, sourceAlpha);
            newB = blend(backdropB, sourceB, opacity, backdropAlpha, sourceAlpha);
        } else {
           newAlpha = TypeHelper.toByte((sourceAlpha & 0xFF) * (opacity & 0xFF)/255.0);
           newR = sourceR;
           newG = sourceG;
           newB = sourceB;
        }

        return (newAlpha & 0xFF) << 24 | (newR & 0xFF) << 16 | (newG & 0xFF) << 8 | (newB & 0xFF);
    }

    // composites the source channel over the backdrop channel, weighted by alphas and opacity
    protected final byte blendChannel(int backdrop, int source, int backdropAlpha, int sourceAlpha, int opacity) {
        // Because blendPixel calls this only when backdrop alpha is above 0, the denominator stays
        // positive. If source alpha or opacity is 0, the result is exactly the backdrop. Example:
        // backdrop 0, source 255, both alphas 255, opacity 128: sO is about 0.502, so c =
        // 255*0.502/1.0, which is about 128.
        final double sO = sourceAlpha / 255.0 * (opacity / 255.0);
        final double bA = backdropAlpha / 255.0;
        final double c = (source * sO + backdrop * bA * (1.0 - sO)) / (sO + bA * (1.0 - sO));
        return TypeHelper.toByte(ExtendedMath.roundToEven(c));
    }

    // linear interpolation from backdrop to source in 8.8 fixed point
    protected final byte mixChannel(int backdrop, int source, int opacity) {
        // Addition binds tighter than the shift, so the whole sum is shifted. Example: backdrop
        // 100, source 200, opacity 255 gives (25600+25500)>>8 = 199, just short of the source.
        return (byte)((backdrop << 8) + (((source - backdrop) * opacity)) >> 8);
    }

    protected final byte dodgeChannel(int backdropAlpha, int sourceAlpha, int opacity) {
        // The min caps the combined alpha at 255.
        return TypeHelper.toByte(ExtendedMath.min(255.0, backdropAlpha + sourceAlpha * (1.0 - backdropAlpha/255.0) * (opacity/255.0)));
    }
}
