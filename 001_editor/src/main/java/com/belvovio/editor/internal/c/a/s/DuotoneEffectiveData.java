/*
 * Maps each pixel's luminance onto a straight line between two colours: the darkest input goes to
 * the first colour and the brightest to nearly the second. Both colours live in ColorFormatHolder
 * objects that renderToSlide resolves, and applyEffect rewrites the B, G, R bytes of the buffer in
 * place, leaving alpha alone.
 */
package com.belvovio.editor.internal.c.a.s;

import java.awt.Color;

import com.belvovio.editor.internal.c.a.s.internal.compare.EqualityHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.lang.Casts;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class DuotoneEffectiveData extends EffectEffectiveData implements IDuotoneEffectiveData
{

    // FIELDS:

    ColorFormatHolder color1;
    ColorFormatHolder color2;


    // CONSTRUCTOR:

    DuotoneEffectiveData(ColorFormat color1, ColorFormat color2)
    {
        this.color1 = new ColorFormatHolder(color1);
        this.color2 = new ColorFormatHolder(color2);
    }


    // METHODS:

    @Override
    public final Color getColor1()
    {
        return Color2.toAwtColor(color1Value());
    }

    Color2 color1Value()
    {
        return color1.getColor();
    }

    @Override
    public final Color getColor2()
    {
        return Color2.toAwtColor(color2Value());
    }

    Color2 color2Value()
    {
        return color2.getColor();
    }

    @Override
    public boolean equals(Object other)
    {
        // safe cast
        final DuotoneEffectiveData _other = Casts.<DuotoneEffectiveData>asType(other, DuotoneEffectiveData.class);
        if (_other == null)
            return false;

        if (ObjectHelper.referenceEquals(this, other))
            return true;

        // Two instances are equal only when both holders match in order, so swapping the colours
        // makes them unequal.
        return EqualityHelper.equalsObject(this.color1, _other.color1) &&
               EqualityHelper.equalsObject(this.color2, _other.color2);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer p)
    {
        Color2 _color1 = color1Value().copy();
        Color2 _color2 = color2Value().copy();

        // Each second variable holds the difference from the first colour, not a channel value,
        // and is negative when the second colour is darker on that channel.
        int r1 = (int)_color1.getR() & 0xFF;
        int r2 = ((int)_color2.getR() & 0xFF) - r1;
        int g1 = (int)_color1.getG() & 0xFF;
        int g2 = ((int)_color2.getG() & 0xFF) - g1;
        int b1 = (int)_color1.getB() & 0xFF;
        int b2 = ((int)_color2.getB() & 0xFF) - b1;

        for (int i = 0; i < p.getPixels().length; i += 4)
        {
            // Luminance divided by 255 lies between 0 and about 0.9999, because the weights add up
            // to 0.9999 rather than 1.
            float value = (0.2126f * ((int)p.getPixels()[i + 2] & 0xFF) + 0.7151f * ((int)p.getPixels()[i + 1] & 0xFF) +
                           0.0722f * ((int)p.getPixels()[i] & 0xFF)) / 255;

            // Example: a first red of 0 and a second red of 200 with a mid grey input of 128 give
            // a value near 0.502 and a red near 100.4 before conversion to a byte.
            p.getPixels()[i + 2] = Casts.toByte(r1 + r2 * value, 13);
            p.getPixels()[i + 1] = Casts.toByte(g1 + g2 * value, 13);
            p.getPixels()[i] = Casts.toByte(b1 + b2 * value, 13);
        }

        return p;
    }

    @Override
    String describe()
    {
        return Strings.concatValues(super.describe(), color1Value(), ' ', color2Value());
    }

    @Override
    void renderToSlide(IBaseSlide slide, RenderContext renderContext)
    {
        color1.resolve(slide, renderContext);
        color2.resolve(slide, renderContext);
    }

}
