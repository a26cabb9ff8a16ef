/*
 * Sets a pattern paint on a graphics context: apply builds a PatternPaint from the stored pattern
 * code, the context's opacity and the color after the context converts it, and deepClone returns
 * an independent copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import java.awt.Color;

public final class PatternPaintOperation extends CompositeBrush
{
    private int patternCode;
    
    private Color color;
    
    public PatternPaintOperation(int patternCode, Color color)
    {
        this.patternCode = patternCode;
        this.color = color;
    }
    
    @Override
    public void apply(GraphicsContext2 graphicsContext)
    {
        // Only the antialias branch passes the state's foreground color as a fourth argument.
        if (graphicsContext.getState().antialias)
        {
            graphicsContext.getGraphics().setPaint(new PatternPaint(this.patternCode, graphicsContext.getOpacity(), graphicsContext.convertColor(this.color), graphicsContext.getState().foreground));
        }
        else
        {
            graphicsContext.getGraphics().setPaint(new PatternPaint(this.patternCode, graphicsContext.getOpacity(), graphicsContext.convertColor(this.color)));
        }
    }
    
    @Override
    public Object deepClone()
    {
        // A null color stays null; otherwise the copy keeps the same red, green, blue and alpha.
        return new PatternPaintOperation(this.patternCode,
                this.color == null ? this.color : new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(), this.color.getAlpha()));
    }
}
