/*
 * Stores one bounds rectangle on top of the EmfRecordBase fields. Equality and hashing cover the
 * inherited state plus that rectangle.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BoundsRecord extends EmfRecordBase {
    private Rectangle2 bounds;

    public BoundsRecord(EmfRecord2 source) {
        super(source);
    }

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    protected final boolean equalsBounds(BoundsRecord other) {
        // The base check runs before bounds, so both layers must match.
        return super.matchesFields(other) && ObjectHelper.areEqual(bounds, other.bounds);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsBounds((BoundsRecord) obj);
    }

    @Override
    public int hashCode() {
        // With a base hash of 1 and a bounds hash of 2, the result is 1*397 ^ 2 = 399; a null
        // bounds gives 397.
        return super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0);
    }
}
