/*
 * Wraps an ellipse-drawing record. The object id and Compressed bit come from the record flags,
 * and the bounding rectangle is held in a fixed instance.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public final class EmfPlusDrawEllipse extends EmfPlusDrawingRecordType {
    private final RectangleF rectData = new RectangleF();

    public EmfPlusDrawEllipse(EmfPlusRecord record) {
        super(record);
    }

    public byte getObjectId() {
        return super.getFlagsObjectId();
    }

    public void setObjectId(byte value) {
        super.setFlagsObjectId(value);
    }

    public boolean getCompressed() {
        return isFlagSet(14);
    }

    public void setCompressed(boolean value) {
        setFlag(14, value);
    }

    public RectangleF getRectData() {
        return rectData;
    }

    /**
     * rectData is final, so the setter passes it to value.CloneTo instead of replacing it. A null
     * value throws NullPointerException.
     */
    public void setRectData(RectangleF value) {
        value.CloneTo(rectData);
    }
}
