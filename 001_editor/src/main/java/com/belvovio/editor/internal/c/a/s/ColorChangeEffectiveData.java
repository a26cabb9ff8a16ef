/*
 * Replaces pixels whose colour lies near a source colour with a target colour, and can also test
 * and replace alpha. Both colours sit in ColorFormatHolder objects that renderToSlide resolves
 * against a slide and render context, and the getters convert them to AWT colours. applyEffect
 * edits B, G, R, A byte quadruples in place and returns the same buffer.
 */
package com.belvovio.editor.internal.c.a.s;

import java.awt.Color;

import com.belvovio.editor.internal.c.a.s.internal.compare.EqualityHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.lang.Casts;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class ColorChangeEffectiveData extends EffectEffectiveData implements IColorChangeEffectiveData
{

    // FIELDS:

    ColorFormatHolder fromColor;
    ColorFormatHolder toColor;
    /**
     * When true, alpha takes part in both the match test and the replacement; when false, alpha
     * bytes are neither tested nor changed.
     */
    private boolean useAlpha;


    // CONSTRUCTOR:

    ColorChangeEffectiveData(ColorFormat fromColor, ColorFormat toColor, boolean useAlpha)
    {
        // Each ColorFormat gets its own holder; renderToSlide later calls resolve on these
        // holders.
        this.fromColor = new ColorFormatHolder(fromColor);
        this.toColor = new ColorFormatHolder(toColor);
        this.useAlpha = useAlpha;
    }


    // METHODS:

    @Override
    public final Color getFromColor()
    {
        return Color2.toAwtColor(fromColorValue());
    }

    Color2 fromColorValue()
    {
        return fromColor.getColor();
    }

    @Override
    public final Color getToColor()
    {
        return Color2.toAwtColor(toColorValue());
    }

    Color2 toColorValue()
    {
        return toColor.getColor();
    }

    @Override
    public final boolean getUseAlpha()
    {
        return useAlpha;
    }

    @Override
    public boolean equals(Object other)
    {
        // safe cast
        final ColorChangeEffectiveData _other = Casts.<ColorChangeEffectiveData>asType(other, ColorChangeEffectiveData.class);
        if (_other == null)
            return false;

        if (ObjectHelper.referenceEquals(this, other))
            return true;

        // Holders are compared with the object helper, so the result rests on ColorFormatHolder's
        // own equality; useAlpha must match exactly.
        return EqualityHelper.equalsObject(this.fromColor, _other.fromColor) &&
               EqualityHelper.equalsObject(this.toColor, _other.toColor) && this.useAlpha == _other.useAlpha;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer p)
    {
        // Tolerance around each source channel. The comparisons below are strict, so a source red
        // of 100 gives bounds 83 and 117 and matches pixel reds 84 through 116.
        final int precision = 17;

        Color2 _fromColor = fromColorValue().copy();
        Color2 _toColor = toColorValue().copy();

        // Masking with 0xFF reads each byte as 0 to 255 rather than as a signed value. A bound may
        // fall below 0 or above 255, and then that side never excludes a pixel; a source red of 5
        // gives a lower bound of -12.
        int rr1 = ((int)_fromColor.getR() & 0xFF) - precision;
        int rr2 = ((int)_fromColor.getR() & 0xFF) + precision;
        int g1 = ((int)_fromColor.getG() & 0xFF) - precision;
        int g2 = ((int)_fromColor.getG() & 0xFF) + precision;
        int b1 = ((int)_fromColor.getB() & 0xFF) - precision;
        int b2 = ((int)_fromColor.getB() & 0xFF) + precision;

        if (useAlpha)
        {
            int a1 = ((int)_fromColor.getA() & 0xFF) - precision;
            int a2 = ((int)_fromColor.getA() & 0xFF) + precision;

            for (int i = 0; i < p.getPixels().length; i += 4)
            {
                // A pixel matches only when all four channels sit strictly inside their windows;
                // then all four bytes, alpha included, take the target colour.
                if ((a1 < ((int)p.getPixels()[i + 3] & 0xFF)) && (((int)p.getPixels()[i + 3] & 0xFF) < a2) &&
                    (rr1 < ((int)p.getPixels()[i + 2] & 0xFF)) && (((int)p.getPixels()[i + 2] & 0xFF) < rr2) &&
                    (g1 < ((int)p.getPixels()[i + 1] & 0xFF)) && (((int)p.getPixels()[i + 1] & 0xFF) < g2) &&
                    (b1 < ((int)p.getPixels()[i] & 0xFF)) && (((int)p.getPixels()[i] & 0xFF) < b2))
                {
                    p.getPixels()[i + 3] = _toColor.getA();
                    p.getPixels()[i + 2] = _toColor.getR();
                    p.getPixels()[i + 1] = _toColor.getG();
                    p.getPixels()[i] = _toColor.getB();
                }
            }
        }
        else
        {
            for (int i = 0; i < p.getPixels().length; i += 4)
            {
                // Same test without alpha; the alpha byte of a matching pixel keeps its value.
                if ((rr1 < ((int)p.getPixels()[i + 2] & 0xFF)) && (((int)p.getPixels()[i + 2] & 0xFF) < rr2) &&
                    (g1 < ((int)p.getPixels()[i + 1] & 0xFF)) && (((int)p.getPixels()[i + 1] & 0xFF) < g2) &&
                    (b1 < ((int)p.getPixels()[i] & 0xFF)) && (((int)p.getPixels()[i] & 0xFF) < b2))
                {
                    p.getPixels()[i + 2] = _toColor.getR();
                    p.getPixels()[i + 1] = _toColor.getG();
                    p.getPixels()[i] = _toColor.getB();
                }
            }
        }

        return p;
    }

    @Override
    String describe()
    {
        return Strings.concatValues(super.describe(), fromColorValue(), " ", toColorValue(), ' ', useAlpha);
    }

    @Override
    void renderToSlide(IBaseSlide slide, RenderContext renderContext)
    {
        fromColor.resolve(slide, renderContext);
        toColor.resolve(slide, renderContext);
    }

}
