/*
 * Value object for an offset, a width, and hidden and locked flags. Instances are compared field
 * by field, and copyTo writes them into an existing instance.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class StyleSnapshot extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase
{
    public PointF3 offset = new PointF3();
    public float width;
    public boolean hidden;
    public boolean locked;

    public StyleSnapshot()
    {
    }

    public void copyTo(StyleSnapshot copyTo)
    {
        // Writes into the target's existing offset instance through PointF3.copyTo instead of
        // assigning a new point.
        offset.copyTo(copyTo.offset);
        copyTo.width = width;
        copyTo.hidden = hidden;
        copyTo.locked = locked;
    }

    public StyleSnapshot copy()
    {
        StyleSnapshot copyTo = new StyleSnapshot();
        copyTo(copyTo);
        return copyTo;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean sameAs(StyleSnapshot other)
    {
        // Width is compared with ==, so two NaN widths are unequal and 0.0 equals -0.0.
        return ObjectHelper.areEqual(other.offset, offset) && other.width == width && other.hidden == hidden
               && other.locked == locked;
    }

    @Override
    public int hashCode()
    {
        return HashUtil.hash(offset, width, hidden, locked);
    }

    @Override
    public boolean equals(Object other)
    {
        if (ObjectHelper.areSame(null, other))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        if (!(other instanceof StyleSnapshot))
        {
            return false;
        }

        return sameAs((StyleSnapshot)other);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object copyTo)
    {
        // Throws ClassCastException for a target of any other type.
        copyTo((StyleSnapshot)copyTo);
    }
}
