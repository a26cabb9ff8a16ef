/*
 * A one-unit-thick grid line owned by an axis. It runs along the width when the owner is one of
 * four axis layout types and along the height for any other owner. onStateChanged sets its length
 * from the owner's axis, and render draws it as a single line from its absolute origin.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class GridLineLayout extends ItemAction {
    private boolean reversed;
    private ChartAxisBase owner;
    private boolean horizontal;

    public GridLineLayout(ChartAxisBase owner, boolean reversed) {
        // horizontal is fixed at construction from the owner's runtime type and never changes
        // afterwards.
        horizontal = TypeHelper.isInstance2(owner, CategoryAxisLayout2.class) || TypeHelper.isInstance2(owner, ValueAxisLayout2.class) || TypeHelper.isInstance2(owner, AxisLayout.class) || TypeHelper.isInstance2(owner, ValueAxisLayout.class);
        this.owner = owner;
        this.reversed = reversed;
    }

    @Override
    protected void onStateChanged(TextEvent event) {
        // Reversed lines take their length from getDisplayUnitScale and others from getAxisByType;
        // the cross size is always 1.
        if (isReversed()) {
            if (horizontal) {
                setWidth(AxisLabelLayout2.getDisplayUnitScale(owner.getAxisModel().getRenderer().getAxis()));
                setHeight(1.0F);
            } else {
                setWidth(1.0F);
                setHeight(AxisLabelLayout2.getDisplayUnitScale(owner.getAxisModel().getRenderer().getAxis()));
            }
        } else if (horizontal) {
            setWidth(AxisLabelLayout2.getAxisByType(owner.getAxisModel().getRenderer().getAxis()));
            setHeight(1.0F);
        } else {
            setWidth(1.0F);
            setHeight(AxisLabelLayout2.getAxisByType(owner.getAxisModel().getRenderer().getAxis()));
        }
    }

    @Override
    protected void onSizeChanged(TextEvent event) {

    }

    @Override
    protected void render() {
        if (horizontal) {
            owner.getAxisModel().drawAxisLine(getAbsoluteX(), getAbsoluteY(), getAbsoluteX() + getWidth30(), getAbsoluteY());
        } else {
            owner.getAxisModel().drawAxisLine(getAbsoluteX(), getAbsoluteY(), getAbsoluteX(), getAbsoluteY() + getHeight18());
        }
    }

    public final boolean isReversed() {
        return reversed;
    }
}
