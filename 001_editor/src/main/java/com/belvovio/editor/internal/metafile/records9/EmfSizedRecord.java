/*
 * Extends the comment record with width and height values and a BaseRenderer array. The
 * constructor copies the data size by hand, and equality and hashing build on the comment record's
 * versions, so the data size also counts toward both.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.renderers.BaseRenderer;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfSizedRecord extends EmfCommentRecord {
    private long width;
    private long height;
    private BaseRenderer[] entries;

    public EmfSizedRecord(EmfCommentRecord baseRecord) {
        // The super call takes the record as an EmfRecord2, which leaves dataSize unset, so the
        // next line copies it explicitly.
        super(baseRecord);
        setDataSize(baseRecord.getDataSize());
    }

    public final long getWidth() {
        return width;
    }

    public final void setWidth(long value) {
        width = value;
    }

    public final long getHeight() {
        return height;
    }

    public final void setHeight(long value) {
        height = value;
    }

    protected final boolean equalsFields(EmfSizedRecord other) {
        // Chains to EmfCommentRecord.equalsFields, which checks the base fields and dataSize
        // before width and height are compared.
        return super.equalsFields(other) && width == other.width && height == other.height && DrawingUtils.arraysEqual(entries, other.entries);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame (null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsFields((EmfSizedRecord)obj);
    }

    @Override
    public int hashCode() {
        // super.hashCode already includes dataSize; width and height then add only their low 32
        // bits each.
        int result = super.hashCode();
        result = (result * 397) ^ (int)width;
        result = (result * 397) ^ (int)height;
        result = (result * 397) ^ (entries != null ? ArrayHelper2.wrapArray((Object)entries).hashCode() : 0);
        return result;
    }
}
