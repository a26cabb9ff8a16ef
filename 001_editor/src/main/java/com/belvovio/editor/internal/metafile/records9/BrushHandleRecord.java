/*
 * Adds one TextMetric-typed brush field to EmfSimpleRecord and includes it in equality and
 * hashing.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.TextMetric;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BrushHandleRecord extends EmfSimpleRecord {
    private TextMetric brush;

    public BrushHandleRecord(EmfRecord2 record) {
        super(record);
    }

    public final TextMetric getBrush() {
        return brush;
    }

    public final void setBrush(TextMetric value) {
        brush = value;
    }

    protected final boolean equalsFields(BrushHandleRecord other) {
        return super.matchesFields(other) && ObjectHelper.areEqual(brush, other.brush);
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

        return equalsFields((BrushHandleRecord)obj);
    }

    @Override
    public int hashCode() {
        // A null brush XORs 0, so a base hash of 2 gives 2*397 = 794 unchanged.
        return super.hashCode() * 397 ^ ((brush != null) ? brush.hashCode() : 0);
    }
}
