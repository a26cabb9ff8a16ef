/*
 * Describes an event's cancel and bubble flags, its int phase, its time, its namespace and two
 * registries. initEvent sets the type, bubbling and cancelability, and stopPropagation and
 * preventDefault are the control calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.events;

public interface EventTarget2 {

  boolean isCancelable();

  boolean isBubbles();

  EventRegistry getListenerRegistry();

  int getEventPhase();

  EventRegistry getTargetRegistry();

  long getEventTime();

  String getNamespaceUri();

  boolean isDefaultPrevented();

  void initEvent(String eventType, boolean bubbles, boolean cancellable);

  void stopPropagation();

  void preventDefault();
}
