package com.belvovio.editor.internal.c.a.pd;

/**
 * A rectangle on a PDF page, given by its lower-left (llx, lly) and upper-right (urx, ury) corners
 * in points, y growing upwards. Corners are kept as given until normalize orders them, so the
 * width and height can be negative.
 */
public final class Rectangle
{
    private double llx;
    private double lly;
    private double urx;
    private double ury;

    public Rectangle(double llx, double lly, double urx, double ury)
    {
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    /**
     * A new rectangle with all four coordinates zero.
     */
    public static Rectangle getEmpty()
    {
        return new Rectangle(0, 0, 0, 0);
    }

    /**
     * A new rectangle at the origin with no size.
     */
    public static Rectangle getTrivial()
    {
        return new Rectangle(0, 0, 0, 0);
    }

    /**
     * Converts an AWT rectangle (x, y, width, height) to its corners.
     */
    public static Rectangle fromRect(java.awt.Rectangle rect)
    {
        return new Rectangle(rect.getX(), rect.getY(), rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
    }

    public double getLLX()
    {
        return llx;
    }

    public void setLLX(double value)
    {
        llx = value;
    }

    public double getLLY()
    {
        return lly;
    }

    public void setLLY(double value)
    {
        lly = value;
    }

    public double getURX()
    {
        return urx;
    }

    public void setURX(double value)
    {
        urx = value;
    }

    public double getURY()
    {
        return ury;
    }

    public void setURY(double value)
    {
        ury = value;
    }

    public double getWidth()
    {
        return urx - llx;
    }

    public double getHeight()
    {
        return ury - lly;
    }

    /**
     * True when the rectangle has no area: a zero width or a zero height.
     */
    public boolean isEmpty()
    {
        return getWidth() == 0 || getHeight() == 0;
    }

    /**
     * Orders the corners so that llx <= urx and lly <= ury, and returns this rectangle.
     */
    public Rectangle normalize()
    {
        if (llx > urx)
        {
            double t = llx;
            llx = urx;
            urx = t;
        }
        if (lly > ury)
        {
            double t = lly;
            lly = ury;
            ury = t;
        }
        return this;
    }

    /**
     * Moves every edge outwards by dx and dy; negative values shrink the rectangle.
     */
    public void inflate(double dx, double dy)
    {
        llx -= dx;
        lly -= dy;
        urx += dx;
        ury += dy;
    }

    /**
     * The smallest rectangle holding both, as a new rectangle.
     */
    public Rectangle join(Rectangle other)
    {
        return new Rectangle(Math.min(Math.min(llx, urx), Math.min(other.llx, other.urx)),
                Math.min(Math.min(lly, ury), Math.min(other.lly, other.ury)),
                Math.max(Math.max(llx, urx), Math.max(other.llx, other.urx)),
                Math.max(Math.max(lly, ury), Math.max(other.lly, other.ury)));
    }

    /**
     * True when the rectangles overlap; touching edges count.
     */
    public boolean isIntersect(Rectangle other)
    {
        return Math.max(Math.min(llx, urx), Math.min(other.llx, other.urx)) <= Math.min(Math.max(llx, urx), Math.max(other.llx, other.urx))
                && Math.max(Math.min(lly, ury), Math.min(other.lly, other.ury)) <= Math.min(Math.max(lly, ury), Math.max(other.lly, other.ury));
    }

    /**
     * The overlap of both as a new rectangle, or null when they do not intersect.
     */
    public Rectangle intersect(Rectangle other)
    {
        if (!isIntersect(other))
        {
            return null;
        }
        return new Rectangle(Math.max(Math.min(llx, urx), Math.min(other.llx, other.urx)),
                Math.max(Math.min(lly, ury), Math.min(other.lly, other.ury)),
                Math.min(Math.max(llx, urx), Math.max(other.llx, other.urx)),
                Math.min(Math.max(lly, ury), Math.max(other.lly, other.ury)));
    }

    public Object deepClone()
    {
        return new Rectangle(llx, lly, urx, ury);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Rectangle))
        {
            return false;
        }
        Rectangle other = (Rectangle) obj;
        return llx == other.llx && lly == other.lly && urx == other.urx && ury == other.ury;
    }

    @Override
    public int hashCode()
    {
        return Double.hashCode(llx + 0.0) ^ Integer.rotateLeft(Double.hashCode(lly + 0.0), 8)
                ^ Integer.rotateLeft(Double.hashCode(urx + 0.0), 16) ^ Integer.rotateLeft(Double.hashCode(ury + 0.0), 24);
    }

    @Override
    public String toString()
    {
        return llx + "," + lly + "," + urx + "," + ury;
    }
}
