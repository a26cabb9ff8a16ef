package com.belvovio.editor.internal.c.a.s.internal.processing;

/**
 * A resumable source of pixel rows that a row processor may be bound to. The processors of this
 * tree take it as a parameter only; they call no member of it.
 */
public interface RowSource
{
}
