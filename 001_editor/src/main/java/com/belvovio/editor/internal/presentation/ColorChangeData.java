/*
 * Holds the effective from and to colors and the alpha flag of a color-change effect. applyFormat
 * inherits them from a source and a panel, apply resolves them against a slide, and transform then
 * uses them to recolor a pixel buffer. The two ColorResolver fields are created lazily by their
 * getters. The color accessors read the fields directly, so a getter, createDefault or applyFormat
 * must have run before them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.awt.Color;

final class ColorChangeData
        extends EffectCache<ColorChange, ColorChangeData>
        implements IColorChangeEffectiveData {
    ColorResolver fromTransform;

    ColorChangeData(ColorChange panel) {
        super(panel, ColorChange.class, ColorChangeData.class);
    }

    ColorResolver toTransform;

    @Override
    public final Color getFromColor() {
        return Color2.toAwtColor(fromColorValue());
    }

    Color2 fromColorValue() {
        // Reads the field rather than getFromTransform, so a NullPointerException follows if the
        // resolver was never created; toColorValue works the same way.
        return fromTransform.getResolvedColor();
    }

    @Override
    public final Color getToColor() {
        return Color2.toAwtColor(toColorValue());
    }

    Color2 toColorValue() {
        return toTransform.getResolvedColor();
    }

    /**
     * Tri-state flag: -1 is unset, 0 is false and 1 is true. getUseAlpha reports true only for 1,
     * so an unset flag reads as false.
     */
    private byte useAlpha = -1;

    @Override
    public final boolean getUseAlpha() {
        return useAlpha == 1;
    }

    /**
     * Builds an instance with no panel, the default color in both resolvers and alpha switched
     * off; EMPTY holds the result as the baseline.
     */
    static ColorChangeData createDefault() {
        ColorChangeData cached = new ColorChangeData(null);
        cached.getFromTransform().copyTo(Color2.getDefault().copy());
        cached.getToTransform().copyTo(Color2.getDefault().copy());
        cached.useAlpha = NullableBool.False;
        return cached;
    }

    static final ColorChangeData EMPTY = createDefault();

    @Override
    void applyFormat(ILayoutMarker src, ColorChange panel) {
        ColorChangeData source = (ColorChangeData) src;

        // The source's alpha flag is taken first and then replaced by the panel's 0 or 1, so the
        // panel's value is the one that remains.
        useAlpha = source.useAlpha;

        int value = panel.isUseAlpha() ? 1 : 0;
        if (value != -1) {
            useAlpha = (byte) value;
        }

        // Each resolver inherits from the matching source resolver, with the panel's color format
        // applied over it.
        getFromTransform().inheritWithFormat(source.getFromTransform(), (ColorFormat) panel.getFromColor());
        getToTransform().inheritWithFormat(source.getToTransform(), (ColorFormat) panel.getToColor());
    }


    @Override
    public void apply(IBaseSlide target, StyleKey key) {
        // Both resolvers are resolved with the same slide and style key, so the from and to colors
        // come from one context.
        getFromTransform().resolve(target, key);
        getToTransform().resolve(target, key);
    }

    @Override
    boolean isEqualTo(ColorChangeData effective) {
        if (effective == null) {
            return false;
        }
        // Same instance: equal without comparing the fields.
        if (ObjectHelper.areSame(this, effective)) {
            return true;
        }
        // Equality covers the alpha flag and both resolvers; an unset flag and a false flag
        // compare as equal, because both read as false.
        return getUseAlpha() == effective.getUseAlpha() &&
                getFromTransform().equals(effective.getFromTransform()) &&
                getToTransform().equals(effective.getToTransform());
    }

    final ColorResolver getFromTransform() {
        if (fromTransform == null) {
            fromTransform = new ColorResolver();
        }
        return fromTransform;
    }

    final ColorResolver getToTransform() {
        if (toTransform == null) {
            toTransform = new ColorResolver();
        }
        return toTransform;
    }

    @Override
    public PixelBuffer transform(PixelBuffer src) {
        Color2 c1 = fromColorValue().copy();
        Color2 c2 = toColorValue().copy();

        // The bounds are exclusive, so a channel matches when it lies within 16 of the from color.
        // For red 200 the bounds are 183 and 217, so values 184 through 216 match.
        int from_r_l = (c1.getRed() & 0xff) - 17;
        int from_r_h = (c1.getRed() & 0xff) + 17;
        int from_g_l = (c1.getGreen() & 0xff) - 17;
        int from_g_h = (c1.getGreen() & 0xff) + 17;
        int from_b_l = (c1.getBlue() & 0xff) - 17;
        int from_b_h = (c1.getBlue() & 0xff) + 17;
        // With alpha on, the alpha byte must also match and is overwritten. Otherwise only red,
        // green and blue are compared and replaced, and the pixel keeps its own alpha.
        if (getUseAlpha()) {
            int from_a_l = (c1.getAlpha() & 0xff) - 17;
            int from_a_h = (c1.getAlpha() & 0xff) + 17;

            for (int i = 0; i < src.getPixels().length; i += 4) {
                if ((from_a_l < (src.getPixels()[i + 3] & 0xff)) && (src.getPixels()[i + 3] & 0xff) < from_a_h
                        && (from_r_l < (src.getPixels()[i + 2] & 0xff)) && (src.getPixels()[i + 2] & 0xff) < from_r_h
                        && (from_g_l < (src.getPixels()[i + 1] & 0xff)) && (src.getPixels()[i + 1] & 0xff) < from_g_h
                        && (from_b_l < (src.getPixels()[i] & 0xff)) && (src.getPixels()[i] & 0xff) < from_b_h) {
                    src.getPixels()[i + 3] = c2.getAlpha();
                    src.getPixels()[i + 2] = c2.getRed();
                    src.getPixels()[i + 1] = c2.getGreen();
                    src.getPixels()[i] = c2.getBlue();
                }
            }
        } else {
            for (int i = 0; i < src.getPixels().length; i += 4) {
                if ((from_r_l < (src.getPixels()[i + 2] & 0xff)) && (src.getPixels()[i + 2] & 0xff) < from_r_h
                        && (from_g_l < (src.getPixels()[i + 1] & 0xff)) && (src.getPixels()[i + 1] & 0xff) < from_g_h
                        && (from_b_l < (src.getPixels()[i] & 0xff)) && (src.getPixels()[i] & 0xff) < from_b_h) {
                    src.getPixels()[i + 2] = c2.getRed();
                    src.getPixels()[i + 1] = c2.getGreen();
                    src.getPixels()[i] = c2.getBlue();
                }
            }
        }

        return src;
    }

    @Override
    public String getLabel() {
        // A resolver that was never created prints as empty text.
        return StringHelper.concat(new Object[]{
                super.getLabel(), ' ',
                fromTransform == null ? "" : fromTransform.toString(), ' ',
                toTransform == null ? "" : toTransform.toString(), ' ',
                EnumFormatter.format(NullableBool.class, useAlpha)
        });
    }
}
