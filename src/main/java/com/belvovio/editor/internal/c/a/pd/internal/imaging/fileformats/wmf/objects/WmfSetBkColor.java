package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents set background color command.
 */
public class WmfSetBkColor
    extends WmfObject {
    /**
     * Raw color value kept as an int. It is not split into channels or validated here.
     */
    private int colorRef;

    /**
     * Gets the color ref.
     *
     * @return The color ref.
     */
    public int getColorRef() {
        return this.colorRef;
    }

    /**
     * Sets the color ref.
     *
     * @param value The color ref.
     */
    public void setColorRef(int value) {
        this.colorRef = value;
    }
}
