package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;

/**
 * The strategy behind a PixelDataEnumerator: each moveNext sets the owner's current segment, reset
 * starts the pass again, and dispose releases what the pass holds.
 */
public abstract class DisposableEnumerator<T> extends DisposableObject {
    /**
     * The enumerator whose range is walked and whose current segment is set.
     */
    protected final PixelDataEnumerator<T> owner;

    protected DisposableEnumerator(PixelDataEnumerator<T> owner) {
        this.owner = owner;
    }

    public abstract boolean moveNext();

    public abstract void reset();
}
