/*
 * Records on a Stream2 are written and read back through Java object serialization. Each is first
 * built in memory, then written with its byte count in front. The selector field is the only
 * mutable state and drives both directions. With a selector set, createOutput's replaceObject
 * hands each object that has a surrogate to that surrogate's save and writes a SurrogateData in
 * its place. On reading, createInput's resolveObject passes each SurrogateData to the same
 * surrogate's load. Set the selector before a graph that needs surrogates is written, and give the
 * reader a selector that can serve the same types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization4;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.Point3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.DeserializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.SurrogateRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.serialization3.ObjectConverter;
import com.belvovio.editor.internal.serialization3.SerializationEntry;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.SerializationInfoEnumerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The binary formatter: each serialize writes one object graph at the stream's position as an
 * int32 byte count followed by that many bytes of Java object serialization, and deserialize reads
 * exactly one such record back, so records can follow each other on one stream. An object whose type
 * has a surrogate in the selector is written as the values the surrogate saves and rebuilt by the
 * surrogate's load when read. write/read are the same calls under the names CompositeSerializer uses.
 */
public class ObjectSerializer implements Point3 {

    /** Streaming context state 255 (All), the one surrogates are registered under. */
    private final KeyValue context = new KeyValue(255);
    /**
     * When null, surrogates are off: writing passes every object through unchanged, and reading
     * any SurrogateData throws.
     */
    private DeserializationContext selector;

    public ObjectSerializer() {
    }

    /**
     * Uses selector as the surrogate selector.
     */
    public void initialize(SurrogateRegistry selector) {
        // The registry is stored as the selector itself, so surrogate lookups go through its
        // selectSurrogate.
        setContext(selector);
    }

    @Override
    public void setContext(DeserializationContext context) {
        // Each serialize or deserialize builds a fresh stream that reads this field, so a change
        // applies from the next call on.
        this.selector = context;
    }

    public void write(Stream2 stream, Object graph) {
        serialize(stream, graph);
    }

    public Object read(Stream2 stream) {
        return deserialize(stream);
    }

    @Override
    public void serialize(Stream2 target, Object graph) {
        // Buffering the whole graph first gives the byte count before anything reaches target, and
        // an IOException while writing leaves target untouched.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = createOutput(buffer);
            out.writeObject(graph);
            // Closing flushes the stream's buffered block data into buffer; without it toByteArray
            // could miss the last bytes.
            out.close();
        } catch (IOException e) {
            throw new SerializationException(e.getMessage());
        }

