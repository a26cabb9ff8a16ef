package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents library function SetLayout parameters
 */
public class WmfSetLayout
    extends WmfObject {
    /**
     * Raw layout value kept as an int. No value is checked or decoded here.
     */
    private int layoutMode;

    /**
     * Gets the layout mode.
     *
     * @return The layout mode.
     */
    public int getLayoutMode() {
        return this.layoutMode;
    }

    /**
     * Sets the layout mode.
     *
     * @param value The layout mode.
     */
    public void setLayoutMode(int value) {
        this.layoutMode = value;
    }
}
