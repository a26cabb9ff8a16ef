/*
 * Holds a mutable three-component float vector, with value copying, cloning through both clone and
 * Clone, and equality and hashing over x, y and z.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class Vector34 extends PropertyBase
{
    public float x;

    public float y;

    public float z;

    public Vector34()
    {
    }

    public void copyTo(Vector34 destination)
    {
        destination.x = x;
        destination.y = y;
        destination.z = z;
    }

    public Vector34 copy()
    {
        Vector34 result = new Vector34();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean hasSameValues(Vector34 other)
    {
        // Uses float ==, so a NaN component makes two vectors unequal unless they are the same
        // object, and 0.0f counts as equal to -0.0f.
        return other.x == this.x && other.y == this.y && other.z == this.z;
    }

    @Override
    public int hashCode()
    {
        return HashUtil.combine(x, y, z);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (!(obj instanceof Vector34))
        {
            return false;
        }

        // Reached only for a non-null Vector34 that is a different object, so the cast cannot
        // fail.
        return hasSameValues((Vector34) obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        // The argument must be a Vector34: another type throws ClassCastException, and null throws
        // NullPointerException inside copyTo.
        copyTo((Vector34) obj);
    }
}
