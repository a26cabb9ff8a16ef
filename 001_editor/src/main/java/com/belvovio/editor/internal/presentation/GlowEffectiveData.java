/*
 * Holds the resolved glow radius and color for one Glow effect. applyLocal first takes the radius
 * and color settings from a base data object, then lets the Glow's own radius, when set, override
 * them. apply then resolves the color against a slide and style key, and getColor converts that
 * resolved color. The color resolver is created lazily and shared by applyLocal, apply,
 * matchesEffective and getLabel.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

/**
 * Defines formatting for the glow effect.
 */
final class GlowEffectiveData extends EffectCache<Glow, GlowEffectiveData> implements IGlowEffectiveData
{
    private ColorResolver fillFormat;

    /**
     * NaN until a radius is copied in by applyLocal or set by createDefault.
     */
    private double radius = Double.NaN;

    static final GlowEffectiveData DEFAULT = createDefault();

    GlowEffectiveData(Glow effect)
    {
        super(effect, Glow.class, GlowEffectiveData.class);
    }

    /**
     * Gets glow radius.
     *
     * @return Glow radius.
     */
    @Override
    public final double getRadius()
    {
        return radius;
    }

    /**
     * Gets the color of the glow.
     *
     * @return Color of the glow.
     */
    @Override
    public final Color getColor()
    {
        return Color2.toJavaColor(getFillColorData());
    }

    Color2 getFillColorData()
    {
        return fillFormat.getResolvedColor();
    }

    static GlowEffectiveData createDefault()
    {
        // The default has no source Glow, a copy of the default color and radius 0, so it can
        // serve as the base passed to applyLocal.
        GlowEffectiveData glow = new GlowEffectiveData(null);
        glow.getFillFormat().setFormat(Color2.getDefault().copy());
        glow.radius = 0.0;
        return glow;
    }

    @Override
    void applyLocal(ILayoutMarker local, Glow out)
    {
        // The base must be a GlowEffectiveData, or this cast fails.
        GlowEffectiveData defaultEffect = (GlowEffectiveData) local;
        radius = defaultEffect.radius;

        // NaN on the Glow means its radius is unset, so the inherited radius is kept.
        if (!ObjectHelper.areEqual(out.getRadius(), Double.NaN))
        {
            radius = out.getRadius();
        }

        // Merges the base color with the Glow's own color and stores the result in this resolver.
        getFillFormat().inheritWithFormat(defaultEffect.getFillFormat(), (ColorFormat) out.getColor());
    }

    @Override
    public void apply(IBaseSlide slide, StyleKey key)
    {
        fillFormat.resolve(slide, key);
    }

    @Override
    boolean matchesEffective(GlowEffectiveData effect)
    {
        if (effect == null)
        {
            return false;
        }

        if (ObjectHelper.areSame(this, effect))
        {
            return true;
        }

        // Effects match only when the radii are exactly equal and the color formats match.
        return getRadius() == effect.getRadius()
                && getFillFormat().matches(effect.getFillFormat());
    }

    final ColorResolver getFillFormat()
    {
        if (fillFormat == null)
        {
            fillFormat = new ColorResolver();
        }

        return fillFormat;
    }

    @Override
    public PixelBuffer transform(PixelBuffer positioned)
    {
        // A glow leaves the pixel buffer unchanged.
        return positioned;
    }

    @Override
    public String getLabel()
    {
        // Yields the base label, the radius and the color text, joined by spaces; the color part
        // is empty while no resolver exists.
        return StringHelper.concat(new Object[]{super.getLabel(),
                ' ',
                DoubleUtils.toInvariantString(radius),
                ' ',
                fillFormat != null ? fillFormat.toString() : ""});
    }
}
