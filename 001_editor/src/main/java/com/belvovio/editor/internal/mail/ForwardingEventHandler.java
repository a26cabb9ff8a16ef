/*
 * Relays an event to each handler in the owning object's invocation list, in iteration order, with
 * sender and arguments unchanged. The list is read anew on every call, so handlers added later are
 * reached too.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;

import java.util.Iterator;

/**
 * forwarding handler
 */
class ForwardingEventHandler extends EventHandler {
    final AlternateViewCollection$2 owner;

    ForwardingEventHandler(AlternateViewCollection$2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, EventArgs args) {
        Iterator iterator = this.owner.invocationList.iterator();

        while (iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.invoke(sender, args);
        }

    }
}
