package com.belvovio.editor.internal.c.a.pd.internal.wmfobjects;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * A record that sets palette entries from a start index (META_SETPALENTRIES style): the index of
 * the first entry changed and the entries themselves.
 */
public class PaletteRecord extends ImageRecord {
    private int startIndex;
    private PaletteHeader palette = new PaletteHeader();

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int value) {
        startIndex = value;
    }

    public PaletteHeader getPalette() {
        return palette;
    }

    public void setPalette(PaletteHeader value) {
        palette = value;
    }
}
