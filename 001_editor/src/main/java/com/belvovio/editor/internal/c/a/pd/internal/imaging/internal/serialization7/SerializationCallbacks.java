/*
 * Finds and runs the methods that a type marks for four serialization events, given by the
 * OnSerializing, OnSerialized, OnDeserializing and OnDeserialized attributes. forType caches one
 * instance per type in a shared map. Each event's method list is ordered by the comparator in
 * collectMethods and invoked in that order. Every callback receives its own copy of the context.
 * AsyncInvoker runs a context-taking operation through AsyncRunner with begin and end calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.TypeLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncops.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncops.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MethodInfo3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Comparator;
import java.util.Iterator;

final class SerializationCallbacks {
    /**
     * One list per event, in constructor order: serializing, serialized, deserializing,
     * deserialized. A field is null rather than empty when the type has no such method, and the
     * hasCallbacks methods test for that.
     */
    GlyphList callbacks1;
    GlyphList callbacks2;
    GlyphList callbacks3;
    GlyphList callbacks4;
    // Binding flags passed to the method lookup.
    private static final int bindingFlags = 0x36;

    public boolean hasCallbacks1() {
        return callbacks1 != null;
    }

    public boolean hasCallbacks2() {
        return callbacks2 != null;
    }

    public boolean hasCallbacks3() {
        return callbacks3 != null;
    }

    public boolean hasCallbacks4() {
        return callbacks4 != null;
    }

    public SerializationCallbacks(TypeInfo2 type) {
        this.callbacks1 = collectMethods(type, TypeHelper.typeOf(OnSerializingAttribute.class));
        this.callbacks2 = collectMethods(type, TypeHelper.typeOf(OnSerializedAttribute.class));
        this.callbacks3 = collectMethods(type, TypeHelper.typeOf(OnDeserializingAttribute.class));
        this.callbacks4 = collectMethods(type, TypeHelper.typeOf(OnDeserializedAttribute.class));
    }

    /**
     * Walks from type up through getParentType until it reaches the Object type, gathering each
     * method at each level that carries attr. More than one match at a single level throws
     * TypeLoadException naming the type and the attribute. Example: Derived extends Base, each
     * with one OnDeserialized method; the comparator puts Base first because Base is assignable
     * from Derived, giving [Base method, Derived method]. If nothing matches anywhere, null is
     * returned.
     */
    static GlyphList collectMethods(TypeInfo2 type, TypeInfo2 attr) {
        GlyphList list = new GlyphList();
        TypeInfo2 typeToExamine = type;
        TypeInfo2 until = TypeHelper.typeOf(Object.class);
        while (typeToExamine != until) {
            int count = 0;
            for (MethodInfo3 method : typeToExamine.getMethodsCore(SerializationCallbacks.bindingFlags)) {
                if (method.hasAttribute(attr, false)) {
                    list.add(method);
                    ++count;
                }
            }

            Comparator<MethodInfo3> callbackMethodComparer = new Comparator<MethodInfo3>() {
                public int compare(MethodInfo3 l, MethodInfo3 r) {
                    // List should be sorted with most-base-type first
                    return l.getDeclaringType().isAssignableFrom(r.getDeclaringType()) ? -1 : 1;
                }
            };
            list.sort(callbackMethodComparer);

            if (count > 1) {
                throw new TypeLoadException(StringUtils.format(
                        "Type '{0}' has more than one method with " + "the following attribute: '{1}'.",
                        type.toDisplayString(), attr.getFullName()));
            }

            typeToExamine = typeToExamine.getParentType();
        }

        return list.size() == 0 ? null : list;
    }

    /**
     * Each method is made accessible before it is called so non-public callbacks can run, and each
     * call gets its own duplicate of the context.
     */
    static void invokeAll(GlyphList callbacks, Object obj, KeyValue context) {
        if (callbacks == null) {
            return;
        }

        Iterator<MethodInfo3> it = ((Iterable<MethodInfo3>) callbacks).iterator();

        while (it.hasNext()) {
            MethodInfo3 method = it.next();
            if (!method.getMethod().isAccessible()) {
                method.getMethod().setAccessible(true);
            }
            method.invoke(obj, new Object[]{context.duplicate()});
        }
    }

    public void invokeCallbacks1(Object obj, KeyValue context) {
        invokeAll(this.callbacks1, obj, context.duplicate());
    }

    public void invokeCallbacks2(Object obj, KeyValue context) {
        invokeAll(this.callbacks2, obj, context.duplicate());
    }

    public void invokeCallbacks3(Object obj, KeyValue context) {
        invokeAll(this.callbacks3, obj, context.duplicate());
    }

    public void invokeCallbacks4(Object obj, KeyValue context) {
        invokeAll(this.callbacks4, obj, context.duplicate());
    }

    static AttributeMap typeCache = new AttributeMap();
    static final Object cacheLock = new Object();

    public static abstract class AsyncInvoker extends AsyncOperation {
        abstract void invoke(KeyValue context);

        /**
         * Runs invoke(context) through AsyncRunner as an AsyncAction that carries the callback and
         * state; pass the returned result to endInvoke to finish the call.
         */
        public final AsyncResult2 beginInvoke(final KeyValue context, AsyncCallback2 callback, Object state) {
            return AsyncRunner.start(new AsyncAction(this, callback, state) {
                @Override
                public void Run() {
                    AsyncInvoker.this.invoke(context);
                }
            });
        }

        public final void endInvoke(AsyncResult2 result) {
            AsyncRunner.finish(this, result);
        }
    }

    /**
     * One instance is built per type and shared by all callers. The first read takes no lock; on a
     * miss the lookup is repeated under cacheLock, so threads racing on a new type build it only
     * once.
     */
    public static SerializationCallbacks forType(TypeInfo2 type) {
        SerializationCallbacks result = (SerializationCallbacks) typeCache.get(type);
        if (result != null)
            return result;
        synchronized (cacheLock) {
            result = (SerializationCallbacks) typeCache.get(type);
            if (result == null) {
                // Copy-on-write, so lookups outside the lock always see a complete map
                AttributeMap newTypeCache = (AttributeMap) typeCache.deepClone();
                result = new SerializationCallbacks(type);
                newTypeCache.put(type, result);
                typeCache = newTypeCache;
            }
            return result;
        }
    }
}
