/*
 * CompositeSerializer is an abstract base that writes an object through an ObjectSerializer set up
 * with a SurrogateRegistry. Each object is framed by a presence flag and a 64-bit end position, so
 * a reader always lands after the body. A subclass adds per-type surrogates with
 * registerSerializer, and these go into the same registry that the constructor passed to
 * initialize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization4.ObjectSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.SurrogateRegistry;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class CompositeSerializer implements Serializer {
    private final ObjectSerializer serializer;
    private final SurrogateRegistry typeTable;

    protected CompositeSerializer() {
        this.serializer = new ObjectSerializer();
        this.typeTable = new SurrogateRegistry();
        // initialize runs before any subclass constructor body, and surrogates that subclasses
        // register later are added to this same registry object.
        this.serializer.initialize(this.typeTable);
    }

    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }
        Stream2 stream = writer.getStream();
        // This records where the eight-byte placeholder begins, so the real end position can be
        // written there once the body's length is known.
        long patchBackPosition = stream.getPosition();
        // placeholder for the end position, patched once the body is written
        writer.writeInt64(0L);
        this.serializer.write(stream, obj);
        long endPosition = stream.getPosition();
        // The code seeks back, fills in the end position, then returns to the end: a placeholder
        // at 10 and a body ending at 250 put 250 into bytes 10 to 17, and writing resumes at 250.
        stream.setPosition(patchBackPosition);
        writer.writeInt64(endPosition);
        stream.setPosition(endPosition);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        // The stored end position is applied in finally, so the stream is left after this object's
        // body even if read consumes fewer bytes or throws.
        long jumpBackPosition = reader.readInt64();
        Stream2 stream = reader.getStream();
        try {
            return this.serializer.read(stream);
        } finally {
            stream.setPosition(jumpBackPosition);
        }
    }

    protected final <T> void registerSerializer(Class<T> type, ObjectSerializer2 surrogate) {
        // Every type is registered with the same KeyValue(255) together with its surrogate.
        this.typeTable.addSurrogate(TypeHelper.typeOf(type), new KeyValue(255), surrogate);
    }
}
