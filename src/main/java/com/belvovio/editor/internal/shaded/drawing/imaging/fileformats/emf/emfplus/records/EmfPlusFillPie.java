package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public final class EmfPlusFillPie extends EmfPlusDrawingRecordType {

    private float startAngle;
    private float sweepAngle;
    /**
     * Final and created in the constructor, so it is never null. getRectData returns this same
     * instance.
     */
    private final RectangleF rectData;
    private int brushId;

    public EmfPlusFillPie(EmfPlusRecord baseRecord) {
        super(baseRecord);
        rectData = new RectangleF();
    }

    /**
     * 14	    0x4000	The rectData in the last part of the record is represented as EmfPlusRect objects
     *                  rather than as EmfPlusRectF objects.
     * @return Returns True if Compressed Rect Data else EmfPlusRectF
     */
    public boolean getCompressed() {
        // Bit 14, mask 0x4000. It only marks the wire form of rectData.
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
     * 15	C	0x8000	Color - If this flag is set, brushId is a 32-bit EmfPlusARGB object as defined in section
     *                  2.2.2.6; otherwise, it is an object identifier as defined in section 2.2.1.
     * @return False if object identifier (Brush Id) else EmfPlusARGB color (32 bit)
     */
    public boolean isColor() {
        return isFlagSet(15);
    }

    /**
     * 15	C	0x8000	Color - If this flag is set, brushId is a 32-bit EmfPlusARGB object as defined in section
     *                  2.2.2.6; otherwise, it is an object identifier as defined in section 2.2.1.
     * @param value Color value to set
     */
    public void setColor(boolean value) {
        setFlag(15, value);
    }


    /**
     * Real number that specifies, in degrees, the angle between the x-axis and the starting angle of the arc that forms the pie.
     */
    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        // Only negative start angles throw ArgumentOutOfRangeException. 0 and values of 360 or
        // more are accepted, and NaN passes because NaN < 0 is false.
        if (startAngle < 0)
            throw new ArgumentOutOfRangeException("value");

        this.startAngle = startAngle;
    }

    /**
     * Real number that specifies, in degrees, the angle between the startAngle and the endpoint of the arc that forms the pie.
     */
    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        // Unlike the start angle, the sweep is stored unchecked, so negative sweeps are kept as
        // given.
        this.sweepAngle = sweepAngle;
    }

    /**
     * Specifies a RectData or RectFData object as defined in section 2.8.1.5 or 2.8.1.6.
     */
    public RectangleF getRectData() {
        return rectData;
    }

    /**
     * Specifies a RectData or RectFData object as defined in section 2.8.1.5 or 2.8.1.6.
     */
    public void setRectData(RectangleF value) {
        // The reference is never replaced: value is passed to CloneTo with rectData as the target.
        // A null value throws NullPointerException.
        value.CloneTo(rectData);
    }




    /**
     * Either an object table index as defined in section 2.2.1 or a 32-bit ARGB object as defined in section 2.2.2.6.
     */
    public int getBrushId() {
        // Read as an ARGB colour when isColor is true, otherwise as an object table index.
        return brushId;
    }

    /**
     * Integer that specifies a solid color brush in the EMF+ object table as defined in section 2.2.1
     * or a 32-bit EmfPlusARGB object as defined in section 2.2.2.6.
     */
    public void setBrushId(int brushId) {
        this.brushId = brushId;

    }
}
