/*
 * Keeps a mutable float rectangle in one Rectangle2D.Float and derives the left, top, right and
 * bottom edges from its position and size. It provides set operations (intersect, union,
 * containment, overlap), conversions to and from AWT shapes and Rectangle2, and copy helpers.
 * copyTo and copyRect underlie clone, Clone, CloneTo and intersectWith. toRectangle2D hands out
 * the backing Rectangle2D.Float itself, so changes made through either object show in the other.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

@Attribute2
public class RectangleF2 extends PropertyBase
{
    /**
     * Backing storage for all four values; every getter and setter reads or writes its public
     * fields directly.
     */
    private Rectangle2D.Float rect;

    Rectangle2D.Float getRect()
    {
        return this.rect;
    }

    /**
     * Converts edges to position and size; left 2, top 3, right 10, bottom 7 give x 2, y 3, width
     * 8, height 4. If right is less than left, the width comes out negative and isEmpty reports
     * true.
     */
    public static RectangleF2 fromLTRB(float left, float top, float right, float bottom)
    {
        return new RectangleF2(left, top, right - left, bottom - top);
    }

    public static RectangleF2 offsetCopy(RectangleF2 rect, float dx, float dy)
    {
        RectangleF2 r = new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(),
                rect.getHeight());
        r.offsetBy(dx, dy);
        return r;
    }

    public void offsetBy(float dx, float dy)
    {
        inflate(new SizeF2(dx, dy));
    }

    /**
     * Moves each edge outward by the given amounts, so inflating (0,0,10,10) by width 2 and height
     * 3 gives (-2,-3,14,16); negative amounts shrink the rectangle.
     */
    public void inflate(SizeF2 size)
    {
        this.rect.x -= size.getWidth();
        this.rect.y -= size.getHeight();
        this.rect.width += size.getWidth() * 2.0F;
        this.rect.height += size.getHeight() * 2.0F;
    }

    /**
     * intersect returns this one shared instance when its inputs do not touch, so changing that
     * returned result changes this field for every later caller.
     */
    public static RectangleF2 empty = new RectangleF2();

    public static RectangleF2 intersect(RectangleF2 a, RectangleF2 b)
    {
        // Because the overlap test is inclusive, rectangles that only share an edge still
        // intersect: (0,0,10,10) and (10,0,5,5) give left 10 and right 10, a zero-width rectangle
        // rather than empty.
        if (!a.intersectsWithInclusive(b.copyRect()))
        {
            return empty;
        }

        return fromLTRB(Math.max(a.getLeft(), b.getLeft()), Math.max(a.getTop(), b.getTop()),
                Math.min(a.getRight(), b.getRight()), Math.min(a.getBottom(), b.getBottom()));
    }

    public void intersectWith(RectangleF2 rect)
    {
        // Both operands are copied first and the result is written into this object, so the
        // argument is not modified.
        intersect(copyRect(), rect.copyRect()).copyTo(this);
    }

    /**
     * Returns the bounding box of both, even if they are disjoint or one is empty; (0,0,1,1) and
     * (5,5,1,1) give (0,0,6,6).
     */
    public static RectangleF2 union(RectangleF2 a, RectangleF2 b)
    {
        return fromLTRB(Math.min(a.getLeft(), b.getLeft()), Math.min(a.getTop(), b.getTop()),
                Math.max(a.getRight(), b.getRight()), Math.max(a.getBottom(), b.getBottom()));
    }

    public static boolean areEqual(RectangleF2 a, RectangleF2 b)
    {
        return (a.getX() == b.getX()) && (a.getY() == b.getY())
                && (a.getWidth() == b.getWidth()) && (a.getHeight() == b.getHeight());
    }

    public static boolean areNotEqual(RectangleF2 a, RectangleF2 b)
    {
        return (a.getX() != b.getX()) || (a.getY() != b.getY())
                || (a.getWidth() != b.getWidth()) || (a.getHeight() != b.getHeight());
    }

    public RectangleF2()
    {
        this.rect = new Rectangle2D.Float();
    }

    public static RectangleF2 fromBounds(Rectangle2 rect)
    {
        return new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public RectangleF2(PointF2 location, SizeF2 size)
    {
        this.rect = new Rectangle2D.Float(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    public RectangleF2(float x, float y, float width, float height)
    {
        this.rect = new Rectangle2D.Float(x, y, width, height);
    }

    public RectangleF2(RectangularShape rect)
    {
        this.rect =
            new Rectangle2D.Float((float)rect.getX(), (float)rect.getY(), (float)rect.getWidth(),
                (float)rect.getHeight());
    }

    public float getBottom()
    {
        return getY() + getHeight();
    }

    public float getHeight()
    {
        return this.rect.height;
    }

    public void setHeight(float value)
    {
        this.rect.height = value;
    }

    /**
     * A width or height of zero or less counts as empty, so a rectangle with a negative size is
     * empty.
     */
    public boolean isEmpty()
    {
        return (getWidth() <= 0.0F) || (getHeight() <= 0.0F);
    }

    public float getLeft()
    {
        return getX();
    }

    public PointF2 getLocation()
    {
        return new PointF2(getX(), getY());
    }

    public void setLocation(PointF2 location)
    {
        setX(location.getX());
        setY(location.getY());
    }

    public float getRight()
    {
        return getX() + getWidth();
    }

    public SizeF2 getSize()
    {
        return new SizeF2(getWidth(), getHeight());
    }

    public void setSize(SizeF2 size)
    {
        setWidth(size.getWidth());
        setHeight(size.getHeight());
    }

    public float getTop()
    {
        return getY();
    }

    public float getWidth()
    {
        return this.rect.width;
    }

    public void setWidth(float value)
    {
        this.rect.width = value;
    }

    public float getX()
    {
        return this.rect.x;
    }

    public void setX(float value)
    {
        this.rect.x = value;
    }

    public float getY()
    {
        return this.rect.y;
    }

    public void setY(float value)
    {
        this.rect.y = value;
    }

    public boolean contains(float x, float y)
    {
        // The test is half-open: left and top edges are inside, right and bottom edges are not, so
        // (0,0,10,10) contains (0,0) but not (10,5).
        return (x >= getLeft()) && (x < getRight()) && (y >= getTop()) && (y < getBottom());
    }

    public boolean containsRect(RectangleF2 rect)
    {
        // Unlike contains, the edges are inclusive here, so a rectangle contains itself.
        return (getX() <= rect.getX()) && (rect.getRight() <= getRight()) && (getY() <= rect.getY())
                && (rect.getBottom() <= getBottom());
    }

    @Override
    public int hashCode()
    {
        // Sums the four values and truncates toward zero, so (1.5,2.5,3,4) hashes to 11.
        // Rectangles that compare equal have the same four values and so the same hash.
        return (int)(getX() + getY() + getWidth() + getHeight());
    }

    public boolean intersectsWith(RectangleF2 rect)
    {
        // A strict test in which touching edges do not count, unlike intersectsWithInclusive,
        // which intersect relies on.
        return (!(getLeft() >= rect.getRight())) && (!(getRight() <= rect.getLeft()))
                && (!(getTop() >= rect.getBottom())) && (!(getBottom() <= rect.getTop()));
    }

    public boolean intersectsWithInclusive(RectangleF2 rect)
    {
        return (!(getLeft() > rect.getRight())) && (!(getRight() < rect.getLeft()))
                && (!(getTop() > rect.getBottom())) && (!(getBottom() < rect.getTop()));
    }

    public void offset(float dx, float dy)
    {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    private static String formatFloat(float value)
    {
        return SingleUtils.toInvariantString(value);
    }

    @Override
    public String toString()
    {
        return "{X=" + formatFloat(getX()) + ",Y=" + formatFloat(getY()) + ",Width="
                + formatFloat(getWidth()) + ",Height=" + formatFloat(getHeight()) + "}";
    }

    public void copyTo(RectangleF2 rect)
    {
        rect.setX(getX());
        rect.setY(getY());
        rect.setWidth(getWidth());
        rect.setHeight(getHeight());
    }

    public RectangleF2 copyRect()
    {
        RectangleF2 r = new RectangleF2();
        copyTo(r);
        return r;
    }

    @Override
    public Object clone()
    {
        return copyRect();
    }

    private boolean equalsRect(RectangleF2 obj)
    {
        return (obj.getX() == getX()) && (obj.getY() == getY())
                && (obj.getWidth() == getWidth()) && (obj.getHeight() == getHeight());
    }

    @Override
    public boolean equals(Object obj)
    {
        assert (obj != null);
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        if (!(obj instanceof RectangleF2))
        {
            return false;
        }
        return equalsRect((RectangleF2)obj);
    }

    public static RectangleF2 fromRectangle2D(Rectangle2D rect)
    {
        if (rect == null)
        {
            return new RectangleF2();
        }
        return new RectangleF2(rect);
    }

    public static Rectangle2D.Float toRectangle2D(RectangleF2 rect)
    {
        if (rect == null)
        {
            return null;
        }
        // Returns the backing object, not a copy, so the AWT rectangle and this RectangleF2 stay
        // linked.
        return rect.getRect();
    }

    @Override
    public Object Clone()
    {
        return copyRect();
    }

    @Override
    public void CloneTo(Object obj)
    {
        copyTo((RectangleF2)obj);
    }
}
