/*
 * An empty marker interface: it declares no methods, so any class can implement it.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.events;

public interface EventHandle {}
