package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

/**
 * The EmfPlusDrawRects record draws a series of rectangles with the pen whose object id the low
 * byte of the flags holds.
 */
public final class EmfPlusDrawRects extends EmfPlusDrawingRecordType {
    private RectangleF[] rectData;

    public EmfPlusDrawRects(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * 0x4000 Compressed: when set, rectData is stored as EmfPlusRect objects (16-bit values),
     * otherwise as EmfPlusRectF objects.
     */
    public boolean getCompressed() {
        return isFlagSet(14);
    }

    public RectangleF[] getRectData() {
        return rectData;
    }

    public void setRectData(RectangleF[] value) {
        rectData = value;
    }
}
