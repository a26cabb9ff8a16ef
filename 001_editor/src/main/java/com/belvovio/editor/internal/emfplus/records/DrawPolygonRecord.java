/*
 * Holds a polygon drawing record. The object id and the compressed, relative and effect switches
 * are read-only views on the inherited flags word, and the point count and point records are
 * stored as fields. Only count and pointData take part in equals, hashCode and the payload size.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DrawPolygonRecord extends AbstractDrawRecord {

    public DrawPolygonRecord() {
        // Stamps the record type code when the record is built without a header.
        setType((short) 16397);
    }

    public DrawPolygonRecord(EmfPlusRecord2 header) {
        super(header);
    }

    /**
     * Gets the low byte of flags
     */
    public final byte getObjectId() {
        return getFlagsLowByte();
    }

    /**
     * Gets the 14th bit of flags
     */
    public final boolean isCompressed() {
        return isFlagSet(14);
    }

    /**
     * Gets the 11th bit of flags
     */
    public final boolean isRelative() {
        return isFlagSet(11);
    }

    /**
     * Gets the 13th bit of flags
     */
    public final boolean isApplyingAnEffect() {
        return isFlagSet(13);
    }

    private long count;

    /**
     * Gets the number of points
     */
    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    private AbstractRecord[] pointData;

    /**
     * Gets the point data
     */
    public final AbstractRecord[] getPointData() {
        return pointData;
    }

    public final void setPointData(AbstractRecord[] value) {
        pointData = value;
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder();
        sb.append("[");
        // A separator is appended after every record, so one point prints as "[p, ]" and an empty
        // array prints as "[]".
        for (AbstractRecord pointRecord : getPointData()) {
            sb.append(pointRecord);
            sb.append(", ");
        }

        sb.append("]");
        return StringHelper.format("{0}, Count: {1}, PointData: {2}", super.toString(), getCount(), sb);
    }

    protected final boolean isEqualTo(DrawPolygonRecord obj) {
        // The flag bits and the object id are ignored here, so two records with the same count and
        // points are equal even if their flags differ.
        return getCount() == obj.getCount()
                && DrawingUtils.arraysEqual(getPointData(), obj.getPointData());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualTo((DrawPolygonRecord) obj);
    }

    @Override
    public int hashCode() {
        // By operator precedence this is ((int) count * 397) ^ arrayHash, and the cast applies to
        // count alone. For example, count 2 with a null array gives 794.
        return (int) getCount() * 397
                ^ ((getPointData() != null) ? ArrayHelper.wrap((Object) getPointData()).hashCode() : 0);
    }

    @Override
    public int getPayloadSize() {
        // A fixed 4 bytes plus the size of each point record. A null array leaves 4, and two
        // 8-byte points give 20.
        int size = 4;
        if (getPointData() != null) {
            {
                AbstractRecord[] points = getPointData();
                for (int i = 0; i < points.length; i++) {
                    AbstractRecord point = points[i];
                    size += point.size();
                }
            }
        }
        return size;
    }
}
