/*
 * Adds one ImageSourceSelector field to the RecordBase offset, size and position; the constructor
 * copies only those three, so the selector starts null.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.ImageSourceSelector;

public class PaletteRecord extends RecordBase {
    private ImageSourceSelector palette;

    public PaletteRecord(RecordBase value) {
        super(value);
    }

    public final ImageSourceSelector getPalette() {
        return palette;
    }

    public final void setPalette(ImageSourceSelector value) {
        palette = value;
    }
}
