/*
 * Fills every pixel of a B, G, R, A buffer with one colour while keeping each pixel's alpha, so
 * outline and transparency survive but all hue and detail are lost. The colour sits in a
 * ColorFormatHolder that renderToSlide resolves for a slide and render context.
 */
package com.belvovio.editor.internal.c.a.s;

import java.awt.Color;

import com.belvovio.editor.internal.c.a.s.internal.compare.EqualityHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.lang.Casts;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class ColorReplaceEffectiveData extends EffectEffectiveData implements IColorReplaceEffectiveData
{

    // FIELDS:

    ColorFormatHolder color;


    // CONSTRUCTOR:

    ColorReplaceEffectiveData(ColorFormat color)
    {
        this.color = new ColorFormatHolder(color);
    }


    // METHODS:

    @Override
    public final Color getColor()
    {
        return Color2.toAwtColor(colorValue());
    }

    Color2 colorValue()
    {
        return color.getColor();
    }

    @Override
    public boolean equals(Object other)
    {
        // safe cast
        final ColorReplaceEffectiveData _other = Casts.<ColorReplaceEffectiveData>asType(other, ColorReplaceEffectiveData.class);
        if (_other == null)
            return false;

        if (ObjectHelper.referenceEquals(this, other))
            return true;

        // Equality rests only on the holder's own equals.
        return EqualityHelper.equalsObject(this.color, _other.color);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer p)
    {
        // Example: replacing with red (255, 0, 0) turns a half-transparent blue pixel into
        // half-transparent red, because byte i + 3 is never written.
        Color2 _color = colorValue().copy();

        for (int i = 0; i < p.getPixels().length; i += 4)
        {
            p.getPixels()[i + 2] = _color.getR();
            p.getPixels()[i + 1] = _color.getG();
            p.getPixels()[i] = _color.getB();
        }

        return p;
    }

    @Override
    String describe()
    {
        // Appends the Color2 value from the holder after the runtime class name.
        return Strings.concatValues(super.describe(), colorValue());
    }

    @Override
    void renderToSlide(IBaseSlide slide, RenderContext renderContext)
    {
        color.resolve(slide, renderContext);
    }

}
