package com.belvovio.editor.internal.c.a.i.internal.copy;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Makes independent copies of objects (the shape trees of the vector canvases) and owns the
 * resources those copies still use until they are released. Default implementation: ObjectCloner.
 */
public interface Cloner {
    /**
     * Returns a copy of the object (null for null).
     */
    <T> T copy(T object);

    /**
     * Releases what the copies made so far hold; returns the disposable the caller must dispose, or
     * null when there is none.
     */
    IDisposable release();
}
