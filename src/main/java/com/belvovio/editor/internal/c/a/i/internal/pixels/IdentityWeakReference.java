/*
 * A weak reference whose hash is fixed at construction, so it stays stable in hash-based
 * collections after the referent is collected.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import java.lang.ref.WeakReference;

/**
 * Weak Reference implemented with get calculated via == comparison, not equals()
 */
public class IdentityWeakReference<T> extends WeakReference<T> {

    private int hash;

    public IdentityWeakReference() {
        super(null);
    }

    public IdentityWeakReference(T object) {
        super(object);

        this.hash = object == null ? 0 : object.hashCode();
    }

    public final T getTarget() {
        return super.get();
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Referents are compared by identity, so two references whose targets were both collected
        // are equal; a plain object is compared directly with the referent.
        if (obj instanceof IdentityWeakReference) {
            return get() == ((IdentityWeakReference) obj).get();
        }

        return get() == obj;
    }
}