        byte[] data = buffer.toByteArray();
        // For example, a 300-byte payload (0x12C) gets the header bytes 0x2C, 0x01, 0x00, 0x00.
        int size = data.length;
        // little-endian int32 byte count, as BinaryWriter.writeInt32 writes it
        target.write(new byte[]{(byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24)}, 0, 4);
        target.write(data, 0, size);
    }

    @Override
    public Object deserialize(Stream2 source) {
        byte[] header = readFully(source, 4);
        // Masking each byte with 0xFF stops sign extension. Header 0x2C 0x01 0x00 0x00 gives 300,
        // and a top byte of 0x80 or more gives a negative count, which the check below rejects.
        int size = (header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16 | (header[3] & 0xFF) << 24;
        if (size < 0) {
            throw new SerializationException("Invalid serialized object size: " + size);
        }

        // A count of 0 gives an empty array, and building the ObjectInputStream then fails with an
        // IOException that becomes a SerializationException.
        byte[] data = readFully(source, size);
        try {
            ObjectInputStream in = createInput(new ByteArrayInputStream(data));
            return in.readObject();
        } catch (IOException e) {
            throw new SerializationException(e.getMessage());
        } catch (ClassNotFoundException e) {
            throw new SerializationException(e.getMessage());
        }
    }

    /**
     * Loops because a read may return fewer bytes than asked. A return of 0 counts as end of
     * stream, just like -1.
     */
    private static byte[] readFully(Stream2 source, int count) {
        byte[] data = new byte[count];
        int offset = 0;
        while (offset < count) {
            int read = source.read(data, offset, count - offset);
            if (read <= 0) {
                throw new SerializationException("End of stream reached before the serialized object was read.");
            }
            offset += read;
        }
        return data;
    }

    private ObjectOutputStream createOutput(OutputStream target) throws IOException {
        return new ObjectOutputStream(target) {
            {
                enableReplaceObject(selector != null);
            }

            @Override
            protected Object replaceObject(Object obj) {
                // This runs for every object written, including the values inside a SurrogateData,
                // so nested objects with surrogates are replaced too. A null object passes
                // through.
                ObjectSerializer2 surrogate = obj == null ? null : surrogateOf(obj.getClass());
                if (surrogate == null) {
                    return obj;
                }
                SerializationInfo2 info = new SerializationInfo2(TypeHelper.getTypeInfo(obj.getClass()), CONVERTER);
                // The surrogate fills info, and SurrogateData then copies its entries out in
                // enumeration order.
                surrogate.save(obj, info, context);
                return new SurrogateData(obj.getClass(), info);
            }
        };
    }

    private ObjectInputStream createInput(InputStream source) throws IOException {
        return new ObjectInputStream(source) {
            {
                // Resolution stays on even without a selector, so that a stored SurrogateData
                // reaches the check below instead of being returned as is.
                enableResolveObject(true);
            }

            @Override
            protected Object resolveObject(Object obj) {
                if (!(obj instanceof SurrogateData)) {
                    return obj;
                }
                SurrogateData data = (SurrogateData) obj;
                ObjectSerializer2 surrogate = surrogateOf(data.type);
                if (surrogate == null) {
                    throw new SerializationException("No surrogate for " + data.type.getName() + " is set.");
                }
                SerializationInfo2 info = new SerializationInfo2(TypeHelper.getTypeInfo(data.type), CONVERTER);
                for (int i = 0; i < data.names.length; i++) {
                    // Entries are added back in saved order, each with the type recorded when it
                    // was written.
                    info.addEntry(data.names[i], data.values[i], TypeHelper.getTypeInfo(data.valueTypes[i]));
                }
                // Whatever load returns takes the record's place in the graph. It receives null
                // when the type has no no-argument constructor.
                return surrogate.load(newInstance(data.type), info, context, selector);
            }
        };
    }

    private ObjectSerializer2 surrogateOf(Class<?> type) {
        if (selector == null) {
            return null;
        }
        // Only the returned surrogate is used; the slot that names the selector holding it is
        // thrown away.
        return selector.selectSurrogate(TypeHelper.getTypeInfo(type), context, new DeserializationContext[1]);
    }

    /** The empty object a surrogate fills: made with the type's no-argument constructor, or null. */
    private static Object newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            // setAccessible lets private no-argument constructors be used as well.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The values a surrogate saved for one object, in the order it added them. */
    private static final class SurrogateData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * names, values and valueTypes are parallel: index i describes one saved entry.
         */
        final Class<?> type;
        final String[] names;
        final Object[] values;
        final Class<?>[] valueTypes;

        SurrogateData(Class<?> type, SerializationInfo2 info) {
            this.type = type;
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
                // Storing the Java class lets resolveObject rebuild each entry's type on reading.
                valueTypes[i] = entries.get(i).getType().getJavaClass();
            }
        }
    }

    /** IFormatterConverter: numeric widening/narrowing, otherwise an unboxing cast. */
    private static final ObjectConverter CONVERTER = new ObjectConverter() {
        @Override
        public Object convert(Object value, RuntimeType type) {
            // Widening and narrowing are done by TypeHelper.convert toward the Java class of the
            // requested type.
            return TypeHelper.convert(value, type.getJavaClass());
        }

        @Override
        public int toInt32(Object value) {
            // Any Number is narrowed by truncation, so 3.7 gives 3. A value that is not a Number
            // throws ClassCastException.
            return ((Number) value).intValue();
        }

        @Override
        public float toSingle(Object value) {
            return ((Number) value).floatValue();
        }
    };
}
