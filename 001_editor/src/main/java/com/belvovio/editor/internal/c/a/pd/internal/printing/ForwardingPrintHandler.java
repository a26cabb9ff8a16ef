/*
 * Lets a PrintEventHandlers list act as one PrintEventHandler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import java.util.Iterator;

// Forwards the event to every handler of the owning list.
class ForwardingPrintHandler extends PrintEventHandler {
    final PrintEventHandlers owner;

    ForwardingPrintHandler(PrintEventHandlers owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, PrintEventArgs args) {
        // Handlers run in the list's iteration order with the same args, so later ones see earlier
        // changes, and an exception stops the rest.
        for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();) {
            PrintEventHandler handler = (PrintEventHandler) iterator.next();
            handler.handle(sender, args);
        }
    }
}
