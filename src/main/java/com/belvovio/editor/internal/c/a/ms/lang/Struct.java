/*
 * Abstract generic base for value types, marked serializable through the project attribute.
 */
package com.belvovio.editor.internal.c.a.ms.lang;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@SerializableAttribute
public abstract class Struct<T> extends ValueType<T> {
}
