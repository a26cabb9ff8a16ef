/*
 * Presents one value held by a ConstraintGroup as an ElementContainer, so code that works with
 * sized elements can read and write it. The FieldSpec built at construction records the value's
 * type, and every width read or write is forwarded to the group under that type. Height and left
 * margin reuse the width, and anchor lookup and reset delegate to the group. Children, properties,
 * enabled and wrapped state are fixed answers.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class LayoutValueAdapter implements ElementContainer
{
    private ConstraintGroup context;
    private FieldSpec layoutValue;

    public LayoutValueAdapter(ConstraintGroup ctx, int type)
    {
        context = ctx;
        // The owner space's name is read here, so ctx must already have an owner space when the
        // adapter is created.
        layoutValue = new FieldSpec(type, 0, ctx.getOwnerSpace().getName());
    }

    @Override
    public final FieldSpec getMetadata()
    {
        return layoutValue;
    }

    @Override
    public final int getType()
    {
        return layoutValue.getType();
    }

    @Override
    public final float getWidth()
    {
        return context.resolveValue(layoutValue.getType());
    }

    @Override
    public final void setWidth(float value)
    {
        context.setValue(layoutValue.getType(), value);
    }

    @Override
    public final float getHeight()
    {
        // Height and width are the same stored value, so setting either one changes both.
        return getWidth();
    }

    @Override
    public final void setHeight(float value)
    {
        setWidth(value);
    }

    @Override
    public final float getMarginLeft()
    {
        return getWidth();
    }

    @Override
    public final float getMarginTop()
    {
        return Float.POSITIVE_INFINITY;
    }

    @Override
    public final boolean isWrapped()
    {
        return true;
    }

    @Override
    public final void setWrapped(boolean b)
    {
    }

    @Override
    public final void setLocked(boolean b)
    {
    }

    @Override
    public final DrawingElement getAnchor()
    {
        return context.getAnchorSpace();
    }

    @Override
    public final void commit()
    {
    }

    @Override
    public final void reset()
    {
        context.reset();
    }

    @Override
    public final ArrayList<SizedElement> getChildren()
    {
        // A new empty list is built on each call, so a caller that adds to it does not change what
        // later calls return.
        ArrayList<SizedElement> result = new ArrayList<SizedElement>();
        return result;
    }

    @Override
    public final FloatKeyedEntry getProperties()
    {
        return null;
    }

    @Override
    public final boolean isEnabled()
    {
        return false;
    }

    @Override
    public final void setEnabled(boolean b)
    {
    }

}
