/*
 * Maps managed types to serializers through one static map that is filled with built-in handlers
 * when the class loads, extended by register calls and grown lazily inside getSerializer. A lookup
 * first redirects enums and element containers to another type, then checks the map, then builds
 * and caches a serializer for generic types or list interfaces, and throws for anything else.
 * ReaderDelegate and WriterDelegate wrap a read or write callback and add begin/end pairs that run
 * it as an asynchronous operation.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.binary.ArraySerializer;
import com.belvovio.editor.internal.c.a.i.internal.binary.DelegateSerializer;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.binary.StreamBackedList;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.memory.LockedMap;
import com.belvovio.editor.internal.c.a.i.internal.reflection.MethodInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization2.CoreTypeSerializers;
import com.belvovio.editor.internal.c.a.i.internal.serialization2.DrawingTypeSerializers;
import com.belvovio.editor.internal.c.a.i.internal.serialization2.SerializerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;

public final class SerializerFactory {
    /**
     * Shared by every thread and caller; explicit registrations and lazily built serializers all
     * land here, keyed by ManagedType.
     */
    private static final LockedMap<ManagedType, Serializer> serializers = new LockedMap<ManagedType, Serializer>();

    static { registerBuiltIns(); }

    /**
     * Only static members are used, so no instance is ever created.
     */
    private SerializerFactory() {
    }

    // Registers the serializer for the specific type.
    public static <T> void register(java.lang.Class<T> type, Serializer serializer) {
        // The Class is turned into a ManagedType so the key matches the values later passed to
        // getSerializer.
        ManagedType runtimeType = TypeHelper.getType(type);
        serializers.tryPut(runtimeType, serializer);
    }

    // Registers the serializers delegates for the specific type.
    public static <T> void register(java.lang.Class<T> type, WriterDelegate writer, ReaderDelegate reader) {
        // Wrapping both callbacks in a DelegateSerializer lets them be stored and used like any
        // other Serializer.
        register(type, new DelegateSerializer(writer, reader));
    }

    /**
     * Order matters: the enum and container redirects run before the map lookup, so those types
     * are resolved through another type and are never cached under their own key. For example, an
     * enum is resolved through its underlying type, which is looked up or built by the same rules.
     */
    public static Serializer getSerializer(ManagedType type) {
        // Get base serializer for the enumeration
        if (type.isEnum()) {
            return getSerializer(com.belvovio.editor.internal.common.runtime.lib.system.Enum.getUnderlyingType(type));
        }

        // Element containers use the serializer of their declaring type
        if (ObjectFactory.implementsInterface(type, TypeHelper.getType(ElementContainer.class))) {
            return getSerializer(type.getDeclaringType2());
        }

        // General discovery of the serializer
        Serializer serializer = serializers.getUnlocked(type);
        // Any type registered or cached earlier returns here without building anything.
        if (serializer != null) {
            return serializer;
        }

        // Discover serializer for the generic type
        if (type.isGeneric()) {
            // Generic types get an ArraySerializer built around this type; caching it means the
            // next call returns the same instance from the map.
            serializer = createArraySerializer(type);
            serializers.tryPut(type, serializer);
            return serializer;
        }

        // Discover serializer for the interface type
        if (type.isInterface()) {
            // List interfaces are stored as stream-backed lists
            if (ObjectSerializer.isListType(type)) {
                // Only list interfaces get a serializer built on demand; it is cached like the
                // array case.
                serializer = createDelegateSerializer(type);
                serializers.tryPut(type, serializer);
                return serializer;
            }

            // Interfaces that are not lists have no fallback and always fail.
            throw new com.belvovio.editor.internal.common.runtime.lib.internal.Exceptions.Exception("Error during serialization. Please contact the developers.");
        }

        // Reached for any other type that was neither registered nor matched above; the message
        // names the type.
        throw new com.belvovio.editor.internal.common.runtime.lib.internal.Exceptions.Exception(StringHelper.format(
                "There is no registered object serializers for the type \"{0}\" in serializer factory.", new Object[]{type}));
    }

    /**
     * Runs once from the static initializer, so the built-in serializers are in the map before the
     * first lookup.
     */
    private static void registerBuiltIns() {
        SerializerRegistry.registerHandlers();

        CoreTypeSerializers.registerCoreTypes();

        DrawingTypeSerializers.registerDrawingTypes();
    }

    private static Serializer createArraySerializer(ManagedType type) {
        return new ArraySerializer(type);
    }

    /**
     * The first generic argument of the list interface becomes the element type of the closed
     * StreamBackedList type.
     */
    private static Serializer createDelegateSerializer(ManagedType type) {
        // Close the stream-backed list type over the element type of the list
        ManagedType streamBackedList
                = TypeHelper.getType(StreamBackedList.class).makeGenericType(new ManagedType[]{type.getGenericTypeArguments()[0]});
        // One-element arrays hold the looked-up methods so the anonymous delegates can capture
        // them; the lookup happens once when the serializer is built, not on every call.
        final MethodInfo2[] writeMethod = new MethodInfo2[]{streamBackedList.findMethodByName("Serialize", 24)};
        final MethodInfo2[] readMethod = new MethodInfo2[]{streamBackedList.findMethodByName("Deserialize", 24)};

        // Create and return delegate serializer
        return new DelegateSerializer(new WriterDelegate() {
            @Override
            public void invoke(Object acceptor, BinaryWriter writer) {
                // A null target is passed, so the method is invoked without an instance; the
                // object being written and the writer are its arguments.
                writeMethod[0].invoke(null, new Object[]{acceptor, writer});
            }
        }, new ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return readMethod[0].invoke(null, new Object[]{reader});
            }
        });
    }

    /**
     * Reading callback delegate.
     */
    public static abstract class ReaderDelegate extends MulticastDelegate {
        public abstract Object invoke(BinaryReader2 reader);

        // Begins delegate invocation.
        public final IAsyncResult beginInvoke(final BinaryReader2 reader, AsyncCallback callback, Object object) {
            // The operation stores the callback's result with pushResult so endInvoke can read it
            // back with peekResult.
            AsyncOperation<Object> operation = new AsyncOperation<Object>(this, callback, object) {
                @Override
                public void run() {
                    ReaderDelegate.this.pushResult(ReaderDelegate.this.invoke(reader));
                }
            };
            return AsyncHelper.begin(operation);
        }

        // Ends delegate invocation
        public final Object endInvoke(IAsyncResult asyncResult) {
            // Waits for or checks the operation through AsyncHelper before the stored result is
            // read and converted.
            AsyncHelper.end(this, asyncResult);
            return TypeHelper.convert(peekResult(), Object.class);
        }
    }

    /**
     * Writing callback delegate.
     */
    public static abstract class WriterDelegate extends MulticastDelegate {
        public abstract void invoke(Object acceptor, BinaryWriter writer);

        // Begins delegate invocation.
        public final IAsyncResult beginInvoke(final Object acceptor, final BinaryWriter writer,
                                              AsyncCallback callback, Object object) {
            // A write produces no result, so the operation only runs the callback and stores
            // nothing.
            AsyncOperation<Object> operation = new AsyncOperation<Object>(this, callback, object) {
                @Override
                public void run() {
                    WriterDelegate.this.invoke(acceptor, writer);
                }
            };
            return AsyncHelper.begin(operation);
        }

        // Ends delegate invocation
        public final void endInvoke(IAsyncResult asyncResult) {
            AsyncHelper.end(this, asyncResult);
        }
    }
}
