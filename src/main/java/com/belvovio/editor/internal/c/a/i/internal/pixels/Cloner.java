package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.serialization.BinaryFormatter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class Cloner {
    /**
     * The method for deep cloning.
     * Uses serialization and deserialization.
     *
     * @param cloningObject The object to clone.
     * @param <T> The type of the object.
     * @return The clone of the object.
     */
    public static <T> T deepCopy(T cloningObject) {
        // Throws when the object is null.
        Preconditions.throwIfNull(cloningObject, "cloningObject");

        final BinaryFormatter formatter = new BinaryFormatter();

        MemoryStream ms = new MemoryStream(4096);
        try {
            // Arrays are wrapped before serializing and unwrapped after deserializing, so the
            // formatter always handles the wrapper type.
            final boolean isArray = cloningObject.getClass().isArray();
            if (isArray) {
                formatter.serialize(ms, ArrayHelper2.fromJava(cloningObject));
            } else {
                formatter.serialize(ms, cloningObject);
            }
            // Rewinds the stream so deserialization reads from the first byte written.
            ms.seek((long) 0, 0);
            if (isArray) {
                return (T) ArrayHelper2.toJavaArray((Array2) formatter.deserialize(ms));
            } else {
                return (T) formatter.deserialize(ms);
            }
        } finally {
            // Runs even when serialization throws.
            ms.dispose();
        }
    }

    private Cloner() {
    }
}
