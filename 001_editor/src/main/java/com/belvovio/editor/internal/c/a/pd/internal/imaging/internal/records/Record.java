/*
 * Base for every record parser. Subclasses implement read to consume their bytes from the shared
 * LayeredImageSource and set offset from stored or fixed values. size is a separate int field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;

public abstract class Record {
    private long offset;

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    private int size;

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public abstract void read(LayeredImageSource reader);
}
