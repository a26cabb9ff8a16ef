package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;

/**
 * Pairs a palette with a start index. Nothing here checks that start plus the entry count stays in
 * range, and the palette may be null.
 */
public class WmfSetPalentries
    extends WmfObject {
    private EmfLogPalette logPalette;
    private int start;

    /**
     * Gets the log palette.
     *
     * @return The log palette.
     */
    public EmfLogPalette getLogPalette() {
        return this.logPalette;
    }

    /**
     * Sets the log palette.
     *
     * @param value The log palette.
     */
    public void setLogPalette(EmfLogPalette value) {
        this.logPalette = value;
    }

    /**
     * Gets the start.
     *
     * @return The start.
     */
    public int getStart() {
        return this.start;
    }

    /**
     * Sets the start.
     *
     * @param value The start.
     */
    public void setStart(int value) {
        this.start = value;
    }
}
