/*
 * Supplies the effective brightness and contrast of a luminance setting, reading an unset (NaN)
 * parent value as 0, and applies them to a slide image's pixel bytes; equality and the signature
 * string are built from the same effective values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class LuminanceEffect extends SlideChildBase<Luminance> implements ILuminanceEffectiveData, SlideTransformer, ILayoutMarker
{
    LuminanceEffect(final Luminance parent) {
        super(parent);
    }
    
    @Override
    public final float getBrightness() {
        // NaN in the parent means no value, so 0 is reported instead; getContrast does the same.
        if (!ObjectHelper.areEqual(Float.valueOf(this.parent.getBrightness()), Float.valueOf(Float.NaN))) {
            return this.parent.getBrightness();
        }
        return 0.0f;
    }
    
    @Override
    public final float getContrast() {
        if (!ObjectHelper.areEqual(Float.valueOf(this.parent.getContrast()), Float.valueOf(Float.NaN))) {
            return this.parent.getContrast();
        }
        return 0.0f;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        final LuminanceEffect o = TypeHelper.asType(obj, LuminanceEffect.class);
        // Compares effective values, so a parent holding NaN equals one holding 0.
        return o != null && this.getBrightness() == o.getBrightness() && this.getContrast() == o.getContrast();
    }
    
    @Override
    public final PixelBuffer transform(final PixelBuffer slideImage) {
        // Worked numbers: brightness 0 gives b = -127.5 and num3 = 127.5, and contrast 0 gives
        // num6 = tan(pi/4) = 1, so each byte maps to (v - 127.5) * 1 + 127.5 = v, unchanged;
        // contrast -100 gives num6 = 0, and every channel becomes 127.5 before conversion.
        final float b = (this.getBrightness() / 100.0f / 2.0f - 0.5f) * 255.0f;
        final float num3 = b + 255.0f;
        final float num6 = (float)MathHelper.tan((this.getContrast() / 100.0f + 1.0f) * 3.141592653589793 / 4.0);
        // adjusts the first three bytes of every 4-byte pixel, the fourth byte stays unchanged
        for (int i = 0; i < slideImage.getPixels().length; i += 4) {
            slideImage.getPixels()[i + 2] = TypeHelper.toByte(Float.valueOf(MiscUtils.clampFloat(((slideImage.getPixels()[i + 2] & 0xFF) + b) * num6 + num3, 0.0f, 255.0f)), 13);
            slideImage.getPixels()[i + 1] = TypeHelper.toByte(Float.valueOf(MiscUtils.clampFloat(((slideImage.getPixels()[i + 1] & 0xFF) + b) * num6 + num3, 0.0f, 255.0f)), 13);
            slideImage.getPixels()[i] = TypeHelper.toByte(Float.valueOf(MiscUtils.clampFloat(((slideImage.getPixels()[i] & 0xFF) + b) * num6 + num3, 0.0f, 255.0f)), 13);
        }
        return slideImage;
    }
    
    @Override
    public final String getSignature() {
        // Lists the type name, brightness and contrast, each followed by a space, with the numbers
        // in invariant format.
        return StringHelper.concat(new Object[] { ObjectHelper.getType(this).getName(), ' ', SingleUtils.toInvariantString(this.getBrightness()), ' ', SingleUtils.toInvariantString(this.getContrast()), ' ' });
    }
}
