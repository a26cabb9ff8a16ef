package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * EMF+ Poly Bezier Record
 */
public class PolyBezierRecord extends AbstractDrawRecord
{
    private int offset4;

    private int numSegments;

    private float tension;

    private int count;

    private AbstractRecord[] pointData;

    /**
     * Initializes a new instance of the <see cref="PolyBezierRecord"/> class.
     */
    public PolyBezierRecord()
    {
        super();
        // 0x4018 is the record type for records built from scratch. The header constructor does
        // not set it here.
        this.setType((short) 0x4018);
    }

    /**
     * Initializes a new instance of the <see cref="PolyBezierRecord"/> class.
     *
     * @param withHeader The record with header
     */
    public PolyBezierRecord(EmfPlusRecord2 withHeader)
    {
        super(withHeader);
    }

    /**
     * The spline curve is a cardinal spline, instead of connected line segments.
     *
     * @return The bool value.
     */
    public final boolean isCurved() {
        // The curve flag is bit 14 of the flags.
        return isFlagSet(14);
    }

    /**
     * Gets the flags
     *
     */
    public final byte getFlagsByte() {
        return getFlagsLowByte();
    }

    /**
     * Gets the tension of the cardinal spline.
     *
     */
    public final float getTension() {
        return tension;
    }

    /**
     * Sets the tension of the cardinal spline.
     *
     */
    public final void setTension(float value) {
        tension = value;
    }

    /**
     * Gets the offset.
     *
     */
    public final int getOffset() {
        return offset4;
    }

    /**
     * Sets the offset.
     *
     */
    public final void setOffset(int value) {
        offset4 = value;
    }

    /**
     * Gets the numSegments
     *
     */
    public final int getNumSegments() {
        return numSegments;
    }

    /**
     * Sets the numSegments
     *
     */
    public final void setNumSegments(int value) {
        numSegments = value;
    }

    /**
     * Gets the number of points to follow
     *
     */
    public final int getCount() {
        return count;
    }

    /**
     * Sets the number of points to follow
     *
     */
    public final void setCount(int value) {
        count = value;
    }

    /**
     * Gets an array of point structures defining the path
     *
     */
    public final AbstractRecord[] getPointData() {
        return pointData;
    }

    /**
     * Sets an array of point structures defining the path
     *
     */
    public final void setPointData(AbstractRecord[] value) {
        pointData = value;
    }

    /**
     * Gets a user friendly string representing the object
     *
     * @return A string representing the object
     */
    @Override
    public String toString() {
        TextBuilder2 sbPoints = new TextBuilder2();
        sbPoints.append("[");

        // A null point array prints as "[]". Every point, the last one included, is followed by ",
        // ".
        if (pointData != null) {
            for (AbstractRecord point : pointData) {
                sbPoints.append(point);
                sbPoints.append(", ");
            }
        }

        sbPoints.append("]");

        return StringHelper.format("{0}, Offset: {1}, NumSegments: {2}, Tension: {3}, Count: {4}, PointData: {5}",
                new Object[]{super.toString(), Integer.valueOf(offset4), Integer.valueOf(numSegments),
                Float.valueOf(tension), Integer.valueOf(count), sbPoints});
    }

    /**
     * Determine if the contents of an object are the same as this instance
     *
     * @param other The object contents to compare
     * @return Returns true if the objects contents are the same else false
     */
    protected final boolean isContentEqual(PolyBezierRecord other) {
        // Tension is compared through SingleUtils rather than ==. The header takes no part in this
        // comparison.
        return offset4 == other.offset4 &&
                numSegments == other.numSegments &&
                SingleUtils.isEqual(tension, other.tension) &&
                count == other.count &&
                DrawingUtils.arraysEqual(pointData, other.pointData);
    }

    /**
     * Determines whether the specified <see cref="System.Object" />, is equal to this instance.
     *
     * @param obj The <see cref="System.Object" /> to compare with this instance.
     * @return <c>true</c> if the specified <see cref="System.Object" /> is equal to this instance; otherwise, <c>false</c>.
     */

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // The runtime types must match exactly, so a subclass instance never equals this one.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return isContentEqual((PolyBezierRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return  A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */

    @Override
    public int hashCode() {
        // Fields are folded in with the factor 397. Int overflow simply wraps, which a hash
        // tolerates.
        int hashCode = offset4;
        hashCode = (hashCode * 397) ^ numSegments;
        hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(tension);
        hashCode = (hashCode * 397) ^ count;
        hashCode = (hashCode * 397) ^ ((pointData != null) ? ArrayHelper2.wrap((Object) pointData).hashCode() : 0);
        return hashCode;
    }


    @Override
    public int getPayloadSize() {
        // The fixed 16 bytes are the four 4-byte fields offset, numSegments, tension and count,
        // and each point adds its own size. Three points of 8 bytes give 16 + 24 = 40. A null
        // array leaves 16.
        int size = 16;
        if (null != pointData) {
            for (AbstractRecord d : this.getPointData()) {
                size += d.size();
            }
        }
        return size;
    }

}
