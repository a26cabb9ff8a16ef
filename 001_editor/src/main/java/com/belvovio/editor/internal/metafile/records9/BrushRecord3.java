/*
 * Pairs a brush handle number with a brush description on top of the record data held by
 * AbstractRecord. Both fields are plain settable values. The text form lists them after the
 * superclass text, and equality requires the same runtime type, equal inherited fields, the same
 * handle and equal brush objects.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfBrush;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BrushRecord3 extends AbstractRecord {
    private long ihBrush;

    public final long getIhBrush() {
        return this.ihBrush;
    }

    public final void setIhBrush(long value) {
        this.ihBrush = value;
    }

    private EmfBrush logBrush;

    public final EmfBrush getLogBrush() {
        return this.logBrush;
    }

    public final void setLogBrush(EmfBrush value) {
        this.logBrush = value;
    }

    public BrushRecord3(EmfRecord2 hdr) {
        super(hdr);
    }

    @Override
    public String toString() {
        // The handle is boxed with Long.valueOf because the formatter takes an Object array.
        return StringHelper.format("{0}, IhBrush: {1}, LogBrush: {2}", new Object[]{super.toString(), Long.valueOf(this.ihBrush), this.logBrush});
    }

    protected final boolean equalsFields(BrushRecord3 other) {
        return super.matchesFields(other) && this.ihBrush == other.ihBrush && ObjectHelper.areEqual(this.logBrush, other.logBrush);
    }

    @Override
    public boolean equals(Object value) {
        if (ObjectHelper.areSame(null, value)) {
            return false;
        }

        if (ObjectHelper.areSame(this, value)) {
            return true;
        }

        if (ObjectHelper.getType(value) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.equalsFields((BrushRecord3) value);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The cast keeps only the low 32 bits, so handles 2 and 0x100000002 add the same term;
        // equals still tells them apart, so equal records always hash alike.
        result = (result * 397) ^ (int) this.ihBrush;
        result = (result * 397) ^ ((logBrush != null) ? logBrush.hashCode() : 0);
        return result;
    }
}
