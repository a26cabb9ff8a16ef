/*
 * Bridges a surrogate selector onto Java object streams. writeObject and readObject defer to the
 * inherited serialize and deserialize, while the two stream factories overridden here add the
 * surrogate steps. On output, an object whose class has a surrogate is swapped for a SurrogateData
 * holding the named values the surrogate recorded. On input, each SurrogateData is rebuilt by the
 * surrogate for its class. Both directions read the same selector field, so data written with
 * surrogates reads back only while a selector that knows those types is set.
 */
package com.belvovio.editor.internal.bundled.lib.runtime.internal.serializers;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.adapter.runtime.internal.serialization.ObjectStreamSerializer;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.serialization3.ISerializationSurrogate;
import com.belvovio.editor.internal.serialization3.ISurrogateSelector;
import com.belvovio.editor.internal.serialization3.ObjectConverter;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.SerializationInfoEnumerator;
import com.belvovio.editor.internal.serialization3.SerializationEntry;
import com.belvovio.editor.internal.serialization3.StreamingContext2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The serializer SerializationSurrogates.create() installs: Java object serialization, one object
 * per call. An object whose type has a surrogate in the selector is written as the values the
 * surrogate records (getObjectData) and rebuilt by the surrogate when read (setObjectData).
 */
public class DefaultSerializer extends ObjectStreamSerializer implements Serializer {
    /** Streaming context state 255 (All), the one ArrayPageStore registers surrogates under. */
    private final StreamingContext2 context = new StreamingContext2(255);
    /**
     * While this is null, both directions act as plain Java serialization; it is read when each
     * output stream is built and again in every surrogate lookup.
     */
    private ISurrogateSelector selector;

    @Override
    public void setSurrogateSelector(ISurrogateSelector selector) {
        this.selector = selector;
    }

    @Override
    public void writeObject(Stream stream, Object graph) {
        serialize(stream, graph);
    }

    @Override
    public Object readObject(Stream stream) {
        return deserialize(stream);
    }

    @Override
    protected ObjectOutputStream createOutput(OutputStream target) throws IOException {
        return new ObjectOutputStream(target) {
            {
                // The flag is fixed when the stream is created, so setting a selector afterwards
                // does not turn replacement on for a stream already built.
                enableReplaceObject(selector != null);
            }

            @Override
            protected Object replaceObject(Object obj) {
                // ObjectOutputStream calls this for each object it writes, nested ones included;
                // null and classes without a surrogate are written unchanged.
                ISerializationSurrogate surrogate = obj == null ? null : surrogateOf(obj.getClass());
                if (surrogate == null) {
                    return obj;
                }
                RuntimeType type = TypeHelper.getTypeInfo(obj.getClass());
                SerializationInfo2 info = new SerializationInfo2(type, CONVERTER);
                // The surrogate fills a fresh info, and the SurrogateData built from it is written
                // in place of obj, so the recorded values must themselves be serializable.
                surrogate.getObjectData(obj, info, context);
                return new SurrogateData(obj.getClass(), info);
            }
        };
    }

    @Override
    protected ObjectInputStream createInput(InputStream source) throws IOException {
        return new ObjectInputStream(source) {
            {
                // Resolution is always on, unlike replacement, so a surrogate record is still
                // recognised when no selector is set; reading it then fails below.
                enableResolveObject(true);
            }

            @Override
            protected Object resolveObject(Object obj) {
                if (!(obj instanceof SurrogateData)) {
                    return obj;
                }
                SurrogateData data = (SurrogateData) obj;
                ISerializationSurrogate surrogate = surrogateOf(data.type);
                if (surrogate == null) {
                    throw new com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException(
                            "No surrogate for " + data.type.getName() + " is set.");
                }
                SerializationInfo2 info = new SerializationInfo2(TypeHelper.getTypeInfo(data.type), CONVERTER);
                // Entries are re-added in their recorded order and with their recorded types, so
                // the surrogate sees the names and values that getObjectData stored.
                for (int i = 0; i < data.names.length; i++) {
                    info.addEntry(data.names[i], data.values[i], TypeHelper.getTypeInfo(data.valueTypes[i]));
                }
                // The surrogate gets an empty instance, or null when the class has no no-argument
                // constructor, and what it returns becomes the deserialized object.
                return surrogate.setObjectData(newInstance(data.type), info, context, selector);
            }
        };
    }

    private ISerializationSurrogate surrogateOf(Class<?> type) {
        if (selector == null) {
            return null;
        }
        return selector.getSurrogate(TypeHelper.getTypeInfo(type), context, new ISurrogateSelector[1]);
    }

    /** The empty object a surrogate fills: made with the type's no-argument constructor, or null. */
    private static Object newInstance(Class<?> type) {
        try {
            // getDeclaredConstructor also finds a private constructor, which setAccessible opens;
            // a caught reflective failure yields null instead of an exception.
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The values a surrogate recorded for one object, in the order it added them. */
    private static final class SurrogateData implements Serializable {
        private static final long serialVersionUID = 1L;
        final Class<?> type;
        final String[] names;
        final Object[] values;
        final Class<?>[] valueTypes;

        SurrogateData(Class<?> type, SerializationInfo2 info) {
            this.type = type;
            // Entries are first drained into a list so that the three arrays can be sized exactly;
            // index i in each array describes the same entry.
            List<SerializationEntry> entries = new ArrayList<SerializationEntry>();
            SerializationInfoEnumerator e = info.getEnumerator();
            while (e.hasNext()) {
                entries.add(e.currentEntry());
            }
            names = new String[entries.size()];
            values = new Object[entries.size()];
            valueTypes = new Class<?>[entries.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = entries.get(i).getName();
                values[i] = entries.get(i).getValue();
                // Only the Java class of each type is stored, and resolveObject maps it back with
                // getTypeInfo.
                valueTypes[i] = entries.get(i).getType().getJavaClass();
            }
        }
    }

    /** IFormatterConverter: numeric widening/narrowing, otherwise an unboxing cast. */
    private static final ObjectConverter CONVERTER = new ObjectConverter() {
        @Override
        public Object convert(Object value, RuntimeType type) {
            return TypeHelper.convert(value, type.getJavaClass());
        }

        @Override
        public int toInt32(Object value) {
            // Any Number is accepted and truncated, so 3.9 gives 3; a value that is not a Number
            // throws ClassCastException.
            return ((Number) value).intValue();
        }

        @Override
        public float toSingle(Object value) {
            return ((Number) value).floatValue();
        }
    };
}
