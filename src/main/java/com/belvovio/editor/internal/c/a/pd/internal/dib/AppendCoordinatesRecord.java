package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;

/**
 * A record writing colors into the palette from the given index.
 */
public class AppendCoordinatesRecord extends ImageRecord {
    private int index;
    private PaletteHeader color;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public PaletteHeader getColor() {
        return color;
    }

    public void setColor(PaletteHeader value) {
        color = value;
    }
}
