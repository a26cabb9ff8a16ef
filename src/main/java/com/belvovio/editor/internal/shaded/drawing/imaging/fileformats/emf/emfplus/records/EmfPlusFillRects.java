package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public final class EmfPlusFillRects extends EmfPlusDrawingRecordType {
    private int brushId;
    /**
     * Held by reference and null until set. The Compressed flag describes only the wire form, not
     * this array type.
     */
    private RectangleF[] rectData;

    public EmfPlusFillRects(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * 15	    0x8000	Color - If this flag is set, then brushId is a 32-bit EmfPlusARGB value. Otherwise,
     *                  it is an index to a brush object.
     * @return flag value
     */
    public boolean isColor() {
        // Bit 15, mask 0x8000. It decides whether brushId is an ARGB value or a brush index.
        return isFlagSet(15);
    }

    /**
     * 15	    0x8000	Color - If this flag is set, then brushId is a 32-bit EmfPlusARGB value. Otherwise,
     *                  it is an index to a brush object.
     * @param value flag to set
     */
    public void setColor(boolean value) {
        setFlag(15, value);
    }

    /**
     * 0x4000	Compressed - If this flag is set, then the rectData in the last part of the record is
     *                       represented as EmfPlusRect Objects. Otherwise, they are EmfPlusRectF
     *                       Objects.
     * @return Compressed value
     */
    public boolean getCompressed() {
        // Bit 14, mask 0x4000.
        return isFlagSet(14);
    }

    /**
     * 0x4000	Compressed - If this flag is set, then the rectData in the last part of the record is
     *                       represented as EmfPlusRect Objects. Otherwise, they are EmfPlusRectF
     *                       Objects.
     * @param value Compressed value
     */
    public void setCompressed(boolean value) {
        setFlag(14, value);
    }

    /**
     * BrushId:  (32 bits):  An integer that specifies a solid color brush in the EMF+  Object Table
     * or a 32-bit ARGB object.
     * @return brush id
     */
    public int getBrushId() {
        return brushId;
    }

    /**
     * BrushId:  (32 bits):  An integer that specifies a solid color brush in the EMF+  Object Table
     * or a 32-bit ARGB object.
     * @param value brush id
     */
    public void setBrushId(int value) {
        brushId = value;
    }

    /**
     * RectData:  (variable):  An array of Rect or RectF objects that specify the rectangles to
     * be filled.
     * @return rectangles array
     */
    public RectangleF[] getRectData() {
        return rectData;
    }

    /**
     * RectData:  (variable):  An array of Rect or RectF objects that specify the rectangles to
     * be filled.
     * @param value rectangles array
     */
    public void setRectData(RectangleF[] value) {
        // Kept by reference, with no copy, null check or length check.
        rectData = value;
    }
}
