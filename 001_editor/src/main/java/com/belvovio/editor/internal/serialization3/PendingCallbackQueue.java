/*
 * A delegate registry tied to one serializer. Constructing it installs a CallbackAdapter over
 * itself as that serializer's callback, which flush invokes.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;

class PendingCallbackQueue extends DelegateRegistry<SerializerRegistry.SerializationCallback> {
    final ObjectSerializer owner;

    PendingCallbackQueue(ObjectSerializer owner) {
        this.owner = owner;
        this.owner.callback = new CallbackAdapter(this);
    }
}
