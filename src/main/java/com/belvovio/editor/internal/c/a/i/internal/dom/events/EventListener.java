/*
 * A single-method callback that receives the EventTarget2 being handled, not an Event2.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.events;

public interface EventListener {

  void handleEvent(EventTarget2 e);
}
