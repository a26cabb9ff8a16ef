/*
 * Runs the serializing step once for each distinct object and defers the serialized step until
 * flush. serialize marks the object as visited, invokes its type's serializing step, and queues a
 * callback when the type has a serialized step. flush invokes the callback that
 * PendingCallbackQueue stored in the callback field, if any.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.IHashCodeProvider2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Comparator;

public final class ObjectSerializer {
    StreamingContext2 context = new StreamingContext2();
    Hashtable2 visited;
    SerializerRegistry.SerializationCallback callback;
    final DelegateRegistry<SerializerRegistry.SerializationCallback> callbacks;

    public ObjectSerializer(StreamingContext2 context) {
        // One comparer serves both hashing and equality; equality uses areSame, so distinct but
        // equal objects are each visited.
        this.visited = new Hashtable2(ObjectSerializer.SentinelComparer.instance, ObjectSerializer.SentinelComparer.instance);
        this.callbacks = new PendingCallbackQueue(this);
        context.copyTo(this.context);
    }

    public void serialize(final Object obj) {
        if (this.visited.contains2(obj)) {
            return;
        } else {
            final SerializerRegistry registry = SerializerRegistry.forType(ObjectHelper.getType(obj));
            // The object is marked before any hook runs, so a hook that serializes the same object
            // again returns early.
            this.visited.set(obj, ObjectSerializer.SentinelComparer.sentinel);
            registry.invokeOnSerializing(obj, this.context.copy());
            if (registry.hasOnSerialized()) {
                // The queued callback captures obj and registry, and uses a copy of the context
                // passed in at flush time.
                this.callbacks.addDelegate(new SerializerRegistry.SerializationCallback() {
                    @Override
                    public void invoke(StreamingContext2 callbackContext) {
                        registry.invokeOnSerialized(obj, callbackContext.copy());
                    }
                });
            }

        }
    }

    public void flush() {
        if (this.callback != null) {
            this.callback.invoke(this.context.copy());
        }

    }

    private static class SentinelComparer implements IHashCodeProvider2, Comparator {
        /**
         * Stored as the value for every visited key; only the presence of the key matters.
         */
        public static Object sentinel = new Object();
        public static ObjectSerializer.SentinelComparer instance = new ObjectSerializer.SentinelComparer();

        @Override
        public int getHashCode(Object obj) {
            return obj == null ? 0 : obj.hashCode();
        }

        @Override
        public int compare(Object first, Object second) {
            // Returns 1 for any mismatch, so it only tells equal from unequal and gives no
            // ordering.
            return ObjectHelper.areSame(first, second) ? 0 : 1;
        }
    }
}
