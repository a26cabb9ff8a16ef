package com.belvovio.editor.internal.c.a.e.system;

import com.belvovio.editor.internal.c.a.ms.System.ValueType;

/**
 * The Struct class
 */
public abstract class Struct<T> extends ValueType<T> {
}
