package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks an exception type ported from the runtime; carries no behaviour.
 */
public @interface ExceptionMarker
{
}
