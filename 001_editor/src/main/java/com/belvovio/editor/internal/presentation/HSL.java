/*
 * Applies a hue, saturation and lightness adjustment to a buffer of 4-byte pixels as one image
 * transform. The three values are fixed at construction, and applyTransform hands them to
 * adjustHsl, which rewrites each pixel in place and returns the same buffer. getEffective and
 * getEffectiveData share one lazily built HslColor. Two instances are equal when their three
 * values match under equalsFloat.
 */
package com.belvovio.editor.internal.presentation;

public class HSL extends ImageTransformOperation implements IHSL, EffectiveDataProvider {
    private float hue;
    private float saturation;
    private float lightness;
    /**
     * Null until getEffectiveData first runs, then kept for the object's lifetime.
     */
    private HslColor effectiveData;

    HSL(float hue, float saturation, float lightness, ParentProvider parentProvider) {
        super(parentProvider);

        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;

        // Runs last, after hue, saturation and lightness are stored.
        initialize();
    }

    @Override
    public final IHSLEffectiveData getEffective() {
        return getEffectiveData();
    }

    /**
     * Builds the HslColor from this object once and returns that same instance on every later
     * call, including calls made through getEffective.
     */
    final HslColor getEffectiveData() {
        if (this.effectiveData == null) {
            this.effectiveData = new HslColor(this);
        }
        return this.effectiveData;
    }

    final float getHue() {
        return this.hue;
    }

    final float getSaturation() {
        return this.saturation;
    }

    final float getLightness() {
        return this.lightness;
    }

    /**
     * Each group of four bytes is read with blue at i, green at i+1 and red at i+2, and the byte
     * at i+3 is left as it is. saturation and lightness are percentages: 100 keeps a value, 50
     * halves it.
     */
    static PixelBuffer adjustHsl(PixelBuffer sourceBuffer, float hue, float saturation, float lightness) {
        float rgbVector, g, b;
        float newRed, newGreen, newBlue;
        float sat, l;
        int i;
        sat = saturation / 100;
        l = lightness / 100;
        rgbVector = 0f;
        g = 0f;
        b = 0f;
        for (i = 0; i < sourceBuffer.getPixels().length; i += 4) {
            // Single-element arrays serve as out parameters for rgbToHsl, and the three results
            // are copied back into rgbVector, b and g just below.
            float[] hueRef = {rgbVector};
            float[] bRef = {b};
            float[] gRef = {g};
            ColorFormat.rgbToHsl((sourceBuffer.getPixels()[i + 2] & 0xff) / 255f, (sourceBuffer.getPixels()[i + 1] & 0xff) / 255f, (sourceBuffer.getPixels()[i] & 0xff) / 255f, hueRef, bRef, gRef);
            rgbVector = hueRef[0];
            b = bRef[0];
            g = gRef[0];
            // Shifts the hue by the offset reduced modulo 360 and moves negative results back into
            // range. For example, hue 10 with offset -30 gives -20, which becomes 340. An offset
            // of 400 adds 40.
            rgbVector += hue % 360f;
            if (rgbVector < 0) {
                rgbVector += 360f;
            }
            // The value in b is scaled by l and the value in g by sat, and each is clamped to
            // 0..1. For example, b = 0.8 with lightness 150 gives 1.2, which is clamped to 1.
            FloatColor n = ColorFormat.hslToColor(rgbVector, com.belvovio.editor.internal.presentation.internal.util.MathUtils.clampFloat(b * l, 0, 1f), com.belvovio.editor.internal.presentation.internal.util.MathUtils.clampFloat(g * sat, 0, 1f));
            newRed = n.red;
            newGreen = n.green;
            newBlue = n.blue;
            // Channels are written back in the order they were read, with red at i+2 and blue at
            // i.
            sourceBuffer.getPixels()[i + 2] = com.belvovio.editor.internal.c.a.ms.lang.Operators.castToByte(Float.valueOf(newRed * 255), 13);
            sourceBuffer.getPixels()[i + 1] = com.belvovio.editor.internal.c.a.ms.lang.Operators.castToByte(Float.valueOf(newGreen * 255), 13);
            sourceBuffer.getPixels()[i] = com.belvovio.editor.internal.c.a.ms.lang.Operators.castToByte(Float.valueOf(newBlue * 255), 13);
        }

        return sourceBuffer;
    }

    @Override
    PixelBuffer applyTransform(PixelBuffer pixelBuffer, IBaseSlide slide) {
        // The slide argument is not used, and the stored values are applied to the given buffer.
        return adjustHsl(pixelBuffer, getHue(), getSaturation(), getLightness());
    }

    @Override
    String toStyleString(IBaseSlide slide, FloatColor c) {
        // Gives formatString the base style string followed by the hue, saturation and lightness,
        // each as invariant number text and separated by single spaces.
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.formatString(new Object[]{super.toStyleString(slide, c),
                com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.toInvariantString(hue), Character.valueOf(' '),
                com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.toInvariantString(saturation), Character.valueOf(' '),
                com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.toInvariantString(lightness)});
    }

    @Override
    public boolean equals(Object obj) {
        // A null result from asType returns false before the reference check. After that, all
        // three values must match under equalsFloat.
        HSL other = com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(obj, HSL.class);
        if (other == null) {
            return false;
        }
        if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj)) {
            return true;
        }
        return (com.belvovio.editor.internal.presentation.internal.util.MathUtils.equalsFloat(hue, other.hue) &&
                com.belvovio.editor.internal.presentation.internal.util.MathUtils.equalsFloat(saturation, other.saturation) &&
                com.belvovio.editor.internal.presentation.internal.util.MathUtils.equalsFloat(lightness, other.lightness));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
