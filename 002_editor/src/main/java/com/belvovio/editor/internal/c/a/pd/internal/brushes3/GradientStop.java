/*
 * Holds one gradient stop, a color spec and a DoubleNumber whose value GradientBrush uses as the
 * stop's position, and converts it into a drawing ColorStop for a given color space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorSpec;
import com.belvovio.editor.internal.c.a.pd.internal.colors.DefaultColorSpec;
import com.belvovio.editor.internal.c.a.pd.internal.colorspaces.ColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ConversionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.values.DoubleNumber;

public class GradientStop {
    private ColorSpec color;
    private DoubleNumber alpha = new DoubleNumber();

    public GradientStop copy() {
        GradientStop g = new GradientStop();
        g.setColor(getColor().copy());
        // The copy gets a new color but shares this stop's alpha object.
        g.setAlpha(getAlpha());
        return g;
    }

    public ColorStop toStop(ColorSpace colorSpace, ConversionOptions fc) {
        // The alpha value, narrowed to float, becomes the stop position.
        return new ColorStop(getColor().toColor(colorSpace, fc), (float) getAlpha().getValue());
    }

    public ColorStop toStop(float alpha, ColorSpace colorSpace, ConversionOptions fc) {
        // This overload ignores the stored alpha; GradientBrush uses it to pin padded ends at 0
        // and 1.
        return new ColorStop(getColor().toColor(colorSpace, fc), alpha);
    }

    /**
     * Gets a color.
     */
    public ColorSpec getColor() {
        // Falls back to a DefaultColorSpec, so conversion never starts from a null color.
        if (color == null) color = new DefaultColorSpec();
        return color;
    }

    /**
     * Sets a color.
     *
     * @param value The value.
     */
    public void setColor(ColorSpec value) {
        color = value;
    }

    /**
     * Gets a alpha.
     */
    public DoubleNumber getAlpha() {
        return alpha;
    }

    /**
     * Sets a alpha.
     *
     * @param value The value.
     */
    public void setAlpha(DoubleNumber value) {
        alpha = value;
    }
}
