package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * A rectangle of floats: location (x, y) and size (width, height). Right and bottom are derived,
 * never stored, and negative sizes are kept as given.
 */
public final class Rectangle2 implements Cloneable
{
    /**
     * Shared by every caller: take copy() before changing it.
     */
    public static final Rectangle2 EMPTY = new Rectangle2();

    private float x;
    private float y;
    private float width;
    private float height;

    public Rectangle2()
    {
    }

    public Rectangle2(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * A rectangle of the given size at the origin.
     */
    public Rectangle2(float width, float height)
    {
        this(0f, 0f, width, height);
    }

    public Rectangle2(PointF2 location, SizeF2 size)
    {
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    public static Rectangle2 fromLTRB(float left, float top, float right, float bottom)
    {
        return new Rectangle2(left, top, right - left, bottom - top);
    }

    public static Rectangle2 fromRectangle(Rectangle3 value)
    {
        return new Rectangle2(value.getX(), value.getY(), value.getWidth(), value.getHeight());
    }

    public static Rectangle2 fromRectangle2D(java.awt.geom.Rectangle2D value)
    {
        return new Rectangle2((float) value.getX(), (float) value.getY(), (float) value.getWidth(), (float) value.getHeight());
    }

    public float getX()
    {
        return x;
    }

    public void setX(float value)
    {
        x = value;
    }

    public float getY()
    {
        return y;
    }

    public void setY(float value)
    {
        y = value;
    }

    public float getWidth()
    {
        return width;
    }

    public void setWidth(float value)
    {
        width = value;
    }

    public float getHeight()
    {
        return height;
    }

    public void setHeight(float value)
    {
        height = value;
    }

    public float getLeft()
    {
        return x;
    }

    /**
     * Moves the left edge and keeps the right edge where it was.
     */
    public void setLeft(float value)
    {
        width -= value - x;
        x = value;
    }

    public float getTop()
    {
        return y;
    }

    /**
     * Moves the top edge and keeps the bottom edge where it was.
     */
    public void setTop(float value)
    {
        height -= value - y;
        y = value;
    }

    public float getRight()
    {
        return x + width;
    }

    public void setRight(float value)
    {
        width = value - x;
    }

    public float getBottom()
    {
        return y + height;
    }

    public void setBottom(float value)
    {
        height = value - y;
    }

    public PointF2 getLocation()
    {
        return new PointF2(x, y);
    }

    public void setLocation(PointF2 value)
    {
        x = value.getX();
        y = value.getY();
    }

    public SizeF2 getSize()
    {
        return new SizeF2(width, height);
    }

    public void setSize(SizeF2 value)
    {
        width = value.getWidth();
        height = value.getHeight();
    }

    /**
     * A zero or negative width or height counts as empty.
     */
    public boolean isEmpty()
    {
        return width <= 0f || height <= 0f;
    }

    /**
     * Each side moves out by dx and dy, so the width grows by 2 dx and the height by 2 dy.
     */
    public void inflate(float dx, float dy)
    {
        x -= dx;
        y -= dy;
        width += 2 * dx;
        height += 2 * dy;
    }

    /**
     * The overlap of both; touching rectangles give a zero-size result, a gap gives a new empty
     * rectangle.
     */
    public static Rectangle2 intersect(Rectangle2 a, Rectangle2 b)
    {
        float left = Math.max(a.x, b.x);
        float right = Math.min(a.x + a.width, b.x + b.width);
        float top = Math.max(a.y, b.y);
        float bottom = Math.min(a.y + a.height, b.y + b.height);
        if (right >= left && bottom >= top)
        {
            return new Rectangle2(left, top, right - left, bottom - top);
        }
        return new Rectangle2();
    }

    /**
     * The smallest rectangle holding both. Empty inputs are not skipped.
     */
    public static Rectangle2 union(Rectangle2 a, Rectangle2 b)
    {
        float left = Math.min(a.x, b.x);
        float right = Math.max(a.x + a.width, b.x + b.width);
        float top = Math.min(a.y, b.y);
        float bottom = Math.max(a.y + a.height, b.y + b.height);
        return new Rectangle2(left, top, right - left, bottom - top);
    }

    public static boolean areEqual(Rectangle2 left, Rectangle2 right)
    {
        if (left == right)
        {
            return true;
        }
        if (left == null || right == null)
        {
            return false;
        }
        return left.x == right.x && left.y == right.y && left.width == right.width && left.height == right.height;
    }

    public Rectangle2 copy()
    {
        return new Rectangle2(x, y, width, height);
    }

    public void copyTo(Rectangle2 dest)
    {
        dest.x = x;
        dest.y = y;
        dest.width = width;
        dest.height = height;
    }

    public Object deepClone()
    {
        return copy();
    }

    @Override
    public Rectangle2 clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Rectangle2 && areEqual(this, (Rectangle2) obj);
    }

    @Override
    public int hashCode()
    {
        // Adding 0f turns -0f into 0f, so the hash agrees with equals.
        return Float.floatToIntBits(x + 0f) ^ Integer.rotateLeft(Float.floatToIntBits(y + 0f), 13)
                ^ Integer.rotateLeft(Float.floatToIntBits(width + 0f), 26)
                ^ Integer.rotateLeft(Float.floatToIntBits(height + 0f), 7);
    }

    @Override
    public String toString()
    {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }
}
