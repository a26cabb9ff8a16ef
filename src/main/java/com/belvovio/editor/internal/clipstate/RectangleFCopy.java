/*
 * Wraps a RectangleF as a StateBase entry with type code 7; the held rectangle is its own
 * instance, filled from a given one by CloneTo, and equals and hashCode both follow that held
 * rectangle.
 */
package com.belvovio.editor.internal.clipstate;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Represents a {@link RectangleF}.
 */
@SerializableAttribute()
public final class RectangleFCopy extends StateBase {
    private final RectangleF bounds = new RectangleF();

    public RectangleFCopy() {
    }

    /**
     * A null argument throws NullPointerException, since CloneTo is called on it.
     */
    public RectangleFCopy(RectangleF bounds) {
        bounds.CloneTo(this.bounds);
    }

    @Override
    public Object getValue() {
        // Returns the held instance itself, so changes made through it alter this entry.
        return bounds;
    }

    @Override
    public int getTypeCode() {
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof RectangleFCopy))
            return false;

        RectangleFCopy rst = (RectangleFCopy) obj;

        return ReferenceHelper.areEqual(bounds, rst.bounds);
    }

    @Override
    public int hashCode() {
        return bounds.hashCode();
    }
}
