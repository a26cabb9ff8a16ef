package com.belvovio.editor.internal.c.a.pd.internal.state;

/**
 * Marks a declaration that keeps or resets shared state (a utility class, a timer's start and
 * reset), for the engine's API documentation; carries no behaviour.
 */
public @interface StateMarker
{
}
