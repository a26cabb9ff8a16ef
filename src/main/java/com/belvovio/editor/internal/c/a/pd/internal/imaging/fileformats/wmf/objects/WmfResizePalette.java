package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Carries only a palette entry count. Any value, including zero or a negative one, is stored
 * unchecked.
 */
public class WmfResizePalette
    extends WmfObject {
    private int numberOfEntries;

    /**
     * Gets the number of entries.
     *
     * @return The number of entries.
     */
    public int getNumberOfEntries() {
        return this.numberOfEntries;
    }

    /**
     * Sets the number of entries.
     *
     * @param value The number of entries.
     */
    public void setNumberOfEntries(int value) {
        this.numberOfEntries = value;
    }
}
