package com.belvovio.editor.internal.c.a.s.internal.serialization;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.serializers.DefaultSerializer;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes what follows BinaryFormatter's header: one block type byte, then the header objects (only
 * when some were given) and the graph, each in Java object serialization form through
 * DefaultSerializer with the formatter's surrogate selector. ObjectReader reads it back.
 */
class ObjectWriter {
    /** Block type of a graph in Java object serialization form (no record type of its own in .NET). */
    static final byte OBJECT_GRAPH_BLOCK = 20;

    private final BinaryFormatter formatter;

    public ObjectWriter(BinaryFormatter formatter) {
        this.formatter = formatter;
    }

    public void writeGraph(BinaryWriter writer, Object graph, Object[] headers) {
        writer.writeByte(OBJECT_GRAPH_BLOCK);

        DefaultSerializer serializer = new DefaultSerializer();
        serializer.setSurrogateSelector(formatter.getContext());
        // getOutput flushes the writer, so the block type byte lands before the object stream.
        if (headers != null) {
            serializer.writeObject(writer.getOutput(), headers);
        }
        serializer.writeObject(writer.getOutput(), graph);
    }
}
