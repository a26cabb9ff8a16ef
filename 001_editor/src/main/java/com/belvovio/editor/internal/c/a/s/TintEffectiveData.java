/*
 * Shifts the hue of every pixel in a four-byte-per-pixel buffer toward a fixed target hue by a
 * percentage, keeping saturation and value as converted, and compares instances by their two float
 * settings. applyEffect converts each pixel to HSV with ColorFormat, moves the hue the shorter way
 * around the colour wheel, converts back and writes the clamped bytes into the same buffer it
 * returns. describe extends the base description with both settings.
 */
package com.belvovio.editor.internal.c.a.s;

public class TintEffectiveData extends EffectEffectiveData implements ITintEffectiveData {
    private final float hue;
    private final float amount;

    /**
     * Stores both values as given with no range check; applyEffect reads hue in degrees and amount
     * as a percentage.
     */
    TintEffectiveData(float hue, float amount) {
        this.hue = hue;
        this.amount = amount;
    }

    @Override
    public final float getHue() {
        return this.hue;
    }

    @Override
    public final float getAmount() {
        return this.amount;
    }

    @Override
    public boolean equals(Object value) {
        TintEffectiveData other = com.belvovio.editor.internal.c.a.s.internal.conversion.Casts.cast(value, TintEffectiveData.class);
        if (other == null) {
            return false;
        }
        if (com.belvovio.editor.internal.c.a.s.ms.System.ReferenceComparer.isSame(this, value)) {
            return true;
        }
        return com.belvovio.editor.internal.c.a.s.internal.comparison.FloatComparer.equal(this.hue, other.hue) && com.belvovio.editor.internal.c.a.s.internal.comparison.FloatComparer.equal(this.amount, other.amount);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer pixels) {
        // An amount of 100 gives factor 1, which moves each pixel fully onto the target hue; 0
        // leaves hues unchanged.
        float factor = this.amount / 100.0F;
        float h = 0.0F;
        float s = 0.0F;
        float v = 0.0F;
        // four bytes per pixel, blue at i, green at i + 1, red at i + 2
        for (int i = 0; i < pixels.getPixels().length; i += 4) {
            // The one-element arrays act as output slots that rgbToHsv fills with the pixel's hue,
            // saturation and value.
            float[] componentHsv = new float[]{h};
            float[] componentHsv2 = new float[]{s};
            float[] componentHsv3 = new float[]{v};
            ColorFormat.rgbToHsv((pixels.getPixels()[i + 2] & 0xFF) / 255.0F, (pixels.getPixels()[i + 1] & 0xFF) / 255.0F, (pixels.getPixels()[i] & 0xFF) / 255.0F, componentHsv, componentHsv2, componentHsv3);
            h = componentHsv[0];
            s = componentHsv2[0];
            v = componentHsv3[0];
            // shortest angular distance from the pixel hue to the tint hue
            float difference = (this.hue - h) % 360.0F;
            if (difference < -180.0F) {
                difference += 360.0F;
            }
            else if (difference > 180.0F) {
                difference -= 360.0F;
            }
            h = (h + difference * factor) % 360.0F;
            RgbColor color = ColorFormat.hsvToRgb(h, s, v);
            // Writes back in the same blue-green-red order the values were read, changing the
            // caller's buffer in place.
            pixels.getPixels()[i + 2] = com.belvovio.editor.internal.c.a.s.internal.conversion.Casts.clampToByte(color.red * 255.0F, 13);
            pixels.getPixels()[i + 1] = com.belvovio.editor.internal.c.a.s.internal.conversion.Casts.clampToByte(color.green * 255.0F, 13);
            pixels.getPixels()[i] = com.belvovio.editor.internal.c.a.s.internal.conversion.Casts.clampToByte(color.blue * 255.0F, 13);
        }
        return pixels;
    }

    @Override
    String describe() {
        // Appends hue, a space and amount to the base class description.
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(super.describe(), com.belvovio.editor.internal.c.a.s.ms.System.FloatParser.toStr(this.hue), ' ', com.belvovio.editor.internal.c.a.s.ms.System.FloatParser.toStr(this.amount));
    }
}
