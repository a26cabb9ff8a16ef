/*
 * Keeps one process-wide cache of serializers keyed by runtime type, filled at class load with
 * built-in, imaging and drawing registrations and extended by callers through the register
 * methods. Lookups first redirect some types to another key: enum-like types go to their
 * underlying type, and ElementContainer subclasses go to their base type. Only then do they
 * consult the cache. On a miss, generic types get an array serializer and page-node interfaces get
 * a list-backed serializer, each stored for reuse. Any other type fails. The nested Serializer and
 * Deserializer add async wrappers around a synchronous write or read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.SyncDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.PageNodes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MethodInfo3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.serialization.ArraySerializer;
import com.belvovio.editor.internal.imaging.internal.serialization.DelegatingSerializer;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamBackedList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization6.BuiltInSerializers;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization6.DrawingTypeRegistrar;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization6.ImagingTypeRegistrar;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.typecheck.TypeRelations;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SerializerFactory
{
    /**
     * Shared by all callers and never cleared, so an entry stays for the life of the process once
     * added.
     */
    private static final SyncDictionary<RuntimeType, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer> serializers = new SyncDictionary<RuntimeType, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer>();

    /**
     * Runs once when the class loads, so the built-in entries are present before the first
     * getSerializer call can reach the cache.
     */
    static
    {
        registerBuiltinSerializers();
    }

    private SerializerFactory()
    {
    }

    /**
     * Converts the Java class to the RuntimeType key used by getSerializer, so a later lookup must
     * present the same RuntimeType.
     */
    public static <T> void registerSerializer(Class<T> type, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer serializer)
    {
        RuntimeType typeInfo = TypeHelper.getType(type);
        serializers.tryAdd(typeInfo, serializer);
    }

    /**
     * Wraps the write and read halves in one DelegatingSerializer, so both directions are
     * registered under a single key.
     */
    public static <T> void registerSerializerWithDelegates(Class<T> type, Serializer writer, Deserializer reader)
    {
        registerSerializer(type, new DelegatingSerializer(writer, reader));
    }

    /**
     * Redirects first, then checks the cache, then builds on demand. An ElementContainer subclass
     * two levels deep recurses twice up the getBaseType chain before its own key is ever checked.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer getSerializer(RuntimeType type)
    {
        // For these types the serializer of EnumBase.getUnderlyingType is returned, so values are
        // written in their underlying representation and no entry is stored under the original
        // type.
        if (type.isNestedInType())
        {
            return getSerializer(EnumBase.getUnderlyingType(type));
        }

        // Subclasses never get their own cache entry here. The lookup moves to the base type and
        // repeats until a type no longer inherits from ElementContainer.
        if (TypeRelations.inheritsFrom(type, TypeHelper.getType(ElementContainer.class)))
        {
            return getSerializer(type.getBaseType());
        }

        // The cache is checked only after the redirects, so a serializer registered directly for a
        // redirected type is never reached.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer cached = serializers.peek(type);
        if (cached != null)
        {
            return cached;
        }

        // Any generic type not already cached is handled by an ArraySerializer built for that type
        // and stored, so later lookups hit the cache.
        if (type.isGenericType())
        {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer serializer = createDefaultSerializer(type);
            serializers.tryAdd(type, serializer);
            return serializer;
        }

        // Among interfaces, only page nodes can be served. Every other interface fails with a
        // generic message.
        if (type.isInterface())
        {
            if (PageNodes.isPageNode(type))
            {
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer serializer = createReflectionSerializer(type);
                serializers.tryAdd(type, serializer);
                return serializer;
            }

            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Error during serialization. Please contact the developers.");
        }

        // Reached by non-generic, non-interface types with no cached entry, including
        // ElementContainer base types that were never registered.
        throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception(StringUtils.format("There is no registered object serializers for the type \"{0}\" in serializer factory.", new Object[]{type}));
    }

    /**
     * Built-ins are registered before the imaging and drawing registrars run.
     */
    private static void registerBuiltinSerializers()
    {
        BuiltInSerializers.registerSerializers();

        ImagingTypeRegistrar.register();
        DrawingTypeRegistrar.register();
    }

    /**
     * Used for every uncached generic type, whatever that type's element shape.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer createDefaultSerializer(RuntimeType type)
    {
        return new ArraySerializer(type);
    }

    // Delegates to the static Serialize/Deserialize methods of the list type built for the first generic argument.
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer createReflectionSerializer(RuntimeType type)
    {
        // Requires the interface to have at least one generic argument. Index 0 throws otherwise.
        RuntimeType listType = TypeHelper.getType(StreamBackedList.class).makeGenericType(new RuntimeType[]{type.getGenericArguments()[0]});
        // The one-element arrays let the anonymous classes below read the resolved methods. Both
        // lookups use the same flag value.
        final MethodInfo3[] serializeMethod = {listType.getMethodByNameAndFlags("Serialize", 24)};
        final MethodInfo3[] deserializeMethod = {listType.getMethodByNameAndFlags("Deserialize", 24)};

        return new DelegatingSerializer(
            new Serializer()
            {
                @Override
                public void writeObject(Object obj, BinaryWriter writer)
                {
                    // Invoked with a null target, so the resolved methods are called without an
                    // instance and receive the object and writer as arguments.
                    serializeMethod[0].invoke(null, new Object[]{obj, writer});
                }
            },
            new Deserializer()
            {
                @Override
                public Object readObject(BinaryReader2 reader)
                {
                    return deserializeMethod[0].invoke(null, new Object[]{reader});
                }
            });
    }

    /**
     * Adds to a synchronous readObject an async path whose result is stored on this operation and
     * fetched after awaiting.
     */
    public static abstract class Deserializer extends AsyncOperation
    {
        public abstract Object readObject(BinaryReader2 reader);

        /**
         * Schedules readObject on the given reader through AsyncRunner, passing callback and state
         * to the action. Pass the returned handle to execute.
         */
        public final AsyncResult2 createReadTask(final BinaryReader2 reader, AsyncCallback2 callback, Object state)
        {
            return AsyncRunner.run(new AsyncAction<Object>(this, callback, state)
                {
                    @Override
                    public void execute()
                    {
                        // The result is stored with pushResult so that execute can fetch it with
                        // peekResult after the await.
                        Deserializer.this.pushResult(Deserializer.this.readObject(reader));
                    }
                });
        }

        /**
         * Blocks on the handle from createReadTask before peeking, so the stored result is read
         * only after readObject has finished.
         */
        public final Object execute(AsyncResult2 result)
        {
            AsyncRunner.await(this, result);
            return TypeHelper.cast(peekResult(), Object.class);
        }
    }

    /**
     * The write-side counterpart. It stores no result, so execute only waits for completion.
     */
    public static abstract class Serializer extends AsyncOperation
    {
        public abstract void writeObject(Object obj, BinaryWriter writer);

        /**
         * The object and writer are captured when the task is created, and writeObject runs later
         * inside the async action.
         */
        public final AsyncResult2 createWriteTask(final Object obj, final BinaryWriter writer, AsyncCallback2 callback, Object state)
        {
            return AsyncRunner.run(new AsyncAction<Object>(this, callback, state)
                {
                    @Override
                    public void execute()
                    {
                        Serializer.this.writeObject(obj, writer);
                    }
                });
        }

        /**
         * Must receive the handle returned by createWriteTask so that the wait matches the write
         * it started.
         */
        public final void execute(AsyncResult2 result)
        {
            AsyncRunner.await(this, result);
        }
    }
}
