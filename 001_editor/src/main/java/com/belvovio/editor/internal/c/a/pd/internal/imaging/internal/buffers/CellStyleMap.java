package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization4.ObjectSerializer;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Static helper; it cannot be instantiated.
 */
public final class CellStyleMap {
    private CellStyleMap() {
        // do not create instance of this helper class
    }

    // Deep copy by serializing the object into memory and reading it back.
    public static Object deepClone(Object cloningObject) {
        NullChecks.checkNotNull(cloningObject, "cloningObject");

        ObjectSerializer serializer = new ObjectSerializer();
        MemoryStream2 stream = new MemoryStream2();
        try {
            serializer.serialize(stream, cloningObject);
            // Rewind, so deserialization reads from the start of what was just written instead of
            // from its end.
            stream.seek(0, 0);
            return serializer.deserialize(stream);
        } finally {
            // The stream is disposed whether serialization succeeds or throws.
            stream.dispose();
        }
    }
}
