/*
 * Copies a shadow described by CSS-like graphic properties onto an effect format. Shadow type 1
 * turns on an outer shadow and sets its color, opacity, distance and direction. Type 2 turns the
 * shadow off, and any other type leaves the effect format unchanged. Null arguments throw before
 * anything is changed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.globalization.MathHelper;

class EffectFormatConverter {
    public static void applyEffectFormat(
            IEffectFormat effectFormat, GraphicProperties graphicProperties,
            SlideStyleIndex styleIndex) {
        if (effectFormat == null) {
            throw new ArgumentNullException("effectFormat");
        }

        if (graphicProperties == null) {
            throw new ArgumentNullException("graphicProperties");
        }

        switch (graphicProperties.getShadowType()) {
            case 1:
                effectFormat.enableOuterShadowEffect();
                IOuterShadow shadow = effectFormat.getOuterShadowEffect();
                // Color and opacity are applied only when a shadow color is given; an opacity
                // without a color is ignored.
                if (CssValues.hasText(graphicProperties.getShadowColor()))
                {
                    ((ColorFormat) shadow.getShadowColor()).setColor(CssValues.parseRgbColor(graphicProperties.getShadowColor()).copy());
                    if (CssValues.hasText(graphicProperties.getShadowAlpha()))
                    {
                        int shadowOpacity = CssValues.parseInt(graphicProperties.getShadowAlpha());
                        // Opacity is a percentage. Values 0 to 99 are added as a fraction, so 40
                        // becomes 0.4, while 100 and out-of-range values add nothing.
                        if (shadowOpacity < 100 && shadowOpacity >= 0)
                        {
                            shadow.getShadowColor().getColorTransform().add(5, (float) shadowOpacity / 100f);
                        }
                    }
                }
                // These defaults stay in place when neither offset is given.
                shadow.setDistance(3d);
                shadow.setDirection(45f);
                shadow.setRectangleAlign((byte) 0);
                if (CssValues.hasText(graphicProperties.getOffsetX()) || CssValues.hasText(graphicProperties.getOffsetY()))
                {
                    double offsetX = CssValues.parseLengthOr(graphicProperties.getOffsetX(), 0d);
                    double offsetY = CssValues.parseLengthOr(graphicProperties.getOffsetY(), 0d);

                    // Both offsets zero, including unparsable ones that fall back to 0, give a
                    // shadow with no distance and no direction.
                    if (offsetX == 0 && offsetY == 0)
                    {
                        shadow.setDistance(0d);
                        shadow.setDirection(0f);
                    }
                    else if (offsetX != 0)
                    {
                        // Only eight directions are produced, and when X is non-zero the distance
                        // comes from |offsetX| alone. For example, offsetX -4 and offsetY 2 give
                        // distance 4 and direction 135.
                        shadow.setDistance(MathHelper.abs(offsetX));
                        if (offsetY > 0)
                        {
                            shadow.setDirection(offsetX < 0 ? 135f : 45f);
                        }
                        else if (offsetY == 0)
                        {
                            shadow.setDirection(offsetX < 0 ? 180f : 0f);
                        }
                        else
                        {
                            shadow.setDirection(offsetX < 0 ? 225f : 315f);
                        }
                    }
                    else if(offsetY != 0)
                    {
                        // With a purely vertical offset, a positive Y gives direction 90 and a
                        // negative Y gives 270.
                        shadow.setDistance(MathHelper.abs(offsetY));
                        if (offsetY > 0)
                        {
                            shadow.setDirection(90f);
                        }
                        else
                        {
                            shadow.setDirection(270f);
                        }
                    }
                }

                break;

            case 2:
                effectFormat.disableOuterShadowEffect();
                break;
        }
    }
}
