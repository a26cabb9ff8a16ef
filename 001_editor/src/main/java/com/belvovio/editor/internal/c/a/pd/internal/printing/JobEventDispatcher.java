/*
 * Lets a JobEventHandlers list act as one PageRequestHandler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import java.util.Iterator;

// Forwards the event to every handler of the owning list.
class JobEventDispatcher extends PageRequestHandler {
    final JobEventHandlers owner;

    JobEventDispatcher(JobEventHandlers owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, PageRequestArgs args) {
        // Every handler receives the same PageRequestArgs in list order, so changes one makes are
        // visible to the next; an exception stops the loop.
        for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();) {
            PageRequestHandler handler = (PageRequestHandler) iterator.next();
            handler.handle(sender, args);
        }
    }
}
