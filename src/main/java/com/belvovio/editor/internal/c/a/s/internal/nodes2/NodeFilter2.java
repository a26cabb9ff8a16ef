package com.belvovio.editor.internal.c.a.s.internal.nodes2;

/**
 * Callback that decides whether a given item passes the filter.
 */
public interface NodeFilter2
{
    boolean accept(Filterable filterable);
}
