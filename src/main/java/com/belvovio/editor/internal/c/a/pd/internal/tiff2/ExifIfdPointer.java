/*
 * Stores an optional pointer to an EXIF IFD as the first entry of a LongSet. The no-argument
 * constructor leaves it empty, and getPointer throws until a pointer has been given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.LongSet;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;

public class ExifIfdPointer {
    private final LongSet pointers = new LongSet();

    public ExifIfdPointer() {
    }

    public ExifIfdPointer(long pointer) {
        this.pointers.add(pointer);
    }

    public boolean hasPointer() {
        return this.pointers.size() > 0;
    }

    public long getPointer() {
        if (!this.hasPointer()) {
            throw new CodedException("There is no pointer to EXIF IFD.");
        } else {
            return this.pointers.get(0);
        }
    }

    /**
     * Once a pointer exists, slot 0 is overwritten, so repeated calls still leave one entry.
     */
    public void setPointer(long pointer) {
        if (!this.hasPointer()) {
            this.pointers.add(pointer);
        } else {
            this.pointers.set(0, pointer);
        }

    }
}
