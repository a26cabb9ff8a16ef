/*
 * Holds a record that draws an image at a set of points. The compressed, effect and relative
 * switches and the object id are read from and written to the inherited flags word. Plain fields
 * hold the image-attributes id, source unit, source rectangle, point count and point records.
 * equals and hashCode use only those fields, not the flag bits, although toString prints both.
 * getPayloadSize adds fixed widths to the sizes of the source rectangle and of each point record,
 * so srcRect must be set before it is called.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsUnit;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DrawImagePointsRecord extends AbstractDrawRecord {

    public DrawImagePointsRecord() {
        // The no-argument constructor stamps the record type code itself; the header constructor
        // hands the header to the superclass instead.
        setType((short) 16411);
    }

    public DrawImagePointsRecord(EmfPlusRecord2 header) {
        super(header);
    }

    /**
     * Gets the 14th bit of flags
     */
    public final boolean isCompressed() {
        return isFlagSet(14);
    }

    public final void setCompressed(boolean value) {
        setFlag(14, value);
    }

    /**
     * Gets the low byte of flags
     */
    public final byte getObjectId() {
        return getFlagsLowByte();
    }

    public final void setObjectId(byte value) {
        setFlagsLowByte(value);
    }

    /**
     * Gets the 13th bit of flags
     */
    public final boolean isApplyingAnEffect() {
        return isFlagSet(13);
    }

    public final void setApplyingAnEffect(boolean value) {
        setFlag(13, value);
    }

    /**
     * Gets the 11th bit of flags
     */
    public final boolean isRelative() {
        return isFlagSet(11);
    }

    public final void setRelative(boolean value) {
        setFlag(11, value);
    }

    private long imageAttributesId;

    public final long getImageAttributesId() {
        return imageAttributesId;
    }

    public final void setImageAttributesId(long value) {
        imageAttributesId = value;
    }

    private int srcUnit;

    public final int getSrcUnit() {
        return srcUnit;
    }

    public final void setSrcUnit(int value) {
        srcUnit = value;
    }

    private FloatRectangle srcRect;

    public final FloatRectangle getSrcRect() {
        return srcRect;
    }

    public final void setSrcRect(FloatRectangle value) {
        srcRect = value;
    }

    /**
     * Stored apart from pointData, so setting one does not change the other; both take part in
     * equals and hashCode.
     */
    private long count;

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    private AbstractRecord[] pointData;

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
        // Each point record is followed by a ", " separator, so two points print as "[p1, p2, ]"
        // and an empty array prints as "[]".
        for (AbstractRecord pointRecord : getPointData()) {
            sb.append(pointRecord);
            sb.append(", ");
        }

        sb.append("]");
        // The source unit is printed through EnumFormatter as a GraphicsUnit name rather than as
        // its raw int.
        return StringHelper.format(
                "{0}, Compressed: {1}, ObjectId: {2}, ApplyingAnEffect: {3}, Relative: {4}, ImageAttributesId: {5}, SrcUnit: {6}, SrcRect: {7}, Count: {8}, PointData: {9}",
                super.toString(), isCompressed(), getObjectId(), isApplyingAnEffect(), isRelative(),
                getImageAttributesId(), EnumFormatter.format(GraphicsUnit.class, getSrcUnit()), getSrcRect(), getCount(),
                sb);
    }

    /**
     * Compares the image-attributes id, source unit, source rectangle (through
     * ObjectHelper.areEqual), count and point arrays (through DrawingUtils.arraysEqual); the flag
     * bits and the object id are not compared.
     */
    protected final boolean isEqualTo(DrawImagePointsRecord obj) {
        return getImageAttributesId() == obj.getImageAttributesId()
                && getSrcUnit() == obj.getSrcUnit()
                && ObjectHelper.areEqual(getSrcRect(), obj.getSrcRect())
                && getCount() == obj.getCount()
                && DrawingUtils.arraysEqual(getPointData(), obj.getPointData());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // Both objects must report the same type through ObjectHelper.getType before the fields
        // are compared.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualTo((DrawImagePointsRecord) obj);
    }

    @Override
    public int hashCode() {
        // Each compared field is folded in by multiplying by 397 and XOR-ing. The long values are
        // cast to int, which keeps their low 32 bits, so an id of 0x1_0000_0005 hashes as 5. A
        // null rectangle or null point array contributes 0.
        int hashCode = (int) getImageAttributesId();
        hashCode = (hashCode * 397) ^ getSrcUnit();
        hashCode = (hashCode * 397) ^ ((getSrcRect() != null) ? getSrcRect().hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) getCount();
        hashCode = (hashCode * 397)
                ^ ((getPointData() != null) ? ArrayHelper.wrap((Object) getPointData()).hashCode() : 0);
        return hashCode;
    }

    @Override
    public int getPayloadSize() {
        // Adds a fixed 8 bytes, the source rectangle's own size and a fixed 4 bytes. For example,
        // a 16-byte rectangle and three 8-byte points give 8 + 16 + 4 + 24 = 52.
        int size = 8 + getSrcRect().size() + 4;
        // A null point array adds nothing, so the size is then 12 plus the rectangle's size.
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
