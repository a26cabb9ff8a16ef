/*
 * Joins five interfaces into one type and adds no methods of its own.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface ElementContract extends Writable, NamedAttributes, Namespaced, Hideable,
    Document2 {}
