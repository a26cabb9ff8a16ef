/*
 * Relays an event to each handler held in the owning linked-resource object's invocation list, in
 * iteration order. The sender and arguments are passed on unchanged and untyped.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;

import java.util.Iterator;

class LinkedResourceForwarder extends EventHandler {
    final LinkedResourceCollection$2 owner;

    LinkedResourceForwarder(LinkedResourceCollection$2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, EventArgs args) {
        Iterator iterator = this.owner.invocationList.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.invoke(sender, args);
        }

    }
}
