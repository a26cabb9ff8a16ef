/*
 * Fans one event out: invoke calls each EventHandler in the wrapped ContactSet.Handler5's
 * invocation list in iteration order, with the same sender and arguments; a throwing handler stops
 * the rest.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import java.util.Iterator;

class FifthEventForwarder extends EventHandler {
   final ContactSet.Handler5 handler;

   FifthEventForwarder(ContactSet.Handler5 handler) {
      this.handler = handler;
   }

   @Override
   public void invoke(Object sender, EventArgs args) {
      Iterator iterator = this.handler.invocationList.iterator();

      while(iterator.hasNext()) {
         EventHandler target = (EventHandler)iterator.next();
         target.invoke(sender, args);
      }

   }
}
