/*
 * Wraps an image record drawn onto a set of points. Its fields are the image attributes id, source
 * unit, source rectangle and point array. Flags 14, 13 and 11 back Compressed, ApplyingAnEffect
 * and Relative, and the object id is also read from the record flags.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public final class EmfPlusDrawImagePoints extends EmfPlusDrawingRecordType {
    private int imageAttributesId;
    private int srcUnit;
    private RectangleF srcRect = new RectangleF();
    private PointF[] pointData;

    public EmfPlusDrawImagePoints(EmfPlusRecord record) {
        super(record);
    }

    public boolean getCompressed() {
        return isFlagSet(14);
    }

    public void setCompressed(boolean value) {
        setFlag(14, value);
    }

    public byte getObjectId() {
        return super.getFlagsObjectId();
    }

    public void setObjectId(byte value) {
        super.setFlagsObjectId(value);
    }

    public boolean getApplyingAnEffect() {
        return isFlagSet(13);
    }

    public void setApplyingAnEffect(boolean value) {
        setFlag(13, value);
    }

    public boolean getRelative() {
        return isFlagSet(11);
    }

    public void setRelative(boolean value) {
        setFlag(11, value);
    }

    public int getImageAttributesId() {
        return imageAttributesId;
    }

    public void setImageAttributesId(int value) {
        imageAttributesId = value;
    }

    public int getSrcUnit() {
        return srcUnit;
    }

    public void setSrcUnit(int value) {
        srcUnit = value;
    }

    /**
     * srcRect is not final, and both accessors go through Clone. This differs from the fixed
     * rectangles in EmfPlusDrawImage, which are written with CloneTo.
     */
    public RectangleF getSrcRect() {
        return srcRect.Clone();
    }

    public void setSrcRect(RectangleF value) {
        srcRect = value.Clone();
    }

    public PointF[] getPointData() {
        return pointData;
    }

    /**
     * The array is kept as passed. Nothing compares its length with the source rectangle or checks
     * it for null.
     */
    public void setPointData(PointF[] value) {
        pointData = value;
    }
}
