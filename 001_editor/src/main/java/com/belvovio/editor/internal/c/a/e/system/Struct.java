package com.belvovio.editor.internal.c.a.e.system;

/**
 * The Struct class
 */
public abstract class Struct<T> extends ValueType<T> {
}
