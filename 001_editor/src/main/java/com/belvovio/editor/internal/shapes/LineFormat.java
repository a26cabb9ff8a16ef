/*
 * Stores stroke settings for a line: weight, dash style, colour, transparency, miter limit,
 * compound, cap, join and arrow heads, mostly through plain accessors. Defaults are dash style 6,
 * black colour, white background, visible, and zero for the numeric settings. isNoFill is the one
 * derived query: it reports that no line is drawn when the colour is empty with zero transparency,
 * and otherwise falls back to the hidden flag.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.c.a.c.Color;

class LineFormat
{
    private ShapeOptions shape;

    private boolean hidden = false;

    private int weight = 0;

    private int dashStyle = 6;

    private Color color = Color.getBlack();

    private Color background = Color.getWhite();

    private int transparency = 0;

    /**
     * Left at the float default 0 until setMiterLimit is called.
     */
    private float miterLimit;

    private int compound = 0;

    private int cap = 0;

    private int join = 0;

    private int startArrow = 0;

    private int endArrow = 0;

    private int arrowSize = 0;


    LineFormat(ShapeOptions shape)
    {
        this.shape = shape;
    }


    /**
     * Returns true when SystemColorPalette treats the colour as null or empty and transparency is
     * 0. Otherwise the result is the hidden flag, so a set colour with hidden true still gives
     * true.
     */
    public boolean isNoFill()
    {
        if (SystemColorPalette.isNullOrEmpty(this.color) && (getTransparency() == 0)) return true;
        return this.hidden;
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public int getWeight()
    {
        return weight;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public int getDashStyle()
    {
        return dashStyle;
    }

    public void setDashStyle(int dashStyle)
    {
        this.dashStyle = dashStyle;
    }

    public int getTransparency()
    {
        return transparency;
    }


    public float getMiterLimit()
    {
        return miterLimit;
    }

    public void setMiterLimit(float miterLimit)
    {
        this.miterLimit = miterLimit;
    }


    public int getCompound()
    {
        return compound;
    }

    public void setCompound(int compound)
    {
        this.compound = compound;
    }


    public int getCap()
    {
        return cap;
    }

    public void setCap(int cap)
    {
        this.cap = cap;
    }


    public int getJoin()
    {
        return join;
    }

    public void setJoin(int join)
    {
        this.join = join;
    }


    public int getStartArrow()
    {
        return this.startArrow;
    }

    public void setStartArrow(int s)
    {
        this.startArrow = s;
    }


    public int getEndArrow()
    {
        return this.endArrow;
    }

    public void setEndArrow(int s)
    {
        this.endArrow = s;
    }


    public int getArrowSize()
    {
        return this.arrowSize;
    }

    public void setArrowSize(int s)
    {
        this.arrowSize = s;
    }
}
