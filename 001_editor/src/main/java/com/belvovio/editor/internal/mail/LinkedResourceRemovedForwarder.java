/*
 * Passes one event on to each handler in the owner's invocation list, in the list's order, with
 * the same sender and arguments. invoke casts the general arguments to the linked-resource-removed
 * type and hands them to raise, so any other argument type ends in a ClassCastException.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;

import java.util.Iterator;

class LinkedResourceRemovedForwarder extends EventHandler {
    final LinkedResourceCollection$1 owner;

    LinkedResourceRemovedForwarder(LinkedResourceCollection$1 owner) {
        super();
        this.owner = owner;
    }

    public void raise(Object sender, LinkedResourceRemovedEventArgs args) {
        Iterator iterator = this.owner.invocationList.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.invoke(sender, args);
        }

    }

    @Override
    public void invoke(Object sender, EventArgs args) {
        this.raise(sender, (LinkedResourceRemovedEventArgs)args);
    }
}
