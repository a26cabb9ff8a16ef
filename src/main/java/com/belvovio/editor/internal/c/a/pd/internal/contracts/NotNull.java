package com.belvovio.editor.internal.c.a.pd.internal.contracts;

/**
 * Contract marker: the annotated parameter must not be null. It carries no behaviour.
 */
public @interface NotNull
{
}
