/*
 * Implemented by objects that ObjectManager notifies after resolving, passing itself as the
 * sender.
 */
package com.belvovio.editor.internal.serialization3;

public interface IDeserializationCallback {
    void onDeserialization(Object sender);
}
