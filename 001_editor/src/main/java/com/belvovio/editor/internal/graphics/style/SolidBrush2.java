package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.awt.Color;

/**
 * Solid color brush.
 * 
 */
public final class SolidBrush2 extends Brush2 {
    static Color TRANSPARENT = new Color(0, 0, 0, 0);

    Color color;

    /**
     * A constructor.
     * 
     * @param color
     *            Color
     */
    public SolidBrush2(Color color) {
        if (color == null) {
            color = TRANSPARENT;
        }
        this.color = color;
    }

    /**
     * Applies this brush to the graphics.
     * 
     * @param g
     *            GraphicsRenderer
     */
    @Override
    public void apply(GraphicsRenderer g) {
        g.getGraphics().setPaint(g.mapColor(color));
    }

    /**
     * Gets brush color.
     * 
     * @return color
     */
    public Color getColor() {
        return color;
    }

    /**
     * Deep clone.
     * 
     * @return clonable object
     */
    @Override
    public Object deepClone() {
        return new SolidBrush2(new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
    }
}
