/*
 * Adapts a pair of SerializerFactory callbacks to the Serializer interface: serialize hands the
 * object and stream writer to the writing callback, and deserialize returns whatever the reading
 * callback builds from the reader.
 */
package com.belvovio.editor.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class DelegatingSerializer implements Serializer {
    private final SerializerFactory.Serializer writer;

    private final SerializerFactory.Deserializer reader;

    public DelegatingSerializer(SerializerFactory.Serializer writer, SerializerFactory.Deserializer reader) {
        this.writer = writer;
        this.reader = reader;
    }

    @Override
    public final void serialize(Object target, BinaryWriter writer) {
        // The this. qualifier is needed because the parameter named writer hides the field of the
        // same name.
        this.writer.writeObject(target, writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        return this.reader.readObject(reader);
    }
}
