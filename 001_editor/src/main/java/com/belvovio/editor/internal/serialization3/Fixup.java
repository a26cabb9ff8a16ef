/*
 * Base class for a deferred assignment between two object entries: the source entry receives a
 * value and the target entry supplies it. tryResolve calls the subclass's applyFixup only when the
 * source is registered and the target is ready. Otherwise it returns false, or in strict mode it
 * throws for whichever side is unregistered.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class Fixup {
    protected ObjectEntry sourceObject;
    protected ObjectEntry targetObject;
    public Fixup next;
    public Fixup previous;

    public Fixup(ObjectEntry source, ObjectEntry target) {
        this.sourceObject = source;
        this.targetObject = target;
    }

    public boolean tryResolve(ObjectManager manager, boolean strict) {
        if (this.sourceObject.isRegistered() && this.targetObject.isReady()) {
            this.applyFixup(manager);
            return true;
        } else {
            // Strict mode only turns a missing registration into an exception. A registered target
            // that is not yet ready still just returns false.
            if (strict) {
                if (!this.sourceObject.isRegistered()) {
                    throw new SerializationException(StringHelper.concat(new Object[]{"An object with ID ", Long.valueOf(this.sourceObject.objectId), " was included in a fixup, but it has not been registered"}));
                }

                if (!this.targetObject.isRegistered()) {
                    throw new SerializationException(StringHelper.concat(new Object[]{"An object with ID ", Long.valueOf(this.targetObject.objectId), " was included in a fixup, but it has not been registered"}));
                }
            }

            return false;
        }
    }

    protected abstract void applyFixup(ObjectManager manager);
}
