/*
 * Holds an object through a weak reference, so the holder does not keep it alive.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import java.lang.ref.WeakReference;

public class WeakHolder {
    private WeakReference<Object> reference = null;

    public WeakHolder(Object reference) {
        this.reference = new WeakReference<Object>(reference);
    }

    public Object getReference() {
        return reference.get();
    }

    public void setReference(Object reference) {
        this.reference.clear();
        this.reference = new WeakReference<Object>(reference);
    }

    /**
     * A true result can be stale by the next call, so callers should keep the object returned by
     * getReference instead.
     */
    public boolean hasReferent() {
        return reference.get() != null;
    }
}
