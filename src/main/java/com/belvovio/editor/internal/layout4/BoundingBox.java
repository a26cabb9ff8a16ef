/*
 * Stores four fractions that transform uses as insets of a rectangle's width and height on each
 * side. Equality compares the fields approximately through NumberUtil, and isEmpty checks that all
 * four are near zero. The no-argument constructor leaves every field at 0, which counts as empty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;

class BoundingBox
{
    private double maxY;
    private double minX;
    private double maxX;
    private double minY;

    BoundingBox()
    {
    }

    BoundingBox(double minX, double minY, double maxX, double maxY)
    {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    BoundingBox(BoundingBox source)
    {
        this(source.minX, source.minY, source.maxX, source.maxY);
    }

    /**
     * Compares each of the four fields with NumberUtil.areClose instead of exact equality. It does
     * not check b for null.
     */
    public final boolean approxEquals(BoundingBox b)
    {
        if (MapUtil.referenceEquals(this, b))
        {
            return true;
        }

        if (NumberUtil.areClose(minX, b.minX) && NumberUtil.areClose(minY, b.minY) && NumberUtil.areClose(maxX, b.maxX) && NumberUtil.areClose(maxY, b.maxY))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (MapUtil.referenceEquals(null, obj))
        {
            return false;
        }

        if (MapUtil.referenceEquals(this, obj))
        {
            return true;
        }

        // Requires the exact BoundingBox class, so subclass instances never compare equal to a
        // BoundingBox.
        if (obj.getClass() != BoundingBox.class)
        {
            return false;
        }

        return approxEquals((BoundingBox) obj);
    }

    @Override
    public int hashCode()
    {
        // The fields are folded in the order maxY, minX, maxX, minY, each step multiplying the
        // running value by 397 before XOR.
        int hashCode = HashUtil.hashOf(maxY);
        hashCode = (hashCode * 397) ^ HashUtil.hashOf(minX);
        hashCode = (hashCode * 397) ^ HashUtil.hashOf(maxX);
        hashCode = (hashCode * 397) ^ HashUtil.hashOf(minY);
        return hashCode;
    }

    public final BoundingBox copy()
    {
        BoundingBox b = new BoundingBox();
        b.minY = minY;
        b.maxY = maxY;
        b.minX = minX;
        b.maxX = maxX;
        return b;
    }

    /**
     * Moves each side inward by a fraction of the rectangle's size. For left 0, right 100, top 0
     * and bottom 50 (width 100, height 50) with minX 0.1, maxX 0.2, minY 0.1 and maxY 0.2, the
     * result is left 10, right 80, top 5 and bottom 40. Fractions that sum past 1 make the right
     * edge fall left of the left edge.
     */
    final RectF transform(RectF textRectangle)
    {
        float scaleWidth = textRectangle.getWidth();
        float scaleHeight = textRectangle.getHeight();
        float newLeft = (float)(textRectangle.getLeft() + (scaleWidth * minX));
        float newRight = (float)(textRectangle.getRight() - (scaleWidth * maxX));
        float newTop = (float)(textRectangle.getTop() + (scaleHeight * minY));
        float newBottom = (float)(textRectangle.getBottom() - (scaleHeight * maxY));
        return RectF.fromLTRB(newLeft, newTop, newRight, newBottom);
    }

    final double getMaxY()
    {
        return maxY;
    }

    final void setMaxY(double value)
    {
        maxY = value;
    }

    final double getMinY()
    {
        return minY;
    }

    final void setMinY(double value)
    {
        minY = value;
    }

    final double getMinX()
    {
        return minX;
    }

    final void setMinX(double value)
    {
        minX = value;
    }

    final double getMaxX()
    {
        return maxX;
    }

    final void setMaxX(double value)
    {
        maxX = value;
    }

    /**
     * True when all four values are near zero by NumberUtil.isZero, so a box made with the default
     * constructor counts as empty.
     */
    final boolean isEmpty()
    {
        return NumberUtil.isZero(maxY) && NumberUtil.isZero(minY) && NumberUtil.isZero(minX) && NumberUtil.isZero(maxX);
    }
}
