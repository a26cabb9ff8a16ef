/*
 * Holds an arc record on top of BrushRecord: a start angle, a sweep angle and a rectangle record,
 * with the brush id inherited. The start-angle setter folds negative inputs by adding 360. The
 * float angles are compared and hashed through SignatureWriter rather than with ==.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.SignatureWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ArcRecord2 extends BrushRecord {

    public ArcRecord2() {
        // Stamps the record type code when the record is built without a header.
        setType((short) 16400);
    }

    public ArcRecord2(EmfPlusRecord2 header) {
        super(header);
    }


    /**
     * Gets the 14th bit of flags
     */
    public final boolean isFlag14() {
        return isFlagSet(14);
    }

    private float startAngle;

    /**
     * Gets starting angle value
     */
    public final float getStartAngle() {
        return startAngle;
    }

    public final void setStartAngle(float value) {
        // Adds 360 just once to a negative value, so -90 becomes 270 and -450 becomes -90. Values
        // of 0 or more, including 360 and above, are stored unchanged.
        startAngle = value < 0 ? 360 + value : value;
    }

    private float sweepAngle;

    /**
     * Gets sweep angle value
     */
    public final float getSweepAngle() {
        return sweepAngle;
    }

    public final void setSweepAngle(float value) {
        // The sweep is stored as given, sign included.
        sweepAngle = value;
    }

    private RectangleRecord rectData;

    public final RectangleRecord getRectData() {
        return rectData;
    }

    public final void setRectData(RectangleRecord value) {
        rectData = value;
    }


    protected final boolean isEqualTo(ArcRecord2 obj) {
        // The inherited brush id is part of equality alongside the two angles and the rectangle;
        // the flag bits are not.
        return getBrushId() == obj.getBrushId() &&
                SignatureWriter.isEqual(startAngle, obj.startAngle) &&
                SignatureWriter.isEqual(sweepAngle, obj.sweepAngle) &&
                ObjectHelper.areEqual(rectData, obj.rectData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualTo((ArcRecord2) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = getBrushId();
        hashCode = (hashCode * 397) ^ SignatureWriter.getHashCode(startAngle);
        hashCode = (hashCode * 397) ^ SignatureWriter.getHashCode(sweepAngle);
        hashCode = (hashCode * 397) ^ ((rectData != null) ? rectData.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, StartAngle: {1}, SweepAngle: {2}, RectData: {3}",
                super.toString(), startAngle, sweepAngle, rectData);
    }

    @Override
    public int getPayloadSize() {
        // 4 bytes for the brush id, 8 for the two float angles, plus rectData's size, so rectData
        // must be non-null.
        return 4 /*brushId*/ + 8 /*sizeof(float)*2*/ + rectData.size();
    }
}
