package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

// The EmfPlusFillPolygon record specifies a filled polygon of straight lines.
public final class EmfPlusFillPolygon extends EmfPlusDrawingRecordType {
    /**
     * Held by reference and null until set. Only Color and Relative decide how these points are
     * read.
     */
    private PointF[] pointData;

    /**
     * Ignored when Color is set, per the getBrushId description. The setter still stores any
     * value.
     */
    private int brushId;



    public EmfPlusFillPolygon(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * 15	C	0x8000	Color - If this flag is set, the data in the last part of the record is a PointArgbColor object as defined in section 2.8.1.7.
     * @return Color value
     */
    public boolean isColor() {
        // Bit 15 also gates Relative: relative point offsets apply only while Color is clear.
        return isFlagSet(15);
    }

    /**
     * 15	C	0x8000	Color - If this flag is set, the data in the last part of the record is a PointArgbColor object as defined in section 2.8.1.7.
     * @param value Color value to set
     */
    public void setColor(boolean value) {
        setFlag(15, value);
    }

    /**
     * 14	    0x4000	The pointData in the last part of the record is represented as EmfPlusCompressedPointF objects rather than as EmfPlusPointF objects.
     * @return Compressed value
     */
    public boolean isCompressed() {
        // Bit 14, mask 0x4000. The point type stays PointF either way.
        return isFlagSet(14);
    }

    /**
     * 14	    0x4000	The pointData in the last part of the record is represented as EmfPlusCompressedPointF objects rather than as EmfPlusPointF objects.
     * @param value Compressed value to set
     */
    public void setCompressed(boolean value) {
        setFlag(14, value);
    }

    /**
     * 11	    0x0800	Relative - If this flag is set and C is not set, the values in the pointData array
     *                  are specified relative to the previous point, with the first point relative to the origin.
     * @return Relative value
     */
    public boolean isRelative() {
        // Returns the raw bit 11. Check isColor too, since Relative applies only when Color is
        // clear.
        return isFlagSet(11);
    }

    /**
     * 11	    0x0800	Relative - If this flag is set and C is not set, the values in the pointData array
     *                  are specified relative to the previous point, with the first point relative to the origin.
     * @param value Relative value to set
     */
    public void setRelative(boolean value) {
        setFlag(11, value);
    }

    /**
     * Integer that specifies a solid color brush in the EMF+ object table as defined in section 2.2.1. If C is 1, this value MUST be ignored.
     */
    public int getBrushId() {
        return brushId;
    }

    public void setBrushId(int brushId) {
        this.brushId = brushId;
    }

    /**
     * Array (number of points) of PointF, CompressedPointF, or PointArgbColor structure as defined in section 2.1.2
     */
    public PointF[] getPointData() {
        return pointData;
    }

    /**
     * Array (number of points) of PointF, CompressedPointF, or PointArgbColor structure as defined in section 2.1.2
     */
    public void setPointData(PointF[] pointData) {
        // Stores the caller's array itself. No copy, null check or length check is made.
        this.pointData = pointData;
    }
}
