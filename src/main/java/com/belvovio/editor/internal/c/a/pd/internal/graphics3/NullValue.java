package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Used to define null values.
 */
public class NullValue implements Value {
}
