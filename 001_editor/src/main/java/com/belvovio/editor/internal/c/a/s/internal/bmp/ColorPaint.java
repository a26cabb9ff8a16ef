/*
 * Sets the graphics paint to a single color, converted through the renderer. A null color becomes
 * fully transparent black, so getColor and deepClone never see null.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.graphics3.GraphicsRenderer;

import java.awt.Color;

public final class ColorPaint extends PaintOperation
{

    public ColorPaint(Color color)
    {
        if (color == null)
            this.color = TRANSPARENT;
        else
            this.color = color;
    }

    @Override
    public void applyTo(GraphicsRenderer gr)
    {
        gr.getGraphics().setPaint(gr.convertColor(color));
    }

    public Color getColor()
    {
        return color;
    }

    @Override
    public Object deepClone()
    {
        return new ColorPaint(new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
    }

    /**
     * All four channels are zero; it stands in for a null color.
     */
    static Color TRANSPARENT = new Color(0, 0, 0, 0);
    Color color;
}
