/*
 * Pairs a PaletteHeader colour with an int index as an ImageRecord. Both are plain stored fields
 * with no checks, and color stays null until it is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;

public class ColorEntry extends ImageRecord {
    
    private PaletteHeader color;
    private int index;

    public PaletteHeader getColor() {
        return color;
    }

    public void setColor(PaletteHeader value) {
        color = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }
}
