package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

public class WmfSetTextAlign
    extends WmfObject {
    /**
     * Alignment value kept as a raw int and stored unchecked. reserved sits alongside it and has
     * no meaning in this class.
     */
    private int textAlign;
    private int reserved;

    /**
     * Gets the text align.
     *
     * @return The text align.
     */
    public int getTextAlign() {
        return this.textAlign;
    }

    /**
     * Sets the text align.
     *
     * @param value The text align.
     */
    public void setTextAlign(int value) {
        this.textAlign = value;
    }

    /**
     * Gets the reserved.
     *
     * @return The reserved.
     */
    public int getReserved() {
        return this.reserved;
    }

    /**
     * Sets the reserved.
     *
     * @param value The reserved.
     */
    public void setReserved(int value) {
        this.reserved = value;
    }
}
