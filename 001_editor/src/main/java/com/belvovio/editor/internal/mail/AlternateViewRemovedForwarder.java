/*
 * Passes one event on to each handler in the owner's invocation list, in the list's order, with
 * the same sender and arguments. invoke casts the general arguments to the removed-view type and
 * hands them to raise, so arguments of any other type end in a ClassCastException.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;

import java.util.Iterator;

class AlternateViewRemovedForwarder extends EventHandler {
    final AlternateViewCollection$3 owner;

    AlternateViewRemovedForwarder(AlternateViewCollection$3 owner) {
        super();
        this.owner = owner;
    }

    public void raise(Object sender, AlternateViewRemovedEventArgs args) {
        Iterator iterator = this.owner.invocationList.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.invoke(sender, args);
        }

    }

    @Override
    public void invoke(Object sender, EventArgs args) {
        this.raise(sender, (AlternateViewRemovedEventArgs)args);
    }
}
