/*
 * Lets an object write its own named values into a SerializationInfo2.
 */
package com.belvovio.editor.internal.serialization3;

public interface ISerializable2 {
    void getObjectData(SerializationInfo2 info, StreamingContext2 context);
}
