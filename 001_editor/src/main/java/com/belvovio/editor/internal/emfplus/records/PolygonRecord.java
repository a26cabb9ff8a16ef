package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ polygon record.
/// </summary>
public class PolygonRecord extends BrushRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="PolygonRecord"/> class.
    /// </summary>
    public PolygonRecord() {
        setType((short) 16396);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PolygonRecord"/> class.
    /// </summary>
    /// <param name="recordHeader">EMF+ record header.</param>
    public PolygonRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets the bit 14 of flags.
    /// </summary>
    public final boolean isFlag14Set() {
        return this.isFlagSet(14);
    }

    /// <summary>
    /// Gets the bit 13 of flags.
    /// </summary>
    public final boolean isFlag13Set() {
        return this.isFlagSet(13);
    }

    /// <summary>
    /// Gets the number of points that are stored in the Points array.
    /// </summary>
    /// <remarks>
    /// Count of points can't be less than 3 (compared as a 4-bytes unsigned int).
    /// </remarks>
    public final long getCount() {
        return this.count;
    }

    /// <summary>
    /// Sets the number of points that are stored in the Points array.
    /// </summary>
    /// <remarks>
    /// Count of points can't be less than 3 (compared as a 4-bytes unsigned int).
    /// </remarks>
    public final void setCount(long value) {
        // The check reads only the low 32 bits as unsigned. So 2 is rejected, while -1 passes as
        // 4294967295 and is stored as -1.
        if ((value & 0xffffffffL) < 3) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.count = value;
    }

    /**
     * Not tied to the points array. Setting points never updates the count, and the count never
     * resizes the points.
     */
    private long count;

    /// <summary>
    /// Gets the points that define one or more line segments that outline the polygon.
    /// </summary>
    public final AbstractRecord[] getPoints() {
        return this.points;
    }

    /// <summary>
    /// Sets the points that define one or more line segments that outline the polygon.
    /// </summary>
    public final void setPoints(AbstractRecord[] value) {
        this.points = value;
    }

    private AbstractRecord[] points;

    protected final boolean isSamePolygon(PolygonRecord other) {
        // Compares the brush id, the count and the points element by element. The base draw fields
        // checked by BrushRecord are not included.
        return this.getBrushId() == other.getBrushId() && this.count == other.count && DrawingUtils.arraysEqual(this.points, other.points);
    }

    @Override public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.isSamePolygon((PolygonRecord) obj);
    }

    @Override public int hashCode() {
        int hashCode = this.getBrushId();
        // The cast keeps only the low 32 bits of the count.
        hashCode = (hashCode * 397) ^ (int) this.count;
        hashCode = (hashCode * 397) ^ (this.points != null ? ArrayHelper2.wrap((Object) this.points).hashCode() : 0);
        return hashCode;
    }

    /// <summary>
    /// Returns a <see cref="String" /> that represents this instance.
    /// </summary>
    @Override public String toString() {
        return StringHelper.format("{0}, Count: {1}, PointData: {2}", new Object[]{super.toString(), this.count, this.points});
    }

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    @Override public int getPayloadSize() {
        // The fixed part is 8 bytes. Null points leave it at 8, and each point adds its own size.
        // For example, three 8-byte points give 32. Every element must be non-null.
        int size = 4 + 4;
        if (this.getPoints() != null) {
            for (AbstractRecord point : this.getPoints()) {
                size += point.size();
            }

        }

        return size;
    }
}
