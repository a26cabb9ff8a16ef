/*
 * Wraps an image-drawing record that names an image attributes object, a destination rectangle, a
 * source rectangle and a source unit. The object id and Compressed bit come from the record flags.
 * Both rectangles are fixed instances written through CloneTo.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public final class EmfPlusDrawImage extends EmfPlusDrawingRecordType {
    private int imageAttributesId;
    private final RectangleF rectData = new RectangleF();
    private final RectangleF srcRect = new RectangleF();
    private int srcUnit;

    public EmfPlusDrawImage(EmfPlusRecord record) {
        super(record);
        // Runs after super(record), so this fixed value replaces any type the base constructor
        // assigned.
        setType((short) 16410);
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

    public int getImageAttributesId() {
        return imageAttributesId;
    }

    public void setImageAttributesId(int value) {
        imageAttributesId = value;
    }

    public RectangleF getRectData() {
        // Returns the held instance itself, the same object that later setRectData calls write
        // into.
        return rectData;
    }

    public void setRectData(RectangleF value) {
        value.CloneTo(rectData);
    }

    public RectangleF getSrcRect() {
        return srcRect;
    }

    public void setSrcRect(RectangleF value) {
        value.CloneTo(srcRect);
    }

    public int getSrcUnit() {
        return srcUnit;
    }

    public void setSrcUnit(int value) {
        srcUnit = value;
    }
}
