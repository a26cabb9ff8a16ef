package com.belvovio.editor.internal.c.a.i.internal.graphics;

public final class LineStyle
{
    int style;
    /** pen width (in current logical units)*/
    int width;
    /** array of dash lengths */
    int[] dashes;
    private Border2 lineCap;

    public final static LineStyle DEFAULT;

    static
    {
        DEFAULT = new LineStyle();
        DEFAULT.lineCap = Border2.DEFAULT;
        DEFAULT.style = 5;
    }

    public LineStyle()
    {}

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof LineStyle))
            return false;
        LineStyle lineStyle = (LineStyle)o;
        if (style != lineStyle.style ||
            width != lineStyle.width)
            return false;
        if (dashes != lineStyle.dashes) {
            if (dashes == null ||
                lineStyle.dashes == null ||
                dashes.length != lineStyle.dashes.length)
                return false;
            for (int i = 0; i < dashes.length; i++)
                if (dashes[i] != lineStyle.dashes[i])
                    return false;
        }
        if (lineCap != lineStyle.lineCap) {
            if (lineCap == null || lineStyle.lineCap == null)
                return false;
            return lineCap.equals(lineStyle.lineCap);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = style;
        result = result*11 + width*17;
        if (dashes != null)
            for (int aDash: dashes) result = result * 31 + aDash;
        if (lineCap != null)
            result = result*47 + lineCap.hashCode();
        return result;
    }

    /**
     * Sets the style of line.
     *
     * @param style The style of line.
     */
    public void setStyle(int style)
    {
        this.style = style;
    }

    /**
     * Returns the style of line.
     *
     * @return The style of line.
     */
    public int getStyle() { return style; }

    /**
     * Sets the width of the line.
     * @param width Width of line.
     */
    public void setWidth(int width)
    {
        this.width = width;
    }
    /**
     * Returns the width of line.
     * @return Width of line.
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * Sets the dash lengths.
     * @param dashes Array of dash lengths.
     */
    public void setDashes(int[] dashes)
    {
        this.dashes = dashes;
    }
    /**
     * Returns the dash lengths.
     * @return Array of dash lengths.
     */
    public int[] getDashes()
    {
        return dashes;
    }

    /**
     * Sets border style for ends of line.
     * @param lineCap border style for ends of line
     */
    public void setLineCap(Border2 lineCap)
    {
        this.lineCap = lineCap;
    }
    /**
     * Returns border style for ends of line.
     * @return border style for ends of line
     */
    public Border2 getLineCap()
    {
        return lineCap;
    }
}
