/*
 * Sets one solid color, after the context converts it, as the paint of a graphics context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import java.awt.Color;

public final class SolidPaintOperation extends CompositeBrush
{
    static Color transparent = new Color(0, 0, 0, 0);
    
    Color color;
    
    public SolidPaintOperation(Color color)
    {
        // A null color becomes the shared fully transparent color, so the field is never null
        // after construction.
        if (color == null)
            color = transparent;
        
    	this.color = color;
    }
    
    @Override
    public void apply(GraphicsContext2 graphicsContext)
    {
    	graphicsContext.getGraphics().setPaint(graphicsContext.convertColor(this.color));
    }
    
    public Color getColor()
    {
        return this.color;
    }
    
    @Override
    public Object deepClone()
    {
        // Reading the components cannot fail on null because the constructor never stores null.
        return new SolidPaintOperation(new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(), this.color.getAlpha()));
    }
}
