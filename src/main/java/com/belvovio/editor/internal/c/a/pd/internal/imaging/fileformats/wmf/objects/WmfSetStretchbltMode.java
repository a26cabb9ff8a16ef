package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

public class WmfSetStretchbltMode
    extends WmfObject {
    /**
     * Unlike the mode fields of the background and poly-fill records, this mode is a full int.
     * Both fields are stored unchecked, and reserved has no meaning in this class.
     */
    private int stretchMode;
    private int reserved;

    /**
     * Gets the stretch mode. Defines the StretchBltMode to be set in the playback device context.
     *
     * @return The stretch mode.
     */
    public int getStretchMode() {
        return this.stretchMode;
    }

    /**
     * Sets the stretch mode. Defines the StretchBltMode to be set in the playback device context.
     *
     * @param value The stretch mode.
     */
    public void setStretchMode(int value) {
        this.stretchMode = value;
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
