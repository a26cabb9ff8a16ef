/*
 * Component holding a PointD2 reference point and an integer slot. Both the getter and the setter
 * go through PointD2.copy() instead of handing out the stored field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

public class ReferenceRecord extends ComponentBase {
    private PointD2 reference = new PointD2();
    private int slot;

    public final PointD2 getReference() {
        return reference.copy();
    }

    /**
     * Calls copy() on the argument, so passing null throws a NullPointerException and leaves the
     * stored point unchanged.
     */
    public final void setReference(PointD2 value) {
        reference = value.copy();
    }

    public final int getSlot() {
        return slot;
    }

    public final void setSlot(int value) {
        slot = value;
    }
}
