/*
 * Fans a row-ready event out to a list of handlers: invoke casts the arguments to
 * ScanDecoder.RowReadyArgs, and dispatch calls each handler in list order with the same sender and
 * arguments.
 */
package com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;

import java.util.Iterator;
import java.util.List;

/** Forwards an event to every handler in the owning event's invocation list. */
class FirstEventDispatcher extends EventHandler {
  final List<? extends EventHandler> event;
  
  /**
   * Keeps the list object it is given, so later changes to that list are seen by the next
   * dispatch; an empty list makes dispatch do nothing.
   */
  FirstEventDispatcher(List<? extends EventHandler> event) {
    this.event = event;
  }
  
  public void dispatch(Object sender, ScanDecoder.RowReadyArgs args) {
    Iterator iterator = this.event.iterator();
    
    while(iterator.hasNext()) {
      EventHandler handler = (EventHandler)iterator.next();
      handler.invoke(sender, args);
    }
    
  }
  
  @Override
  public void invoke(Object sender, EventArgs args) {
    this.dispatch(sender, (ScanDecoder.RowReadyArgs)args);
  }
}
