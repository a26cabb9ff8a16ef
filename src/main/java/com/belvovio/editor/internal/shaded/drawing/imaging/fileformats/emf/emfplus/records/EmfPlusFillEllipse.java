package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

// The class represents the EmfPlusFillEllipse record.
public final class EmfPlusFillEllipse extends EmfPlusDrawingRecordType {

    private int brushId;
    /**
     * Final and created in the constructor, so it is never null. getRectData returns this same
     * instance, so changing it changes the record.
     */
    private final RectangleF rectData;

    public EmfPlusFillEllipse(EmfPlusRecord baseRecord) {
        super(baseRecord);
        rectData = new RectangleF();
    }

    /**
     * 15	C	0x8000	Color flag (bit 15 of the record flags).
     * @return Color
     */
    public boolean isColor() {
        // Bit 15, mask 0x8000, read straight from the record flags.
        return isFlagSet(15);
    }

    /**
     * 15	C	0x8000	Color flag (bit 15 of the record flags).
     * @param value Color value to set
     */
    public void setColor(boolean value) {
        setFlag(15, value);
    }

    /**
     * 14	    0x4000	The rectData in the last part of the record is represented as EmfPlusRect objects
     *                  rather than as EmfPlusRectF objects.
     * @return Compressed value
     */
    public boolean isCompressed() {
        return isFlagSet(14);
    }

    /**
     * 14	    0x4000	The rectData in the last part of the record is represented as EmfPlusRect objects
     *                  rather than as EmfPlusRectF objects.
     * @param value Compressed value to set
     */
    public void setCompressed(boolean value) {
        setFlag(14, value);
    }

    /**
     * Integer that specifies a solid color brush in the EMF+ Object Table as defined in section 2.2.1.
     * @return BrushId
     */
    public int getBrushId() {
        return brushId;
    }

    /**
     * Integer that specifies a solid color brush in the EMF+ Object Table as defined in section 2.2.1.
     * @param brushId Brush id to set
     */
    public void setBrushId(int brushId) {
        this.brushId = brushId;
    }
    /**
     * The EmfPlusRectF object describing the rectangle that encloses the ellipse
     */
    public RectangleF getRectData() {
        return rectData;
    }

    /**
     * Sets the EmfPlusRectF object describing the rectangle that encloses the ellipse
     * @param value EmfPlusRectF value
     */
    public void setRectData(RectangleF value) {
        // The final field is never replaced: value is passed to CloneTo with rectData as the
        // target. A null value throws NullPointerException here.
        value.CloneTo(rectData);
    }
}
