package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.serialization3.IDeserializationCallback;

/**
 * System.Runtime.Serialization.IDeserializationCallback under the name this part of the code
 * implements: onDeserialization runs once the whole object graph has been read.
 */
public interface ICollectionSerializable extends IDeserializationCallback {
}
