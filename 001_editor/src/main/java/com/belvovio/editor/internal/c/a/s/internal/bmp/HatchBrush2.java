/*
 * Turns a hatch style and foreground color into a ScaledColorPaint sized by the renderer's current
 * scale, rebuilt on each applyTo. With antialiasing on, the renderer's background color is passed
 * as the second color; otherwise the paint gets only the foreground and its background becomes
 * transparent.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.graphics3.GraphicsRenderer;

import java.awt.Color;

public final class HatchBrush2 extends PaintOperation
{

    public HatchBrush2(int hatchStyle, Color foregroundColor)
    {
        this.hatchStyle = hatchStyle;
        color = foregroundColor;
    }

    @Override
    public void applyTo(GraphicsRenderer gr)
    {
        if (gr.getState().antialias)
            gr.getGraphics().setPaint(new ScaledColorPaint(hatchStyle, gr.getScale(), gr.convertColor(color), gr.getState().backgroundColor));
        else
            gr.getGraphics().setPaint(new ScaledColorPaint(hatchStyle, gr.getScale(), gr.convertColor(color)));
    }

    @Override
    public Object deepClone()
    {
        return new HatchBrush2(hatchStyle, color != null ? new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()) : color);
    }

    private int hatchStyle;
    private Color color;
}
