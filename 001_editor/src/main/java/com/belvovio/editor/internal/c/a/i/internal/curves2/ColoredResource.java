/*
 * Abstract base for curve resources that carry a color. It fixes the type id and version 4 and
 * keeps opacity and visibility, while subclasses store the color and channel depth.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;

public abstract class ColoredResource extends com.belvovio.editor.internal.c.a.i.internal.curves2.CurveBase
{

    public static final int COLORED_TYPE = 0x7068666C; // phfl

    /**
     * Starts at 100. setOpacity stores any int without a range check.
     */
    private int opacity;

    protected ColoredResource()
    {
        opacity = 100;
    }

    public final int getOpacity()
    {
        return opacity;
    }

    public final void setOpacity(int value)
    {
        opacity = value;
    }

    /**
     * New instances start visible.
     */
    private boolean visible = true;

    public final boolean isVisible()
    {
        return visible;
    }

    public final void setVisible(boolean value)
    {
        visible = value;
    }

    public abstract short getChannelDepth();

    public abstract void setChannelDepth(short value);


    @Override
    public int getTypeId()
    {
        return COLORED_TYPE;
    }

    @Override
    public int getVersion()
    {
        return 4;
    }

    public abstract Color getColor();

    public abstract void setColor(Color value);
}
