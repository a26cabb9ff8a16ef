/*
 * Data block wrapping one PaletteHeader, created in the constructor so that getPalette() returns
 * an object until it is replaced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;

public class PaletteBlock extends DataBlock {

    public static final int MAX_SIZE = 768;
    private PaletteHeader palette;

    public PaletteBlock() {
        palette = new PaletteHeader();
    }

    public PaletteHeader getPalette() {
        return palette;
    }

    public void setPalette(PaletteHeader value) {
        palette = value;
    }
}
