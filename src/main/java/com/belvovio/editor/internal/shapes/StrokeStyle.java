/*
 * Mutable holder of a stroke's color and width with plain accessors and no validation; a fresh
 * instance has a null color and zero width.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class StrokeStyle 
{
    private Color color;
    private float width;
    
    public Color getColor()
    {
        return color;
    }
    
    public void setColor(Color value)
    {
        this.color = value;
    }
    
    public float getWidth()
    {
        return width;
    }
    
    public void setWidth(float value)
    {
        this.width = value;
    }
}
