/*
 * A value holder for a series' values and an array of PointF3 segments. copyTo assigns the two
 * references, so a copy shares the same enumerable and array with its source. Equality uses
 * ObjectHelper.areEqual on both fields, and the hash combines HashUtil.hash of values with
 * Arrays.hashCode of segments.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;

import java.util.Arrays;

class SeriesDataSnapshot extends PropertyBase {
    public IGenericEnumerable<SeriesEntry> values;
    public PointF3[] segments;

    /// <summary>
    /// Initializes a new instance of the <see cref="SeriesDataSnapshot"/> class.
    /// </summary>
    public SeriesDataSnapshot() {
    }

    public void copyTo(SeriesDataSnapshot target) {
        target.values = values;
        target.segments = segments;
    }

    public SeriesDataSnapshot copy() {
        SeriesDataSnapshot result = new SeriesDataSnapshot();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsContent(SeriesDataSnapshot other) {
        return com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areEqual(other.values, this.values) &&
                com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areEqual(other.segments, this.segments);
    }

    @Override
    public int hashCode() {
        int hash = com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil.hash(this.values);
        // With 31 as the multiplier, a change in either field changes the combined hash.
        hash = ((hash * 31) + Arrays.hashCode(this.segments));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal. The same instance is always equal.
        if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof SeriesDataSnapshot)) {
            return false;
        }
        return equalsContent((SeriesDataSnapshot) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // The argument is cast without a check, so any object other than a SeriesDataSnapshot
        // raises ClassCastException.
        copyTo((SeriesDataSnapshot) obj);
    }
}
