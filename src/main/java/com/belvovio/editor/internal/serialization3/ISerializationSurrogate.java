/*
 * Writes an object's values into a SerializationInfo2 or restores them from one; setObjectData
 * returns the resulting object.
 */
package com.belvovio.editor.internal.serialization3;

public interface ISerializationSurrogate {
    void getObjectData(Object obj, SerializationInfo2 info, StreamingContext2 context);

    Object setObjectData(Object obj, SerializationInfo2 info, StreamingContext2 context, ISurrogateSelector selector);
}
