/*
 * Value object holding an origin, an extent and a font state, with copying and value equality.
 * toSnapshot turns it into a StyleSnapshot whose offset is the centre of the box, origin plus half
 * the extent; the other snapshot fields come from the font state. copyTo writes each part into the
 * target's existing instances, and clone, Clone and CloneTo all go through it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class PageVariableSetField extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase
{
    public PointF3 origin = new PointF3();
    public PointF3 extent = new PointF3();
    public SpacingValue fontState = new SpacingValue();

    public PageVariableSetField()
    {
    }

    public final StyleSnapshot toSnapshot()
    {
        StyleSnapshot state = new StyleSnapshot();
        // Example: origin (10, 20) and extent (4, 6) give an offset of (12, 23).
        PointF3.add(origin, PointF3.divide(extent, 2)).copyTo(state.offset);
        // The field names differ between the two types: spacing maps to width, enabled to locked
        // and visible to hidden.
        state.width = fontState.spacing;
        state.locked = fontState.enabled;
        state.hidden = fontState.visible;
        return state;
    }

    public void copyTo(PageVariableSetField target)
    {
        origin.copyTo(target.origin);
        extent.copyTo(target.extent);
        fontState.copyTo(target.fontState);
    }

    public PageVariableSetField copy()
    {
        PageVariableSetField copyTo = new PageVariableSetField();
        copyTo(copyTo);
        return copyTo;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean sameAs(PageVariableSetField other)
    {
        return ObjectHelper.areEqual(other.origin, origin)
               && ObjectHelper.areEqual(other.extent, extent)
               && ObjectHelper.areEqual(other.fontState, fontState);
    }

    @Override
    public int hashCode()
    {
        // The hash covers the same three parts that sameAs compares, so equal objects hash alike.
        return HashUtil.hash(origin, extent, fontState);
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

        if (!(other instanceof PageVariableSetField))
        {
            return false;
        }

        return sameAs((PageVariableSetField)other);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object copyTo)
    {
        // Throws ClassCastException if the target is not a PageVariableSetField.
        copyTo((PageVariableSetField)copyTo);
    }
}
