package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * System.Runtime.Serialization.IFormatterConverter: turns a stored value into the type a reader
 * asks for (SerializationInfo2.getEntryValue, getInt32, getSingle).
 */
public interface ObjectConverter {

    Object convert(Object value, RuntimeType type);

    int toInt32(Object value);

    float toSingle(Object value);
}
