/*
 * Wraps a record that opens a graphics-state container. It holds destination and source rectangles
 * and a stack index, and reads its page unit from the record flags.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public final class EmfPlusBeginContainer extends EmfPlusStateRecordType {
    private RectangleF destRect = new RectangleF();
    private RectangleF srcRect = new RectangleF();
    private int stackIndex;

    public EmfPlusBeginContainer(EmfPlusRecord record) {
        super(record);
    }

    /**
     * Masks the high flag byte with 255, so the result always lies in 0 to 255; a high byte read
     * as -1 gives 255.
     */
    public int getPageUnit() {
        return getFlagsHighByte() & 255;
    }

    /**
     * Both rectangle accessors pass through Clone on read and on write.
     */
    public RectangleF getDestRect() {
        return destRect.Clone();
    }

    public void setDestRect(RectangleF value) {
        destRect = value.Clone();
    }

    public RectangleF getSrcRect() {
        return srcRect.Clone();
    }

    public void setSrcRect(RectangleF value) {
        srcRect = value.Clone();
    }

    public int getStackIndex() {
        return stackIndex;
    }

    public void setStackIndex(int value) {
        stackIndex = value;
    }
}
