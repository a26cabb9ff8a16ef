package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

/**
 * Represents a typed value that stores x and y double coordinate values.
 */
final class CoordinatePair extends TypedValue
{
    /**
     * Gets the type identifier for this value.
     * Returns 16.
     */
    @Override
    final int getType()
    {
        return 16;
    }

    /**
     * X coordinate value.
     */
    private double xPos;
    final double getXPos()
    {
        return xPos;
    }
    final void setXPos(double value)
    {
        this.xPos = value;
    }

    /**
     * Y coordinate value.
     */
    private double yPos;
    final double getYPos()
    {
        return yPos;
    }
    final void setYPos(double value)
    {
        this.yPos = value;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     * Two CoordinatePairs are considered equal if they have the same X and Y values.
     * 
     * <param name="obj">The object to compare with the current object.</param>
     * <returns>true if the specified object is equal to the current object; otherwise, false.</returns>
     */
    @Override
    public final boolean equals(Object obj)
    {
        // The cast below relies on super.equals having returned false for objects that are not
        // CoordinatePairs.
        if (!super.equals(obj))
        {
            return false;
        }

        CoordinatePair q = (CoordinatePair)obj;
        if (MapUtil.objectsEqual(q.yPos, yPos) && NumberUtil.doubleEquals(q.xPos, xPos))
        {
            return true;
        }

        return false;
    }

    /**
     * Serves as a hash function for a particular type.
     * 
     * <returns>A hash code for the current object.</returns>
     */
    @Override
    public final int hashCode()
    {
        // XOR is symmetric, so swapping the x and y values gives the same hash. Equal pairs also
        // share the base hash.
        return super.hashCode() ^ HashUtil.hash(xPos) ^ HashUtil.hash(yPos);
    }
}
