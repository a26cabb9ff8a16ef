/*
 * Value pair of a fill snapshot and a Point3D line part. Copying, equality and hashing are all
 * based on those two parts.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class FillAndLineFormat extends PropertyBase {
    public SeriesDataSnapshot fillFormat;
    public Point3D lineFormat;

    public FillAndLineFormat() {
        this.fillFormat = new SeriesDataSnapshot();
        this.lineFormat = new Point3D();
    }

    /**
     * Writes this object's parts into the existing parts of other, which is how copy() fills its
     * fresh instance; other must be non-null.
     */
    public void copyFrom(FillAndLineFormat other) {
        this.fillFormat.copyTo(other.fillFormat);
        this.lineFormat.copyTo(other.lineFormat);
    }

    public FillAndLineFormat copy() {
        FillAndLineFormat rv = new FillAndLineFormat();

        copyFrom(rv);

        return rv;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsContent(FillAndLineFormat other) {
        return ObjectHelper.areEqual(other.fillFormat, this.fillFormat)
                && ObjectHelper.areEqual(other.lineFormat, this.lineFormat);
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(this.fillFormat, this.lineFormat);
    }

    /**
     * Null gives false and the same instance gives true, both before the type check and the
     * part-by-part comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof FillAndLineFormat)) {
            return false;
        }

        return equalsContent((FillAndLineFormat) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * The target must be a FillAndLineFormat; this object's parts are written into it.
     */
    @Override
    public void CloneTo(Object target) {
        copyFrom((FillAndLineFormat) target);
    }
}
