/*
 * Describes a pen as a style code, a width, an optional dash pattern and a fill brush, with
 * value-based equality so two pens with the same settings match; DEFAULT is a single shared pen
 * built once in the static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

public final class Pen2 {

    @Override
    public boolean equals(Object obj)
    {
        if ((obj == null) || !((obj instanceof Pen2)))
            return false;
        Pen2 other = (Pen2)obj;
        if (!(this.style == other.style &&
            this.width == other.width))
            return false;
        // Arrays are compared element by element, so two distinct arrays with equal contents count
        // as equal; two nulls match through the reference check above.
        if (this.dashArray != other.dashArray)
        {
            if (this.dashArray == null || other.dashArray == null ||
                this.dashArray.length != other.dashArray.length)
                return false;
            for (int i = 0; i < this.dashArray.length; i++)
            {
                if (this.dashArray[i] != other.dashArray[i])
                    return false;
            }
        }
        if (this.brush != other.brush)
        {
            if (this.brush == null || other.brush == null || !this.brush.equals(other.brush))
                return false;
        }
        return true;
    }


    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares, so equal pens hash alike; for DEFAULT,
        // style 5 and width 0 give 5 * 11 = 55, then 55 * 47 plus the brush hash.
        int hash = this.style * 11 + this.width * 17;
        if (this.dashArray != null)
        {
            for (int i = 0; i < this.dashArray.length; i++)
                hash = hash * 31 + this.dashArray[i];
        }
        if (this.brush != null)
            hash = hash * 47 + this.brush.hashCode();
        return hash;
    }

    int style;
    int width;
    int[] dashArray;
    FillStyle brush;


    public void setStyle(int style)
    {
        this.style = style;
    }


    public int getStyle()
    {
        return this.style;
    }


    public void setWidth(int width)
    {
        this.width = width;
    }


    public int getWidth()
    {
        return this.width;
    }


    /**
     * Stores the caller's array itself, so later changes to that array alter this pen's equality
     * and hash.
     */
    public void setDashArray(int[] dashArray)
    {
        this.dashArray = dashArray;
    }


    public int[] getDashArray()
    {
        return this.dashArray;
    }

    /**
     * Kept apart from brush: equals and hashCode read only brush, so setting this never changes
     * how the pen compares.
     */
    private FillStyle pendingBrush;


    public void setPendingBrush(FillStyle pendingBrush)
    {
        this.pendingBrush = pendingBrush;
    }


    public FillStyle getBrush()
    {
        return this.brush;
    }

    public static final Pen2 DEFAULT;

    static
    {
        DEFAULT = new Pen2();
        DEFAULT.brush = FillStyle.DEFAULT;
        // PS_NULL
        DEFAULT.style = 5;
    }
}
