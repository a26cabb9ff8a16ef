/*
 * Wraps an HSL value as an HSL color shift that exposes its three components, applies them to a
 * pixel buffer and describes itself as a label.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Defines Hsl color shift.
 
*/
final class HslColor extends SlideChildBase<HSL> implements IHSLEffectiveData, SlideTransformer, ILayoutMarker
{
    HslColor(HSL hsl)
    {
        super(hsl);
    }

    @Override
    public final float getHue()
    {
        // Returns 0 in place of the parent's hue when ObjectHelper.areEqual matches it to NaN;
        // saturation and luminance below follow the same rule, with luminance reading the parent's
        // lightness.
        return !ObjectHelper.areEqual(parent.getHue(), Float.NaN) ? parent.getHue() : 0;
    }

    @Override
    public final float getSaturation()
    {
        return !ObjectHelper.areEqual(parent.getSaturation(), Float.NaN) ? parent.getSaturation() : 0;
    }

    @Override
    public final float getLuminance()
    {
        return !ObjectHelper.areEqual(parent.getLightness(), Float.NaN) ? parent.getLightness() : 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        HslColor other = TypeHelper.asType(obj, HslColor.class);
        if (other == null)
        {
            return false;
        }

        // Compares the substituted getter values rather than the parent's raw fields, so two
        // parents that differ only by NaN versus 0 in a component compare equal.
        return this.getHue() == other.getHue() && this.getSaturation() == other.getSaturation() && this.getLuminance() == other.getLuminance();
    }


    @Override
    public final PixelBuffer transform(PixelBuffer source)
    {
        return HSL.adjustHsl(source, this.getHue(), this.getSaturation(), this.getLuminance());
    }

    @Override
    public final String getLabel()
    {
        // Joins the runtime class name and the three components, each in invariant float format,
        // with single spaces between them.
        return StringHelper.concat(new Object[] {ObjectHelper.getType(this).getName(), ' ', SingleUtils.toInvariantString(this.getHue()), ' ', SingleUtils.toInvariantString(this.getSaturation()), ' ', SingleUtils.toInvariantString(this.getLuminance())});
    }

}
