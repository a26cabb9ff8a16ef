/*
 * Pairs an integer brush index with an optional PathData brush, which are compared, hashed and
 * sized as a unit.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BrushRecord extends RecordBase {
    private int brushIndex;

    public final int getBrushIndex() {
        return this.brushIndex;
    }

    public final void setBrushIndex(int value) {
        this.brushIndex = value;
    }

    private PathData brush;

    public final PathData getBrush() {
        return this.brush;
    }

    public final void setBrush(PathData value) {
        this.brush = value;
    }

    protected final boolean equalsBrush(BrushRecord other) {
        // The index must match, and the brush is compared with ObjectHelper.areEqual, so
        // PathData's own equality decides that part.
        return (this.getBrushIndex() == other.getBrushIndex()) && ObjectHelper.areEqual(this.getBrush(), other.getBrush());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // Requires an exact runtime type match, so subclass instances never equal the base type.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return equalsBrush((BrushRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        hashCode = (hashCode * 397) ^ this.getBrushIndex();
        hashCode = (hashCode * 397) ^ (this.getBrush() != null ? this.getBrush().hashCode() : 0);
        return hashCode;
    }

    @Override
    public int size() {
        // Counts 4 bytes for the index plus the brush's own size when a brush is present; a brush
        // of size 12 gives 16, and a null brush gives 4.
        return (this.getBrush() != null) ? 4 + this.getBrush().size() : 4;
    }
}
