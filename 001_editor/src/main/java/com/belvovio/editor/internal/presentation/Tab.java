/*
 * A tab stop whose data lives in a TabStop2 created eagerly in the constructor, because the lazy
 * createRealObject path only throws. Getters return 0 when no real object is present. Setting the
 * position moves the tab within its TabCollection parent by removing and re-adding it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

public final class Tab extends PVIObject implements ITab {
    public Tab(double position, int alignment) {
        super(null);
        initializeOnce();
        setRealObject(new TabStop2(position, alignment));
    }

    @Override
    Object createRealObject() {
        throw new NotImplementedException("Can not create Tab object with lazy initialization, use instant constructor instead.");
    }

    final TabStop2 getTabData() {
        return (TabStop2) getRealObject();
    }

    @Override
    public final double getPosition() {
        if (hasRealObject()) {
            return getTabData().getPosition();
        } else {
            return 0;
        }
    }

    @Override
    public final void setPosition(double value) {
        setValue(Double.valueOf(0.0), Double.valueOf(value));
        if (hasRealObject()) {
            // An unchanged position returns early, so the parent collection is not touched.
            if (getTabData().getPosition() == value) {
                return;
            }
            // The parent first removes the entry at the new position, then this tab is added back
            // after its own position changes, so the add sees the new value.
            final TabCollection parent = (TabCollection) getParent_Immediate();
            if (parent != null) {
                parent.removeAtPosition(value);
            }
            getTabData().setPosition(value);
            if (parent != null) {
                parent.add(this);
            }
        }
    }

    @Override
    public final int getAlignment() {
        if (hasRealObject()) {
            return getTabData().getAlignment();
        } else {
            return 0;
        }
    }

    @Override
    public final void setAlignment(int value) {
        setValue(Integer.valueOf(0), Integer.valueOf(value));
        if (hasRealObject()) {
            getTabData().setAlignment(value);
        }
    }

    @Override
    public final int compareTo(Object other) {
        // Orders by position, e.g. 1.5 against 3.0 gives a negative result; an argument that is
        // not a Tab throws ClassCastException.
        return DoubleUtils.compare(getPosition(), ((Tab) other).getPosition());
    }

    final void attachToCollection(TabCollection parent) {
        // The real object is refreshed before the parent link is stored on it.
        this.updateRealObject();
        getTabData().setTabCollection(parent);
    }
}
