/*
 * Converts font-family metrics from design units to the font's size for its current style. Width
 * is derived from the ascent and height from the line spacing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;

/**
 * Scales font family metrics from design units to the font size.
 */
class ScaleMeasurer {
    private final EditorFont context;
    private final PlatformFontFamily metrics;

    public ScaleMeasurer(EditorFont context) {
        this.context = context;
        metrics = context.getFamily();
    }

    public final float getWidth() {
        return toUnits(metrics.getAscent4(context.getStyle()));
    }

    public final float getHeight() {
        return toUnits(metrics.getLineSpacing(context.getStyle()));
    }

    /**
     * Computes size × value ÷ em size. For size 12, value 1854 and em size 2048, the result is
     * about 10.86.
     */
    protected final float toUnits(int value) {
        return context.getSize() * value / metrics.getEmSize(context.getStyle());
    }
}
