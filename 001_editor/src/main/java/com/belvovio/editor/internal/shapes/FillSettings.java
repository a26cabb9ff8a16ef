/*
 * Holds a shape's fill state: its type, visibility, color, pattern and an optional paint. The fill
 * type decides whether the color and paint are reported or dropped.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class FillSettings {
    protected FillPaint fill;
    protected int fillType;
    protected boolean visible = true;
    protected Color color;
    protected ColorValue2 pattern;

    public LayoutOptions getGradient() {
        return null;
    }

    public int getFillType() {
        return fillType;
    }

    /**
     * Any type other than 3 discards the stored paint, so the paint survives only while the type
     * stays 3.
     */
    public void setFillType(int value) {
        if (value != 3) {
            fill = null;
        }
        fillType = value;
    }

    public FillPaint getFill() {
        return fill;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public Color getColor() {
        // Type 0 means no fill, so the stored color is hidden behind an empty color.
        if (fillType == 0)
            return Color.getEmpty();
        else
            return color;
    }

    public void setColor(Color value) {
        color = value;
    }

    public ColorValue2 getPattern() {
        return pattern;
    }

    public void setPattern(ColorValue2 value) {
        pattern = value;
    }

    public boolean hasFill() {
        if (fillType == 0)
            return false;
        else
            return true;
    }

    /**
     * Paintable only when there is a fill, the gradient value is positive, and the color is
     * non-empty with non-zero alpha, checked in that order.
     */
    boolean isPaintable() {
        if (!hasFill())
            return false;
        else if (getGradient().getNumericValue() <= 0.0)
            return false;
        else if (getColor().isEmpty() || getColor().getA() == 0)
            return false;
        else
            return true;
    }

    void reset() {
    }
}
