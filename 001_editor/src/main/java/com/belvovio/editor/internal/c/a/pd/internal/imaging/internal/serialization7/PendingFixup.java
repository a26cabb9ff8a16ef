/*
 * A fixup over two ObjectRef entries, chained to others through the public prev and next fields;
 * subclasses define in apply what is done once both references are ready.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

abstract class PendingFixup {
    protected ObjectRef firstRef;
    protected ObjectRef secondRef;
    public PendingFixup prev;
    public PendingFixup next;

    public PendingFixup(ObjectRef firstRef, ObjectRef secondRef) {
        this.firstRef = firstRef;
        this.secondRef = secondRef;
    }

    /**
     * Applies the fixup only when firstRef is registered and secondRef is resolved. With
     * throwOnFailure set, an unregistered reference raises SerializationException naming its id,
     * checking firstRef first. If both are registered but secondRef is not yet resolved, it still
     * returns false.
     */
    public boolean tryFixup(FixupTarget target, boolean throwOnFailure) {
        if (this.firstRef.isRegistered() && this.secondRef.isResolved()) {
            this.apply(target);
            return true;
        } else if (throwOnFailure) {
            if (!this.firstRef.isRegistered())
                throw new SerializationException(StringUtils.concatValues("An object with ID ", this.firstRef.objectId, " was included in a fixup, but it has not been registered"));

            if (!this.secondRef.isRegistered())
                throw new SerializationException(StringUtils.concatValues("An object with ID ", this.secondRef.objectId, " was included in a fixup, but it has not been registered"));

            return false;
        } else {
            return false;
        }
    }

    protected abstract void apply(FixupTarget target);
}
