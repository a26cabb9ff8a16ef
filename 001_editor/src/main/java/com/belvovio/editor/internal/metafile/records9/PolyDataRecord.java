/*
 * Holds left and top values, a count, an int points array, a ColorRef path-type array and a byte
 * buffer. It can be built from another record or from an EmfMetafile. setPoints links the two
 * arrays: any path types stored before a new points array is set are dropped. All three arrays
 * take part in equality by content.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.ColorRef;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PolyDataRecord extends EmfRecordBase2 {
    private long left;
    private long top;
    private byte[] data;
    private int[] points;
    private ColorRef[] pathTypes;
    private long count;

    public PolyDataRecord(EmfRecord2 record) {
        super(record);
    }

    public PolyDataRecord(EmfMetafile image) {
        super(image);
    }

    public final long getLeft() {
        return left;
    }

    public final void setLeft(long value) {
        left = value;
    }

    public final long getTop() {
        return top;
    }

    public final void setTop(long value) {
        top = value;
    }

    public final int[] getPoints() {
        return points;
    }

    public final void setPoints(int[] value) {
        // A different points array clears the path types.
        if (points != value) {
            pathTypes = null;
        }

        points = value;
    }

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    protected final boolean equalsFields(PolyDataRecord other) {
        // Each array is compared through DrawingUtils.arraysEqual rather than by reference.
        return super.matchesFields(other) && left == other.left && top == other.top && DrawingUtils.arraysEqual(data, other.data) && DrawingUtils.arraysEqual(points, other.points) && DrawingUtils.arraysEqual(pathTypes, other.pathTypes) && count == other.count;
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

        return equalsFields((PolyDataRecord)obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397 ^ (int) left);
        result = (result * 397 ^ (int) top);
        result = (result * 397 ^ ((data != null) ? ArrayHelper2.wrap(data).hashCode() : 0));
        result = (result * 397 ^ ((points != null) ? ArrayHelper2.wrap(points).hashCode() : 0));
        // The cast to Object makes overload resolution pick a wrap that accepts Object instead of
        // one taking an array type. A null pathTypes contributes 0.
        result = (result * 397 ^ ((pathTypes != null) ? ArrayHelper2.wrap((Object) pathTypes).hashCode() : 0));
        result = (result * 397 ^ (int) count);
        return result;
    }
}
