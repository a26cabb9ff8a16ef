package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/**
 * An interface for objects that can be serialized to text
 */
public interface TextSerializer {

    /**
     * Serializes to a string
     *
     * @param options Serialization options
     */
    String setParent(SerializationOptions options);

    /**
     * Serializes to a string (the same as setParent)
     *
     * @param options Serialization options
     */
    default String serialize(SerializationOptions options) {
        return setParent(options);
    }

    /**
     * Executes serialization step
     *
     * @param options       Serialization options
     * @param targetWriter  Writer to output data to
     */
    void serializeTo(SerializationOptions options, TextWriter targetWriter);
}
