package com.belvovio.editor.internal.c.a.pd.internal.contracts;

/**
 * Contract marker: the annotated buffer must be large enough for the offset and count passed with
 * it. It carries no behaviour.
 */
public @interface Sized
{
}
