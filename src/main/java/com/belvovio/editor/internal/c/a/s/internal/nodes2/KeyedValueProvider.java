package com.belvovio.editor.internal.c.a.s.internal.nodes2;

/// <summary>
/// Provides access to values by string key.
/// </summary>
public interface KeyedValueProvider
{
    /**
     * The result is an untyped Object; any cast to a concrete type is the caller's concern.
     */
    Object getItem(String key);
}
