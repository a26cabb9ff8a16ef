package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;

/**
 The EmrPaintRgn record paints the specified region by using the brush currently selected into the device
 context.
 */
public final class EmfPaintRgn extends EmfDrawingRecordType {
    /**
     Initializes a new instance of the EmfPaintRgn class.

     @param baseObj The base object.
     */
    public EmfPaintRgn(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Initializes a new instance of the EmfPaintRgn class.
     */
    public EmfPaintRgn() {
        // Hands the fixed type code to the base constructor.
        super(74);
    }

    /**
     Gets the bounding rectangle, in logical units.
     */
    private final Rectangle bounds = new Rectangle();


    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle value) {
        // The field is final, so the setter passes the held rectangle to CloneTo instead of
        // replacing it. A null argument throws NullPointerException, and getBounds always returns
        // the same instance.
        value.CloneTo(bounds);
    }

    /**
     Gets the size of RgnData, in bytes.
     */
    private int rgnDataSize;

    public int getRgnDataSize() {
        return rgnDataSize;
    }

    /**
     * The size is not checked against rgnData.
     */
    public void setRgnDataSize(int value) {
        rgnDataSize = value;
    }

    /**
     Gets the region, in logical coordinates.
     */
    private EmfRegionData rgnData;

    public EmfRegionData getRgnData() {
        return rgnData;
    }

    public void setRgnData(EmfRegionData value) {
        rgnData = value;
    }

}
