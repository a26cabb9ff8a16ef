package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks a parameter passed by reference (a one-element array that the callee may write); carries
 * no behaviour.
 */
public @interface ByRef
{
}
