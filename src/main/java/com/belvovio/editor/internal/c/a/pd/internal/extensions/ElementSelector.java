/*
 * Navigation over configuration entries: select one child, select all children, or read a named
 * value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

public interface ElementSelector {
    ElementSelector select(String name);

    ElementSelector[] selectAll(String name);

    String getValue(String name);
}
