/*
 * Wraps pen settings, a brush record and a reserved integer on top of a versioned record, and
 * turns them into a Pen2. createPen starts from the brush record's brush and the pen width. It
 * then applies each optional setting only when its bit in the pen data flags is set, reading the
 * value from the pen data's optional descriptor. Equality, hash, size and text cover the three
 * fields plus the base record.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PenData2 extends VersionedRecord {
    private int reserved;
    private PenData penData;
    private BrushRecord2 brushObject;

    public final int getReserved() {
        return reserved;
    }

    public final void setReserved(int value) {
        // Only zero is accepted. Any other value throws ArgumentOutOfRangeException and leaves the
        // field unchanged, so this setter can only ever store 0.
        if (value != 0)
            throw new ArgumentOutOfRangeException("value");
        reserved = value;
    }

    public final PenData getPenData() {
        return penData;
    }

    public final void setPenData(PenData value) {
        penData = value;
    }

    public final BrushRecord2 getBrushObject() {
        return brushObject;
    }

    public final void setBrushObject(BrushRecord2 value) {
        brushObject = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, Type: {1}, PenData: [{2}], BrushObject: [{3}]",
                new Object[]{super.toString(), reserved, penData, brushObject});
    }

    protected final boolean isEqualTo(PenData2 obj) {
        return super.sameAs(obj) && reserved == obj.reserved && ObjectHelper.areEqual(penData, obj.penData)
                && ObjectHelper.areEqual(brushObject, obj.brushObject);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The exact runtime class must match, so subclasses compare equal only with their own
        // kind.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return isEqualTo((PenData2) obj);
    }

    @Override
    public int hashCode() {
        return (((super.hashCode() * 397) ^ reserved) * 397 ^ (penData != null ? penData.hashCode() : 0)) * 397
                ^ (brushObject != null ? brushObject.hashCode() : 0);
    }

    @Override
    public int size() {
        // Eight fixed bytes plus the sizes of the pen data and the brush record, so both must be
        // set.
        return 8 + getPenData().size() + getBrushObject().size();
    }

    public final Pen2 createPen() {
        // The brush record must be set, because its createBrush result becomes the pen's brush.
        Pen2 pen = new Pen2(getBrushObject().createBrush());
        pen.setWidth(getPenData().getPenWidth());
        // The descriptor is dereferenced only inside a flag branch, so it is never read when no
        // optional flag is set. Flags 0x22, for example, apply only the start cap and the dash
        // style.
        PenDescriptor descriptor = getPenData().getOptionalData();
        if ((getPenData().getPenDataFlags() & 0x80L) > 0L)
            pen.setDashOffset(descriptor.getDashOffset());
        if ((getPenData().getPenDataFlags() & 0x1L) > 0L)
            pen.setTransform(Matrix2.wrap(descriptor.getTransform().getTransform()));
        if ((getPenData().getPenDataFlags() & 0x2L) > 0L)
            pen.setStartCap((int) descriptor.getStartCap());
        if ((getPenData().getPenDataFlags() & 0x4L) > 0L)
            pen.setEndCap((int) descriptor.getEndCap());
        if ((getPenData().getPenDataFlags() & 0x8L) > 0L)
            pen.setLineJoin(descriptor.getJoin());
        if ((getPenData().getPenDataFlags() & 0x10L) > 0L)
            pen.setMiterLimit(descriptor.getMiterLimit());
        if ((getPenData().getPenDataFlags() & 0x200L) > 0L)
            pen.setAlignment(descriptor.getAlignment());
        if ((getPenData().getPenDataFlags() & 0x400L) > 0L)
            pen.setCompoundArray(descriptor.getCompoundData().getCompoundLineData());
        if ((getPenData().getPenDataFlags() & 0x20L) > 0L)
            pen.setDashStyle(descriptor.getLineStyle());
        // Checked after the line-style bit, so a custom pattern overrides any style set above.
        // Flags 0x120 end with style 5 and the given dashes.
        if ((getPenData().getPenDataFlags() & 0x100L) > 0L) {
            // Custom dash pattern
            pen.setDashStyle(5);
            pen.setDashPattern(descriptor.getDashData().getDashes());
        }

        if ((getPenData().getPenDataFlags() & 0x40L) > 0L)
            pen.setDashCap(descriptor.getDashCapType());
        // The custom start cap and the custom end cap are reached through different accessor
        // chains on the descriptor.
        if ((getPenData().getPenDataFlags() & 0x800L) > 0L)
            pen.setCustomStartCap(descriptor.getCustomStartCap().getTarget().toLineCap());
        if ((getPenData().getPenDataFlags() & 0x1000L) > 0L)
            pen.setCustomEndCap(descriptor.getCustomEndCap().getCustomEndCap().toLineCap());
        return pen;
    }
}
