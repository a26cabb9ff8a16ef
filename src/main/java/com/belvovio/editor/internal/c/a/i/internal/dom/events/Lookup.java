/*
 * Finds an EventTarget2 by name through its single find method.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.events;

public interface Lookup {

  EventTarget2 find(String name);
}
