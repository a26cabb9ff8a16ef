package com.belvovio.editor.internal.c.a.s.internal.serialization;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.serializers.DefaultSerializer;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Reads back what ObjectWriter wrote after the header: the header objects (when the header says
 * there are some) and then the graph, through DefaultSerializer with the formatter's surrogate
 * selector.
 */
class ObjectReader {
    private final BinaryFormatter formatter;

    public ObjectReader(BinaryFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * blockType is the byte read after the header. result[0] gets the graph, headers[0] the header
     * objects (null when readHeaders is false).
     */
    public void read(byte blockType, BinaryReader2 reader, boolean readHeaders, Object[] result, Object[][] headers) {
        if (blockType != ObjectWriter.OBJECT_GRAPH_BLOCK) {
            throw new SerializationException("Unexpected binary element: " + blockType);
        }

        DefaultSerializer serializer = new DefaultSerializer();
        serializer.setSurrogateSelector(formatter.getContext());
        headers[0] = readHeaders ? (Object[]) serializer.readObject(reader.getStream()) : null;
        result[0] = serializer.readObject(reader.getStream());
    }
}
