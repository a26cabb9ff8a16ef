/*
 * Holds a rectangle as four independent long edges, each with its own getter and setter. Equality
 * and hashing cover all four edges on top of the inherited record fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfLongRectRecord extends EmfAbstractRecord {

    private long left;

    public final long getLeft() {
        return left;
    }

    public final void setLeft(long value) {
        left = value;
    }

    private long top;

    public final long getTop() {
        return top;
    }

    public final void setTop(long value) {
        top = value;
    }

    private long right;

    public final long getRight() {
        return right;
    }

    public final void setRight(long value) {
        right = value;
    }

    private long bottom;

    public final long getBottom() {
        return bottom;
    }

    public final void setBottom(long value) {
        bottom = value;
    }

    public EmfLongRectRecord(EmfRecord2 parent) {
        super(parent);
    }

    protected final boolean deepEquals(EmfLongRectRecord other) {
        // All four edges must match exactly once the inherited fields agree. Nothing here reorders
        // or normalises swapped edges, so a rectangle with left and right exchanged counts as a
        // different record.
        return super.matchesFields(other) && left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return deepEquals((EmfLongRectRecord) obj);
    }

    @Override
    public int hashCode() {
        // Each long edge is cast to int, which keeps only its low 32 bits, so edges that differ
        // only above bit 31 hash alike while equals still tells them apart. With a parent hash of
        // 0 and left 2, the first stage gives 0*397 ^ 2 = 2.
        return (((super.hashCode() * 397 ^ (int) left) * 397 ^ (int) top) * 397 ^ (int) right) * 397 ^ (int) bottom;
    }
}
