package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record resizing the palette to a number of entries.
 */
public class PaletteSizeData extends ImageRecord {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }
}
