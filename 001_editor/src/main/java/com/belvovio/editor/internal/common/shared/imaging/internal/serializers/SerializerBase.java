/*
 * Writes an object as a presence flag, an eight-byte end position and the formatter's payload. On
 * reading, the stream is always moved to that stored end, so the next field starts in the right
 * place however much the formatter consumed. Subclasses call register to map types to converters,
 * and the shared ObjectFormatter uses those converters for both directions.
 */
package com.belvovio.editor.internal.common.shared.imaging.internal.serializers;

import com.belvovio.editor.internal.common.shared.imaging.internal.formatters.ObjectFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.common.shared.imaging.internal.serialization2.ConverterSelector;
import com.belvovio.editor.internal.common.shared.imaging.internal.serialization2.ObjectConverter;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class SerializerBase implements Serializer {

    private final ObjectFormatter registry = new ObjectFormatter();
    private final ConverterSelector converters = new ConverterSelector();

    protected SerializerBase() {
        // The selector is attached once in the constructor, and later register calls add to the
        // same selector, so the formatter sees them.
        registry.setConverterSelector(converters);
    }

    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // A false flag means null, and nothing more is written for that object.
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }

        // Reserve room for the end position, patched once the object is written
        Stream stream = writer.getStream();
        long offsetPosition = stream.getPosition();
        // This placeholder is overwritten below once the payload length is known.
        writer.writeInt64(0L);

        registry.serialize(stream, obj);

        long valuePosition = stream.getPosition();
        stream.setPosition(offsetPosition);
        // For example, with the placeholder at 10 and the payload ending at 50, the value 50 is
        // written at 10 and the stream is moved back to 50.
        writer.writeInt64(valuePosition);
        stream.setPosition(valuePosition);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean())
            return null;

        long offset = reader.readInt64();
        Stream stream = reader.getStream();
        try {
            // Because of finally, the stream is moved to the stored end even if the formatter
            // throws.
            return registry.deserialize(stream);
        } finally {
            // Continue after the stored end position
            stream.setPosition(offset);
        }
    }

    protected final <T> void register(Class<T> type, ObjectConverter serializer) {
        // Every registration uses the same StreamingContext2 value.
        converters.register(TypeHelper.typeOf(type), new StreamingContext2(255), serializer);
    }

}
