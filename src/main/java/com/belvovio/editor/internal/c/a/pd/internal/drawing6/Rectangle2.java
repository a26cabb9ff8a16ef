/*
 * Mutable integer rectangle stored as left, top, width and height, with right and bottom derived
 * as left + width and top + height. Static factories and set operations return new rectangles,
 * while instance methods such as inflate, offset, intersectWith and normalize change this object
 * in place. copy() gives the value semantics that callers use to keep their rectangles from being
 * changed. Containment treats the right and bottom edges as exclusive for points but inclusive for
 * nested rectangles. Equality and hashing both use all four fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@MarkerAttribute
public class Rectangle2 extends com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper
{
    /**
     * Placeholders 0 to 3 receive left, top, width and height in that order, as toString passes
     * them.
     */
    static final String FORMAT = "{{X={0}, Y={1}, Width={2}, Height={3}}}";
    /**
     * Single shared all-zero instance, returned by getEmpty and by intersect when there is no
     * overlap; a caller that wants to modify such a result should copy it first.
     */
    private static final Rectangle2 EMPTY = new Rectangle2();
    private int height;
    private int width;
    private int left;
    private int top;

    public Rectangle2()
    {
    }

    public Rectangle2(int left, int top, int width, int height)
    {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Rectangle2(Point2 location, Size2 size)
    {
        this.left = location.getXCoord();
        this.top = location.getYCoord();
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public static Rectangle2 getEmpty()
    {
        return EMPTY;
    }

    public Point2 getLocation()
    {
        return new Point2(getLeft(), getTop());
    }

    public void setLocation(Point2 value)
    {
        setLeft(value.getXCoord());
        setTop(value.getYCoord());
    }

    public Size2 getSize()
    {
        return new Size2(getWidth(), getHeight());
    }

    public void setSize(Size2 value)
    {
        setWidth(value.getWidth());
        setHeight(value.getHeight());
    }

    public int getLeft()
    {
        return left;
    }

    public void setLeft(int value)
    {
        left = value;
    }

    public int getTop()
    {
        return top;
    }

    public void setTop(int value)
    {
        top = value;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        height = value;
    }

    public int getLeftEdge()
    {
        return left;
    }

    /**
     * Keeps the right edge fixed: left 10, width 20 (right 30), then moveLeft(15) gives dx 5 and
     * width 15, so right is still 30.
     */
    public void moveLeft(int value)
    {
        int dx = value - left;
        left = value;
        width -= dx;
    }

    public int getTopEdge()
    {
        return top;
    }

    /**
     * Keeps the bottom edge fixed in the same way as moveLeft keeps the right edge.
     */
    public void moveTop(int value)
    {
        int dy = value - top;
        top = value;
        height -= dy;
    }

    public int getRight()
    {
        return getLeft() + getWidth();
    }

    /**
     * Keeps left fixed and changes only width: left 10, width 20, then setRight(25) gives dx -5
     * and width 15.
     */
    public void setRight(int value)
    {
        int dx = value - this.getRight();
        width += dx;
    }

    public int getBottom()
    {
        return getTop() + getHeight();
    }

    public void setBottom(int value)
    {
        int dy = value - this.getBottom();
        height += dy;
    }

    /**
     * Every field must be zero, so a zero-size rectangle at (5, 5) is not empty.
     */
    public boolean isEmpty()
    {
        return height == 0 && width == 0 && left == 0 && top == 0;
    }

    /**
     * Accepts any two opposite corners in either order: (3, 8) and (1, 2) give left 1, top 2,
     * right 3, bottom 8, so width 2 and height 6.
     */
    public static Rectangle2 fromCorners(Point2 p1, Point2 p2)
    {
        int left = MathUtil.min(p1.getXCoord(), p2.getXCoord());
        int right = MathUtil.max(p1.getXCoord(), p2.getXCoord());
        int top = MathUtil.min(p1.getYCoord(), p2.getYCoord());
        int bottom = MathUtil.max(p1.getYCoord(), p2.getYCoord());
        return fromLTRB(left, top, right, bottom);
    }

    /**
     * Despite the name, each component is floored: 2.7 becomes 2 and -1.2 becomes -2, whereas
     * truncate turns -1.2 into -1.
     */
    public static Rectangle2 round(RectangleF2 value)
    {
        return new Rectangle2((int)MathUtil.floor((double)value.getX()), (int)MathUtil.floor((double)value.getY()),
                              (int)MathUtil.floor((double)value.getWidth()), (int)MathUtil.floor((double)value.getHeight()));
    }

    public static Rectangle2 truncate(RectangleF2 value)
    {
        return new Rectangle2((int)value.getX(), (int)value.getY(), (int)value.getWidth(), (int)value.getHeight());
    }

    /**
     * Rounds each component up, so a width of 4.1 becomes 5.
     */
    public static Rectangle2 ceiling(RectangleF2 value)
    {
        return new Rectangle2((int)MathUtil.ceiling(value.getX()), (int)MathUtil.ceiling(value.getY()),
                              (int)MathUtil.ceiling(value.getWidth()), (int)MathUtil.ceiling(value.getHeight()));
    }

    /**
     * Works on a copy, leaving the argument unchanged.
     */
    public static Rectangle2 inflate(Rectangle2 rect, int x, int y)
    {
        Rectangle2 r = rect.copy();
        r.inflate(x, y);
        return r;
    }

    /**
     * Touching rectangles give a zero-size result rather than EMPTY: (0,0,10,10) and (10,0,5,5)
     * give left 10 and right 10, so the result is (10,0,0,5).
     */
    public static Rectangle2 intersect(Rectangle2 a, Rectangle2 b)
    {
        int left = MathUtil.max(a.getLeft(), b.getLeft());
        int right = MathUtil.min(a.getLeft() + a.getWidth(), b.getLeft() + b.getWidth());
        int top = MathUtil.max(a.getTop(), b.getTop());
        int bottom = MathUtil.min(a.getTop() + a.getHeight(), b.getTop() + b.getHeight());

        if (right >= left && bottom >= top)
        {
            return new Rectangle2(left, top, right - left, bottom - top);
        }

        return Rectangle2.EMPTY;
    }

    /**
     * Returns the bounding box, which also covers any gap between the two; there is no empty
     * check, so a union with EMPTY stretches to the origin.
     */
    public static Rectangle2 union(Rectangle2 a, Rectangle2 b)
    {
        int left = MathUtil.min(a.getLeft(), b.getLeft());
        int right = MathUtil.max(a.getLeft() + a.getWidth(), b.getLeft() + b.getWidth());
        int top = MathUtil.min(a.getTop(), b.getTop());
        int bottom = MathUtil.max(a.getTop() + a.getHeight(), b.getTop() + b.getHeight());
        return new Rectangle2(left, top, right - left, bottom - top);
    }

    public static boolean areEqual(Rectangle2 left, Rectangle2 right)
    {
        return (boolean)(left.getLeft() == right.getLeft() &&
               left.getTop() == right.getTop() &&
               left.getWidth() == right.getWidth() &&
               left.getHeight() == right.getHeight());
    }

    public static boolean areNotEqual(Rectangle2 left, Rectangle2 right)
    {
        return !(areEqual(left, right));
    }

    public static Rectangle2 fromLTRB(int left, int top, int right, int bottom)
    {
        return new Rectangle2(left, top, right - left, bottom - top);
    }

    /**
     * The range is half-open: (0,0,10,10) contains (9,9) but not (10,5).
     */
    public boolean contains(int x, int y)
    {
        return (getLeft()) <= x && x < (getLeft() + getWidth()) &&
               (getTop()) <= y && y < (getTop() + getHeight());
    }

    public boolean containsPoint(Point2 p)
    {
        return contains(p.getXCoord(), p.getYCoord());
    }

    /**
     * Edges are inclusive here, so a rectangle contains itself.
     */
    public boolean containsRect(Rectangle2 rect)
    {
        return getLeft() <= rect.getLeft() &&
               (rect.getLeft() + rect.getWidth()) <= (getLeft() + getWidth()) &&
               getTop() <= rect.getTop() &&
               (rect.getTop() + rect.getHeight()) <=
               (getTop() + getHeight());
    }

    /**
     * Grows every side: (10,10,20,20) with inflate(2,3) becomes (8,7,24,26); negative values
     * shrink it.
     */
    public void inflate(int x, int y)
    {
        setLeft(getLeft() - x);
        setTop(getTop() - y);
        setWidth(getWidth() + 2 * x);
        setHeight(getHeight() + 2 * y);
    }

    public void inflateBySize(Size2 size)
    {
        inflate(size.getWidth(), size.getHeight());
    }

    /**
     * With no overlap this becomes all zero, because intersect returned the EMPTY fields; the
     * extra copy keeps this from referring to the shared instance.
     */
    public void intersectWith(Rectangle2 rect)
    {
        Rectangle2 inter = Rectangle2.intersect(rect.copy(), this.copy()).copy();
        setLeft(inter.getLeft());
        setTop(inter.getTop());
        setWidth(inter.getWidth());
        setHeight(inter.getHeight());
    }

    /**
     * Strict comparisons mean rectangles that only share an edge do not intersect, even though
     * intersect returns a zero-size rectangle for them.
     */
    public boolean intersectsWith(Rectangle2 rect)
    {
        return rect.getLeft() < (getLeft() + getWidth()) && getLeft() < (rect.getLeft() + rect.getWidth()) &&
               rect.getTop() < (getTop() + getHeight()) &&
               getTop() < (rect.getTop() + rect.getHeight());
    }

    public void offsetByPoint(Point2 pos)
    {
        offset(pos.getXCoord(), pos.getYCoord());
    }

    public void offset(int dx, int dy)
    {
        setLeft(getLeft() + dx);
        setTop(getTop() + dy);
    }

    /**
     * Flips negative extents: (10,0,-4,5) becomes left 6, width 4, with the same covered span.
     */
    public void normalize()
    {
        if (width < 0)
        {
            left += width;
            width = -width;
        }
        if (height < 0)
        {
            top += height;
            height = -height;
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Rectangle2))
        {
            return false;
        }
        Rectangle2 r0 = ((Rectangle2)obj).copy();
        return (boolean)(r0.getLeft() == this.getLeft() && r0.getTop() == this.getTop() &&
               r0.getWidth() == this.getWidth() && r0.getHeight() == this.getHeight());
    }

    @Override
    public int hashCode()
    {
        // Shifts top, width and height by different amounts before XOR-ing them with left, so
        // equal values in different fields rarely cancel; it uses the same four fields as equals,
        // so the two agree.
        return getLeft() ^ (((getTop() << 13) | (getTop() >> 19)) ^
                            ((getWidth() << 26) | (getWidth() >> 6)) ^
                            ((getHeight() << 7) | (getHeight() >> 25)));
    }

    @Override
    public String toString()
    {
        return StringUtil.format(CultureInfo2.getDefaultCulture(), FORMAT, left, top, width, height);
    }

    /**
     * Writes the fields directly and bypasses the setters.
     */
    public void copyTo(Rectangle2 dest)
    {
        dest.height = height;
        dest.width = width;
        dest.left = left;
        dest.top = top;
    }

    public Rectangle2 copy()
    {
        Rectangle2 tmp = new Rectangle2();
        this.copyTo(tmp);
        return tmp;
    }

    /**
     * clone and Clone both return an independent copy of this rectangle.
     */
    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Delegates to equals, so rect1 must not be null.
     */
    public static boolean sameAs(Rectangle2 rect1, Rectangle2 rect2)
    {
        return rect1.equals(rect2);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * dest must be a Rectangle2; any other type causes a ClassCastException from the cast.
     */
    @Override
    public void CloneTo(Object dest)
    {
        this.copyTo((Rectangle2)dest);
    }
}
