package com.belvovio.editor.internal.c.a.s.internal.nodes2;

/**
 * Empty marker interface with no members.
 */
public interface Visitable
{
}
