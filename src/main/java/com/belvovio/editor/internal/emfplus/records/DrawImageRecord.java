/*
 * Holds an image drawing record. The compressed flag and the object id are read from the inherited
 * flags word. Fields hold an image-attributes id, a rectangle record, a float source rectangle and
 * a source unit. Only a header constructor is declared, so each instance starts from an existing
 * header. Equality and hashing use the four fields but not the flag bits.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsUnit;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DrawImageRecord extends AbstractDrawRecord {

    public DrawImageRecord(EmfPlusRecord2 header) {
        super(header);
    }

    /**
     * Gets the 14th bit of flags
     */
    public final boolean isCompressed() {
        return isFlagSet(14);
    }

    /**
     * Gets the low byte of flags
     */
    public final byte getObjectId() {
        return getFlagsLowByte();
    }

    /**
     * A long, so hashCode keeps only its low 32 bits.
     */
    private long imageAttributesId;

    public final long getImageAttributesId() {
        return imageAttributesId;
    }

    public final void setImageAttributesId(long value) {
        imageAttributesId = value;
    }

    private RectangleRecord rectData;

    public final RectangleRecord getRectData() {
        return rectData;
    }

    public final void setRectData(RectangleRecord value) {
        rectData = value;
    }

    //float
    private FloatRectangle srcRect;

    public final FloatRectangle getSrcRect() {
        return srcRect;
    }

    public final void setSrcRect(FloatRectangle value) {
        srcRect = value;
    }

    private int srcUnit;

    public final int getSrcUnit() {
        return srcUnit;
    }

    public final void setSrcUnit(int value) {
        srcUnit = value;
    }

    @Override
    public String toString() {
        // The source unit is printed as a GraphicsUnit name through EnumFormatter.
        return StringHelper.format(
                "{0}, Compressed: {1}, ObjectId: {2}, ImageAttributesId: {3}, RectData: {4}, SrcRect: {5}, SrcUnit: {6}",
                super.toString(), isCompressed(), getObjectId(), getImageAttributesId(), getRectData(), getSrcRect(),
                EnumFormatter.format(GraphicsUnit.class, getSrcUnit()));
    }

    protected final boolean isEqualTo(DrawImageRecord obj) {
        // The fields are read directly; both rectangles are compared through
        // ObjectHelper.areEqual.
        return this.imageAttributesId == obj.imageAttributesId
                && ObjectHelper.areEqual(rectData, obj.rectData)
                && ObjectHelper.areEqual(srcRect, obj.srcRect)
                && srcUnit == obj.srcUnit;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualTo((DrawImageRecord) obj);
    }

    @Override
    public int hashCode() {
        // Folds in the fields with 397 and XOR, and a null rectangle contributes 0. An id of
        // 0x1_0000_0007 narrows to 7.
        int hashCode = (int) imageAttributesId;
        hashCode = (hashCode * 397) ^ ((rectData != null) ? rectData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ ((srcRect != null) ? srcRect.hashCode() : 0);
        hashCode = (hashCode * 397) ^ srcUnit;
        return hashCode;
    }

}
