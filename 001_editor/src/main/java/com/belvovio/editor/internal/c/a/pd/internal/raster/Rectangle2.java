/*
 * Holds an integer rectangle as left, top, width and height, and supplies the geometry the raster
 * code needs: intersection, edge-based construction, translation, affine mapping and conversion
 * from a floating-point rectangle. Right and bottom are derived as left + width and top + height
 * rather than stored. Instances can be changed through the setters, while intersect, offset,
 * transform and copy return new objects. Equality compares all four fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Rectangle2 extends GenericWrapper
{
    private int left;
    private int top;
    private int width;
    private int height;
    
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
    
    /**
     * Rounds the position and rounds the size up, so the result covers the source; for example, x
     * 1.4 and width 2.1 give left 1 and width 3.
     */
    public Rectangle2(final com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2 rect)
    {
        this(TypeHelper.castToInt(Double.valueOf(MathUtil.round(rect.getX())), 14), 
        		TypeHelper.castToInt(Double.valueOf(MathUtil.round(rect.getY())), 14), 
        		TypeHelper.castToInt(Double.valueOf(MathUtil.ceiling((double) rect.getWidth())), 14), 
        		TypeHelper.castToInt(Double.valueOf(MathUtil.ceiling((double) rect.getHeight())), 14));
    }
    
    /**
     * Determines the intersection of two Rectangle2 structures.
     * 
     * @param a
     *        The first rectangle to intersect.
     * @param b
     *        The second rectangle to intersect.
     * @return A Rectangle2 structure that represents the intersection of two rectangles.
     */
    public static Rectangle2 intersect(Rectangle2 a, Rectangle2 b)
    {
        // The overlap runs from the largest left to the smallest right, and likewise vertically;
        // for example, (0,0,10,10) and (5,5,10,10) give (5,5,5,5).
        int left = MathUtil.max(a.getLeft(), b.getLeft());
        int right = MathUtil.min(a.getLeft() + a.getWidth(), b.getLeft() + b.getWidth());
        int top = MathUtil.max(a.getTop(), b.getTop());
        int bottom = MathUtil.min(a.getTop() + a.getHeight(), b.getTop() + b.getHeight());
        // Touching edges pass the >= test and give a zero-size rectangle on the shared edge.
        // Disjoint inputs such as (0,0,2,2) and (5,0,2,2), where right 2 is below left 5, give an
        // all-zero rectangle instead.
        if (right >= left && bottom >= top)
        {
            return new Rectangle2(left, top, right - left, bottom - top);
        }
        else
        {
            return new Rectangle2(0, 0, 0, 0);
        }
    }
    
    /**
     * No ordering is applied, so a right smaller than left yields a negative width, which isEmpty
     * does not treat as empty.
     */
    public static Rectangle2 fromEdges(int left, int top, int right, int bottom)
    {
        return new Rectangle2(left, top, right - left, bottom - top);
    }
    
    /**
     * Compares field by field through equals; a must not be null, but b may be.
     */
    public static boolean areEqual(Rectangle2 a, Rectangle2 b)
    {
        return a.equals(b);
    }
        
    /**
     * Gets the right edge's x coordinate
     */
    public int getRight()
    {
        return left + width;
    }
    
    /**
     * Gets the bottom edge's y coordinate
     */
    public int getBottom()
    {
        return top + height;
    }
    
    /**
     * Gets the upper left corner's x coordinate
     */
    public int getLeft()
    {
        return left;
    }
    
    /**
     * Sets the upper left corner's x coordinate
     */
    public void setLeft(int value)
    {
        left = value;
    }
    
    /**
     * Gets the upper left corner's x coordinate
     */
    public int getX()
    {
        return this.getLeft();
    }
    
    /**
     * Gets the upper left corner's y coordinate
     */
    public int getY()
    {
        return this.getTop();
    }
    
    /**
     * Gets the upper left corner's y coordinate
     */
    public int getTop()
    {
        return top;
    }
    
    /**
     * Sets the upper left corner's y coordinate
     */
    public void setTop(int value)
    {
        top = value;
    }
    
    /**
     * Rectangle2 width
     */
    public int getWidth()
    {
        return width;
    }
    
    /**
     * Rectangle2 width
     */
    public void setWidth(int value)
    {
        width = value;
    }
    
    /**
     * Rectangle2 height
     */
    public int getHeight()
    {
        return height;
    }
    
    /**
     * Rectangle2 height
     */
    public void setHeight(int value)
    {
        height = value;
    }
    
    /**
     * Only an exact zero width or height counts as empty; negative sizes return false.
     */
    public boolean isEmpty()
    {
        return this.getWidth() == 0 || this.getHeight() == 0;
    }
    
    /**
     * A negative left or top is clamped to zero, while width and height are passed through
     * unchanged.
     */
    public Rectangle3 toRectangle()
    {
        return new Rectangle3(this.getLeft() < 0 ? 0 : this.getLeft(), this.getTop() < 0 ? 0 : this.getTop(), this.getWidth(), this.getHeight());
    }
    
    public Point2 getLocation()
    {
        return new Point2(this.getLeft() < 0 ? this.getLeft() : 0, this.getTop() < 0 ? this.getTop() : 0);
    }
    
    public Rectangle2 ceiling()
    {
        // Each of the four values is passed through UnitConverter.scale and cast back to int;
        // floor does the same with unscale.
        return new Rectangle2(TypeHelper.castToInt(UnitConverter.scale(this.getLeft()), 13), TypeHelper.castToInt(UnitConverter.scale(this.getTop()), 13), TypeHelper.castToInt(UnitConverter.scale(this.getWidth()), 13), TypeHelper.castToInt(UnitConverter.scale(this.getHeight()), 13));
    }
    
    public Rectangle2 floor()
    {
        return new Rectangle2(TypeHelper.castToInt(UnitConverter.unscale(this.getLeft()), 13), TypeHelper.castToInt(UnitConverter.unscale(this.getTop()), 13), TypeHelper.castToInt(UnitConverter.unscale(this.getWidth()), 13), TypeHelper.castToInt(UnitConverter.unscale(this.getHeight()), 13));
    }
    
    public Rectangle2 transform(Matrix2 matrix)
    {
        // Only the top-left and bottom-right corners are mapped, and transformPoints writes its
        // results back into this array.
        Point2[] points = { new Point2(this.getLeft(), this.getTop()), new Point2(this.getRight(), this.getBottom()) };
        matrix.transformPoints(points);
        // Taking the min and max on each axis rebuilds a positive-size rectangle even when the
        // matrix flips an axis. For example, negating x turns (0,0,10,5) into corners (0,0) and
        // (-10,5), so the result is (-10,0,10,5).
        return Rectangle2.fromEdges(MathUtil.min(points[0].getX(), points[1].getX()), MathUtil.min(points[0].getY(), points[1].getY()), MathUtil.max(points[0].getX(), points[1].getX()), MathUtil.max(points[0].getY(), points[1].getY()));
    }
    
    public Rectangle2 offset(int dX, int dY)
    {
        // Returns a new rectangle and leaves this one unchanged.
        return new Rectangle2(this.getLeft() + dX, this.getTop() + dY, this.getWidth(), this.getHeight());
    }
    
    /**
     * Returns a human-readable string for this Rectangle2
     */
    @Override
    public String toString()
    {
        return StringUtil.format("X={0}; Y={1}; Widht={2}; Height={3}", new Object[] { this.getLeft(), this.getTop(), this.getWidth(), this.getHeight() });
    }
    
    public void copyTo(Rectangle2 other)
    {
        // Writes the private fields of the target directly, overwriting whatever it held.
        other.left = left;
        other.top = top;
        other.width = width;
        other.height = height;
    }
    
    public Rectangle2 copy()
    {
        // The no-argument constructor leaves all four fields at zero until copyTo fills them.
        Rectangle2 toReturn = new Rectangle2();
        this.copyTo(toReturn);
        return toReturn;
    }
    
    @Override
    public Object clone()
    {
        return copy();
    }
    
    private boolean sameFields(Rectangle2 other)
    {
        return (other.left == this.left) && (other.top == this.top) && (other.width == this.width) && (other.height == this.height);
    }
    
    /**
     * Null gives false and the same reference gives true before the type test. After that, any
     * Rectangle2, including a subclass, with equal left, top, width and height is equal.
     */
    @Override
    public boolean equals(Object objA)
    {
        if (RuntimeTypes.referenceEquals(null, objA))
        {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, objA))
        {
            return true;
        }
        if (!(objA instanceof Rectangle2))
        {
            return false;
        }
        return sameFields((Rectangle2) objA);
    }
    
    @Override
    public Object Clone()
    {
        return copy();
    }
    
    /**
     * other must be a Rectangle2, otherwise the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object other)
    {
        copyTo((Rectangle2) other);
    }
}
