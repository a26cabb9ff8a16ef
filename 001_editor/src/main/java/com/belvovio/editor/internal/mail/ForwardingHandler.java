/*
 * Event handler that relays each call to every handler in the owner's invocation list, in
 * iteration order, with the same sender and arguments; the list is read afresh on every call.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;

import java.util.Iterator;

class ForwardingHandler extends EventHandler {
    final AlternateViewOwner owner;

    ForwardingHandler(AlternateViewOwner owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, EventArgs e) {
        for (Iterator iterator = owner.invocationList.iterator(); iterator.hasNext();) {
            // Each list entry must be an EventHandler, or this cast throws ClassCastException.
            EventHandler handler = (EventHandler) iterator.next();
            handler.invoke(sender, e);
        }
    }
}
