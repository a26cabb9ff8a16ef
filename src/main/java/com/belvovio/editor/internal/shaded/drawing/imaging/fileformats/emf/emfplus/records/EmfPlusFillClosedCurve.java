package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

// The class represents EmfPlusFillClosedCurve
public final class EmfPlusFillClosedCurve extends EmfPlusDrawingRecordType {

    /**
     * Stored as given, with no check against the object table or the Color flag.
     */
    private int brushId;
    /**
     * Zero gives a noncardinal closed spline. No range check is made, so negative, NaN or infinite
     * values are kept as given.
     */
    private float tension;
    /**
     * Held by reference. The setter keeps the caller's array and the getter returns that same
     * array, so changes on either side are shared. Null until set.
     */
    private PointF[] pointData;


    /**
     * brushId, tension and pointData start at 0, 0.0f and null until their setters run.
     */
    public EmfPlusFillClosedCurve(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * 15  C  0x8000  Color - If this flag is set, pointArgbColor specifies the color of each point of the curve.
     * @return Returns Color value
     */
    public boolean isColor() {
        // Bit 15 has mask 0x8000. Because flags is a short, this is its sign bit, so a set Color
        // flag makes getFlags() negative.
        return isFlagSet(15);
    }

    /**
     * 15  C  0x8000  Color - If this flag is set, pointArgbColor specifies the color of each point of the curve.
     * @param value Color value to set
     */
    public void setColor(boolean value) {
        setFlag(15, value);
    }

    /**
     * 14    0x4000  The pointData in the last part of the record is represented as EmfPlusCompressedPointF objects rather than as EmfPlusPointF objects.
     * @return Returns Compressed value
     */
    public boolean getCompressed() {
        // Bit 14, mask 0x4000. It only records the wire form; pointData is an array of PointF
        // either way.
        return isFlagSet(14);
    }

    /**
     * 14    0x4000  The pointData in the last part of the record is represented as EmfPlusCompressedPointF objects rather than as EmfPlusPointF objects.
     * @param value Compressed value to set
     */
    public void setCompressed(boolean value) {
        setFlag(14, value);
    }

    /**
     * 13    0x2000  Winding - If this flag is set, the Winding value in the filled path is FillModeWinding (a value of 0x1) as defined in section 2.1.1.12.
     * @return Returns True if FillModeWinding and False if Alternate
     */
    public boolean getWinding() {
        // Bit 13, mask 0x2000. Set means winding fill; clear means alternate.
        return isFlagSet(13);
    }

    /**
     * 13    0x2000  Winding - If this flag is set, the Winding value in the filled path is FillModeWinding (a value of 0x1) as defined in section 2.1.1.12.
     * @param value Winding value to set
     */
    public void setWinding(boolean value) {
        setFlag(13, value);
    }

    /**
     * 11    0x0800  Relative - If this flag is set and C is not set, the values in the pointData array are specified relative to the
     *             previous point, with the first point relative to the origin. Otherwise, the values are specified in world units
     * @return Returns Relative value
     */
    public boolean getRelative() {
        // Bit 11, mask 0x0800. Returns the raw bit even when Color is set, though per the
        // description it applies only when Color is clear.
        return isFlagSet(11);
    }

    /**
     * 11    0x0800  Relative - If this flag is set and C is not set, the values in the pointData array are specified relative to the
     *             previous point, with the first point relative to the origin. Otherwise, the values are specified in world units
     * @param value Relative value to set
     */
    public void setRelative(boolean value) {
        setFlag(11, value);
    }

    /**
     * Integer that specifies a solid color brush in the EMF+ object table on EMF+ Playback as defined in section 2.2.1.
     * @return Returns BrushID value
     */
    public int getBrushId() {
        return brushId;
    }

    /**
     * Integer that specifies a solid color brush in the EMF+ object table on EMF+ Playback as defined in section 2.2.1.
     * @param brushId Value to set
     */
    public void setBrushId(int brushId) {
        this.brushId = brushId;

    }

    /**
     * Real number that determines the cardinal spline tension as defined in section 2.1.3. If this value is zero,
     * a noncardinal closed spline is formed.
     * @return Returns Tension value
     */
    public float getTension() {
        return tension;
    }

    /**
     * Real number that determines the cardinal spline tension as defined in section 2.1.3. If this value is zero,
     * a noncardinal closed spline is formed.
     * @param tension Value to set
     */
    public void setTension(float tension) {
        this.tension = tension;
    }

    /**
     * Array (number of points) EmfPlusPointF or EmfPlusCompressedPointF objects as defined in section 2.1.2,
     * or if C is 1, a ColorPointArray structure.
     * @return Returns PointData value
     */
    public PointF[] getPointData() {
        return pointData;
    }

    /**
     * Array (number of points) EmfPlusPointF or EmfPlusCompressedPointF objects as defined in section 2.1.2,
     * or if C is 1, a ColorPointArray structure.
     * @param pointData Value to set
     */
    public void setPointData(PointF[] pointData) {
        this.pointData = pointData;

    }
}
