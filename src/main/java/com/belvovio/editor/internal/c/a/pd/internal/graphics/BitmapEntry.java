package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * EMF end-of-file record (type 14, codec BitmapRecord): the palette entries the file
 * carries, and the trailing size field (offPalEntries placement is resolved by the codec).
 */
public class BitmapEntry extends ObjectBase {
    private int[] palette;
    private int trailingValue;

    public BitmapEntry(ObjectBase header) {
        super(header);
    }

    public int[] getPalette() {
        return palette;
    }

    public void setPalette(int[] value) {
        this.palette = value;
    }

    public int getTrailingValue() {
        return trailingValue;
    }

    public void setTrailingValue(int value) {
        this.trailingValue = value;
    }
}
