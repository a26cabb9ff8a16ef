package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Draw record holding a point count and an array of point records. The count and the array are set
 * separately, and nothing here keeps them in step.
 */
public class PolyPointRecord extends AbstractDrawRecord {
    private int pointCount;

    private com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord[] points;

    /**
     * Initializes a new instance of the <see cref="PolyPointRecord"/> class.
     */
    public PolyPointRecord() {
        this.setType((short) 16409);
    }

    public PolyPointRecord(EmfPlusRecord2 source) {
        super(source);
    }

    /**
     * Gets a value indicating whether [poly bezier].
     *
     * @return true if flag 14 is set; otherwise, false.
     */
    public final boolean isPolyBezier() {
        return this.isFlagSet(14);
    }

    /**
     * Gets a value indicating whether this instance is polygon.
     *
     * @return true if flag 11 is set; otherwise, false.
     */
    public final boolean isPolygon() {
        return this.isFlagSet(11);
    }

    /**
     * Gets the type of the read.
     *
     * @return The type of the read.
     */
    public final byte readType() {
        return getFlagsLowByte();
    }

    /**
     * Gets the point count.
     * The number of points in the PointData object.
     *
     * @return The point count.
     */
    public final int getPointCount() {
        return this.pointCount;
    }

    /**
     * Sets the point count.
     * The number of points in the PointData object.
     *
     * @param value The point count.
     */
    public final void setPointCount(int value) {
        this.pointCount = value;
    }

    /**
     * Gets the points.
     * Array of points.
     *
     * @return the points.
     */
    public final com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord[] getPoints() {
        return points;
    }

    /**
     * Sets the points.
     * Array of points.
     *
     * @param value the points.
     */
    public final void setPoints(com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord[] value) {
        points = value;
    }

    /**
     * Returns a <see cref="System.String"/> that represents this instance.
     *
     * @return A <see cref="System.String"/> that represents this instance.
     */
    @Override
    public String toString() {
        TextBuilder2 str = new TextBuilder2();
        str.append("[");
        for (com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord p :
                points) {
            {
                // Every point is followed by ", ", so two points render as "[p1, p2, ]".
                str.append(p);
                str.append(", ");
            }
        }

        str.append("]");
        return (StringHelper.format("{0}, Count: {1}, PointData: {2}", new Object[]{super.toString(), pointCount, str}));
    }

    /**
     * Checks the equality of the given instance to this instance.
     *
     * @return True if the objects are equal; otherwise false.
     */
    protected final boolean equalsSameType(PolyPointRecord instance) {
        // Only the count and the points are compared. The hash below uses the same two fields, so
        // equal records always hash alike.
        return pointCount == instance.pointCount && DrawingUtils.arraysEqual(points, instance.points);
    }

    /**
     * Determines whether the specified <see cref="System.Object"/> is equal to this instance.
     *
     * @param obj The <see cref="System.Object"/> to compare with this instance.
     * @return True if the specified <see cref="System.Object"/> is equal to this instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The runtime types must match exactly, so a subclass instance is never equal to this one.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsSameType((PolyPointRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        int hashCode = pointCount;
        // A null array contributes 0. Multiplying by 397 keeps the count and the array from
        // cancelling each other out.
        hashCode = (hashCode * 397) ^ (points != null ?
                ArrayHelper2.wrap((Object) points).hashCode() :
                0);
        return hashCode;
    }

    @Override
    public int getPayloadSize() {
        // Four bytes for the count plus each point's own size. For example, three 8-byte points
        // give 4 + 24 = 28. A null array gives 4.
        int baseSize = 4;
        if (this.points != null) {
            for (com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord r :
                    this.getPoints()) {
                {
                    baseSize += r.size();
                }
            }

        }

        return baseSize;
    }
}
