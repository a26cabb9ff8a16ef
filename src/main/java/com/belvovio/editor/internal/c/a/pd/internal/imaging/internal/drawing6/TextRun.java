/*
 * Holds one run of text to draw: the string, its origin point, font, color and an optional
 * transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public final class TextRun
{
    float originX;
    
    float originY;
    
    String text;
    
    Font font;
    
    Color color;
    
    AffineTransform transform;
    
    public TextRun(float originX, float originY, String text, Font font, Color color, AffineTransform transform)
    {
        this.originX = originX;
        this.originY = originY;
        this.text = text;
        this.font = font;
        this.color = color;
        this.transform = transform;
    }
    
    public String getText()
    {
        return this.text;
    }
    
    public Point2D.Float getOrigin()
    {
        // A new point is built from the stored coordinates on each call.
        return new Point2D.Float(this.originX, this.originY);
    }
    
    public Font getFont()
    {
        return this.font;
    }
    
    public Color getColor()
    {
        return this.color;
    }
    
    public AffineTransform getTransform()
    {
        // The transform is cloned so callers cannot change the stored one; a missing transform
        // stays null.
        if (this.transform != null)
            return (AffineTransform)this.transform.clone();
        
        return null;
    }
}
