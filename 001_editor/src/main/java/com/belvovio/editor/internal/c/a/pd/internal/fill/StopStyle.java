/*
 * Describes one gradient stop as a ShapeFormat for its color and a FixedPoint width. createStop
 * resolves the color through the format, with a fallback color and theme context, and pairs it
 * with a position. That position is either the width's value or a relative position supplied by
 * the caller. The format defaults lazily to a ColorHashNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.themes.ThemeContext;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ColorHashNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorReference;

public class StopStyle {
    private FixedPoint width = new FixedPoint();
    private ShapeFormat format;

    public StopStyle() {
    }

    public StopStyle copy() {
        StopStyle style = new StopStyle();
        // The format is copied, but the copy shares the same FixedPoint width object.
        style.setFormat(getFormat().copy());
        style.setWidth(getWidth());
        return style;
    }

    public GradientStop createStop(ColorReference fallbackColor, ThemeContext context) {
        // The width value is narrowed from double to float and used as the stop's position.
        return new GradientStop(getFormat().resolveColor(fallbackColor, context), (float) getWidth().getValue());
    }

    /**
     * The caller's position replaces the stored width; the width is not read here.
     */
    public GradientStop createStop(float relativePosition, ColorReference fallbackColor, ThemeContext context) {
        return new GradientStop(getFormat().resolveColor(fallbackColor, context), relativePosition);
    }

    public ShapeFormat getFormat() {
        if (format == null) {
            format = new ColorHashNode();
        }
        return format;
    }

    public void setFormat(ShapeFormat format) {
        this.format = format;
    }

    public FixedPoint getWidth() {
        return width;
    }

    public void setWidth(FixedPoint width) {
        this.width = width;
    }
}
