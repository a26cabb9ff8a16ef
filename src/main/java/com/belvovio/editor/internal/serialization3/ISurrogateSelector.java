/*
 * Finds a surrogate for a runtime type; ObjectManager reads a selector back from the one-element
 * array after the call.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public interface ISurrogateSelector {
    ISerializationSurrogate getSurrogate(RuntimeType type, StreamingContext2 context, ISurrogateSelector[] selector);
}
