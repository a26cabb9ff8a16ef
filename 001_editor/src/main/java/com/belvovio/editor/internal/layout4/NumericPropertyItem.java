/*
 * Presents one numbered child of a ConstraintGroup's owner space as an ElementContainer whose
 * width, height and left margin are all the single value the group stores under this item's type.
 * Setters write that value back to the group, getChildren turns a finite value into a
 * SetFloatValueAction on the child's BorderLine, and the other members return fixed answers or do
 * nothing.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;

final class NumericPropertyItem implements ElementContainer
{
    private ConstraintGroup context;

    public NumericPropertyItem(final int item, final ConstraintGroup context) {
        this.context = context;
        // styleRef is the owner space's child at the same index that seeds the FieldSpec.
        this.styleRef = context.getOwnerSpace().getChild(item);
        this.property = new FieldSpec(item, 0, context.getOwnerSpace().getName());
    }

    @Override
    public final int getType() {
        return this.property.getType();
    }

    @Override
    public final FieldSpec getMetadata() {
        return this.property;
    }

    @Override
    public final float getWidth() {
        // Reads through resolveValue, while getChildren reads getValue instead.
        return this.context.resolveValue(this.property.getType());
    }

    @Override
    public final void setWidth(final float value) {
        this.context.setValue(this.property.getType(), value);
    }

    @Override
    public final float getHeight() {
        return this.getWidth();
    }

    @Override
    public final void setHeight(final float value) {
        this.setWidth(value);
    }

    private BorderLine styleRef;
    private FieldSpec property;

    @Override
    public final float getMarginLeft() {
        return this.getWidth();
    }

    @Override
    public final float getMarginTop() {
        // Always positive infinity, unlike the left margin, which mirrors the width.
        return Float.POSITIVE_INFINITY;
    }

    @Override
    public final boolean isWrapped() {
        return true;
    }

    @Override
    public final void setWrapped(final boolean value) {
    }

    @Override
    public final void setLocked(final boolean value) {
    }

    @Override
    public final DrawingElement getAnchor() {
        return this.context.getAnchorSpace();
    }

    @Override
    public final void commit() {
    }

    @Override
    public final void reset() {
        // Delegates to the context's own reset, which takes no item.
        this.context.reset();
    }

    @Override
    public final ArrayList<SizedElement> getChildren() {
        ArrayList<SizedElement> result = new ArrayList<SizedElement>();
        // Only a finite value produces a child action.
        if (!Float.isInfinite(this.context.getValue(this.property.getType()))) {
            ListUtil.addTo(result, new SetFloatValueAction(this.context.getValue(this.property.getType()), this.styleRef));
        }
        return result;
    }

    @Override
    public final StyleResolver2 getProperties() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void setEnabled(final boolean value) {
    }
}
