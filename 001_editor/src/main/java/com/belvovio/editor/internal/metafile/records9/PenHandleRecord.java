/*
 * Pairs a long pen handle with an EmfPen on top of AbstractRecord. It adds both to the superclass
 * string form and includes both in equality and hashing.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PenHandleRecord extends AbstractRecord {
    private long handle;
    private EmfPen pen;

    public PenHandleRecord(EmfRecord2 record) {
        super(record);
    }

    public final long getHandle() {
        return handle;
    }

    public final void setHandle(long value) {
        handle = value;
    }

    public final EmfPen getPen() {
        return pen;
    }

    public final void setPen(EmfPen value) {
        pen = value;
    }

    @Override
    public String toString() {
        // Placeholders {0} to {2} take, in order, the superclass string, the handle and the pen. A
        // handle of 3 yields the base text followed by ", IhPen: 3, LogPen: " and then the pen.
        return StringHelper.format("{0}, IhPen: {1}, LogPen: {2}", new Object[]{super.toString(), getHandle(), getPen()});
    }

    protected final boolean equalsFields(PenHandleRecord other) {
        return super.matchesFields(other) && handle == other.handle && ObjectHelper.areEqual(pen, other.pen);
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

        return equalsFields((PenHandleRecord)obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Only the low 32 bits of handle are hashed, while equals compares all 64.
        result = (result * 397 ^ (int) handle);
        result = (result * 397 ^ ((pen != null) ? pen.hashCode() : 0));
        return result;
    }
}
