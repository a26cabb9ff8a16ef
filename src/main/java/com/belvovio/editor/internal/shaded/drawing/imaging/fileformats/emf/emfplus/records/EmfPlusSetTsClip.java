package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Sets the clip rectangles of the remote device (terminal server).
 */
public final class EmfPlusSetTsClip extends EmfPlusTerminalServerRecordType {
    private Rectangle[] rects;

    public EmfPlusSetTsClip(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * True when the rectangles are stored compressed (the most significant bit of the flags).
     */
    public boolean getCompressed() {
        return (getFlags() & 0x8000) > 0;
    }

    /**
     * The number of clip rectangles (the low 15 bits of the flags).
     */
    public short getNumRects() {
        return (short) (getFlags() & 0x7fff);
    }

    public Rectangle[] getRects() {
        return rects;
    }

    public void setRects(Rectangle[] value) {
        rects = value;
    }
}
