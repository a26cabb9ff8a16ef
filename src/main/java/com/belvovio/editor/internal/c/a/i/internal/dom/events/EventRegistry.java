/*
 * Adds and removes listeners for each event type string and capture flag, and dispatches an
 * EventTarget2 with a boolean result.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.events;

public interface EventRegistry {

  void addEventListener(String type, EventListener listener, boolean useCapture);

  boolean dispatchEvent(EventTarget2 evt);

  void removeEventListener(String type, EventListener listener, boolean useCapture);
}
