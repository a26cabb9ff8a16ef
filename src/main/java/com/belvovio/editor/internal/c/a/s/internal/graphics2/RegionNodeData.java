/*
 * Pairs a region node type code with optional nested data, and derives equality, hash, size and
 * text from both.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.RegionNodeDataType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RegionNodeData extends RecordBase {
    private RecordBase data;
    private long type;

    public final RecordBase getData() {
        return data;
    }

    public final void setData(RecordBase value) {
        data = value;
    }

    public final long getType() {
        return type;
    }

    public final void setType(long value) {
        type = value;
    }

    protected final boolean isEqualTo(RegionNodeData obj) {
        return ObjectHelper.areEqual(data, obj.data) && type == obj.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // Requires the exact runtime class, so subclasses never equal a plain instance.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return isEqualTo((RegionNodeData) obj);
    }

    @Override
    public int hashCode() {
        // Uses the low 32 bits of the type, and null data contributes 0.
        return ((data != null ? data.hashCode() : 0) * 397) ^ (int) type;
    }

    @Override
    public int size() {
        // Four bytes for the type plus the nested data's size when present, so with no data the
        // size is 4.
        int ret = 4;
        if (data != null) {
            ret += data.size();
        }

        return ret;
    }

    @Override
    public String toString() {
        // The placeholders are in swapped order, so the type name prints first even though the
        // data is argument 0.
        return StringHelper.format("[Type: {1}, RegionNodeData: {0}]",
                new Object[]{data, EnumFormatter.getName(RegionNodeDataType.class, type)});
    }
}
