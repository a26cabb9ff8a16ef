package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

public class WmfSetMapMode
    extends WmfObject {
    /**
     * Signed 16-bit mode. Any value is accepted, including ones that no mapping mode uses.
     */
    private short mapMode;

    /**
     * Gets the map mode. Defines the MapMode to be set in the device context.
     *
     * @return The map mode.
     */
    public short getMapMode() {
        return this.mapMode;
    }

    /**
     * Sets the map mode. Defines the MapMode to be set in the device context.
     *
     * @param value The map mode.
     */
    public void setMapMode(short value) {
        this.mapMode = value;
    }
}
