package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a rectangular Brush with a hatch style, a foreground color, and a background color.
 
*/
@SerializableAttribute()
public final class HatchBrush extends com.belvovio.editor.internal.c.a.i.Brush
{
    
    /**
     * The setters store a copy of the given color (Color is immutable here), so later changes to
     * the caller's variable do not reach the brush; a null value throws NullPointerException.
     */
    private com.belvovio.editor.internal.c.a.c.Color foregroundColor = new com.belvovio.editor.internal.c.a.c.Color();
    

    /**
     Gets the color of hatch lines drawn by this Brush.
     returns color of a  structure that represents the color of hatch lines drawn by this Brush.
    */
    public com.belvovio.editor.internal.c.a.c.Color getForegroundColor()
        {
            return this.foregroundColor;
        }
    
    /**
     Sets the color of hatch lines drawn by this Brush.
     @param value color of a  structure that represents the color of hatch lines drawn by this Brush.
    */
    public void setForegroundColor(com.belvovio.editor.internal.c.a.c.Color value)
        {
            // This stores a copy and keeps no reference to value. A
            // null value throws NullPointerException and leaves the old color.
            this.foregroundColor = value.copy();
        }
    
    private com.belvovio.editor.internal.c.a.c.Color backgroundColor = new com.belvovio.editor.internal.c.a.c.Color();
    
    /**
     Gets the color of spaces between the hatch lines drawn by this <code> HatchBrush </code>.
     returns color of a  structure that represents the color of the spaces between the hatch lines drawn by this  HatchBrush .
    */
    public com.belvovio.editor.internal.c.a.c.Color getBackgroundColor()
        {
            return this.backgroundColor;
        }
    
    /**
     Sets the color of spaces between the hatch lines drawn by this <code> HatchBrush </code>.
     @param value color of a  structure that represents the color of the spaces between the hatch lines drawn by this  HatchBrush .
    */
    public void setBackgroundColor(com.belvovio.editor.internal.c.a.c.Color value)
        {
            this.backgroundColor = value.copy();
        }
    
    /**
     * The hatch style is stored without checking, so any int is accepted. It is 0 until set.
     */
    private int hatchStyle;
    
    /**
     Gets the hatch style of this HatchBrush.
     returns  HatchStyle  value that contains a hatch style of this HatchBrush.
    */
    public int getHatchStyle()
        {
        return this.hatchStyle;
    }
    
    /**
     Sets the hatch style of this HatchBrush.
     @param value  HatchStyle  value that contains a hatch style of this HatchBrush.
    */
    public void setHatchStyle(int value)
        {
        this.hatchStyle = value;
    }
}
