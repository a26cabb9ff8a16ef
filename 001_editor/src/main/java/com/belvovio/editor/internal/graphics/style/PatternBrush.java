/*
 * Sets a pattern paint on the renderer's graphics, built from the pattern id, the renderer's scale
 * factor and the brush color mapped through the renderer.
 */
package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.awt.Color;

/**
 * Pattern brush.
 * 
 */
public final class PatternBrush extends Brush2 {
    private int patternId;

    private Color color;

    /**
     * A constructor.
     * 
     * @param patternId
     * @param color
     */
    public PatternBrush(int patternId, Color color) {
        this.patternId = patternId;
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
        // When the state's visible flag is set, the state background fills the gaps in the
        // pattern; otherwise the three-argument paint leaves them transparent.
        if (g.getState().visible) {
            g.getGraphics().setPaint(
                    new PatternPaint(patternId, g.getScaleFactor(), g.mapColor(color), g.getState().background));
        } else {
            g.getGraphics().setPaint(new PatternPaint(patternId, g.getScaleFactor(), g.mapColor(color)));
        }
    }

    /**
     * Deep clone.
     * 
     * @return clonable object
     */
    @Override
    public Object deepClone() {
        // A null color stays null; otherwise the clone gets a new Color with the same RGBA values.
        return new PatternBrush(patternId, color == null ? color : new Color(color.getRed(), color.getGreen(),
                color.getBlue(), color.getAlpha()));
    }
}
