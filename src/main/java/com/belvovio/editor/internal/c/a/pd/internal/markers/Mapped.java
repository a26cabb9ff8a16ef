package com.belvovio.editor.internal.c.a.pd.internal.markers;

/**
 * Marks a declaration that maps a member of the engine's original API; carries no behaviour.
 */
public @interface Mapped
{
}
