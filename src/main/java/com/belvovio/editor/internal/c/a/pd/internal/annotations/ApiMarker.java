package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks a declaration for the engine's API documentation; carries no behaviour.
 */
public @interface ApiMarker
{
}
