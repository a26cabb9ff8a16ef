/*
 * Relays a progress change to each ProgressHandler held by its owning slot, passing every handler
 * the same sender and args.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.ProgressChangedEventArgs;

class ProgressDispatcher extends ProgressHandler {

    final ProgressHandlerSlot owner;

    ProgressDispatcher(ProgressHandlerSlot owner) {

        this.owner = owner;
    }

    @Override
    public void dispatch(Object sender, ProgressChangedEventArgs pe) {
        // An exception thrown by one handler skips those after it.
        for (ProgressHandler handler : owner.getItems())
            handler.dispatch(sender, pe);
    }
}
