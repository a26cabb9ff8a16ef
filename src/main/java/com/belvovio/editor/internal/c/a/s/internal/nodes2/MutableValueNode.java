package com.belvovio.editor.internal.c.a.s.internal.nodes2;

/**
 * Marker sub-interface of {@link ValueNode2}; it declares no members of its own.
 */
public interface MutableValueNode extends ValueNode2
{
}
