package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.awt.Paint;

/**
 * Brush of a single colour (the solid brush of the drawing5 family). Its paint is the colour
 * itself; its transform does not matter to the result.
 */
public final class PositionedTextOptions extends BasePaint
{
    private final Color2 color = new Color2();

    public PositionedTextOptions(Color2 color)
    {
        color.copyTo(this.color);
        if (color.getAlpha() == 255)
        {
            setOpaque();
        }
    }

    public PositionedTextOptions(int argb)
    {
        this(Color2.fromArgb(argb));
    }

    public PositionedTextOptions(java.awt.Color color)
    {
        this(Color2.fromArgb(color.getRGB()));
    }

    public Color2 getColor()
    {
        return this.color.copy();
    }

    /**
     * A copy of this brush, its transform included.
     */
    public BasePaint copyBrush()
    {
        return copyPaint();
    }

    @Override
    protected Paint createPaint()
    {
        return this.color.toAwtColor();
    }

    @Override
    public Object deepClone()
    {
        return new PositionedTextOptions(this.color);
    }
}
