/*
 * Common base of the color mappers: it holds the brush and supplies palette building, palette
 * lookup and per-channel arithmetic. The arithmetic masks each channel to 0..255 and clamps its
 * results back into that range.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.gradients.PaletteRamp;
import com.belvovio.editor.internal.hittest.AbstractHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

import java.util.ArrayList;
import java.util.List;

public abstract class ColorMapperBase<T extends AbstractHitTest> implements ColorMapper<T> {
    /**
     * Brush shared by all subclasses; its start color, blend and interpolation colors feed the
     * ramps and colors.
     */
    protected GradientBrush cur;

    protected ColorMapperBase(GradientBrush gradientBrush) {
        this.cur = gradientBrush;
    }

    /**
     * n colors give n - 1 ramps of 256 steps, pairing neighbours; fewer than two colors give an
     * empty list.
     */
    protected List<Color32[]> buildSegments(Color32[] colors) {
        List<Color32[]> list = new ArrayList<>();
        for (int i = 0; i < colors.length - 1; i++) {
            Color32[] segment = buildSegment(colors[i], colors[i + 1]);
            list.add(segment);
        }
        return list;
    }

    protected Color32[] buildSegment(Color32 color1, Color32 color2) {
        PaletteRamp ramp = new PaletteRamp(256);
        return ramp.buildPalette(color1, color2);
    }

    /**
     * Clamps t to 0..1 and rounds to the nearest index, e.g. t 0.5 on 256 entries gives
     * round(127.5) = 128; the palette must be non-empty.
     */
    protected Color32 sampleAt(Color32[] palette, double t) {
        double clamped = Math.max(0.0, Math.min(1.0, t));
        int index = (int) Math.round(clamped * (palette.length - 1));
        return palette[index];
    }

    /**
     * The factor weights src and its complement weights dst: src 200, dst 100, factor 0.25 give 50
     * + 75 = 125.
     */
    protected int lerpChannel(int src, int dst, double factor) {
        if (factor < 0.0) {
            factor = 0.0;
        }
        if (factor > 1.0) {
            factor = 1.0;
        }

        int value = (int) ((src & 0xFF) * factor + (dst & 0xFF) * (1.0 - factor));
        return clampChannel(value);
    }

    protected Color32 scaleColor(Color32 color, double ratio) {
        int a = scaleChannel(color.getAlpha(), ratio);
        int r = scaleChannel(color.getRed(), ratio);
        int g = scaleChannel(color.getGreen(), ratio);
        int b = scaleChannel(color.getBlue(), ratio);
        return Color32.fromArgb(a, r, g, b);
    }

    /**
     * Truncates toward zero after scaling, e.g. 201 * 0.5 becomes 100; a negative ratio clamps to
     * 0 and large ratios cap at 255.
     */
    protected int scaleChannel(int channel, double ratio) {
        int value = (int) ((channel & 255) * ratio);
        return clampChannel(value);
    }

    protected int clampChannel(int value) {
        return Math.min(255, Math.max(0, value));
    }

    /**
     * Used for summed channels, which may exceed 255 before clamping.
     */
    protected Color32 fromChannelsClamped(int a, int r, int g, int b) {
        return Color32.fromArgb(clampChannel(a), clampChannel(r), clampChannel(g), clampChannel(b));
    }
}
