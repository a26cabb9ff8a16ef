/*
 * Forwards a DoWork event to each DeferredAction held by its owning slot, in the order getItems
 * yields them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.DoWorkEventArgs;

class DoWorkDispatcher extends DeferredAction {

    final DoWorkHandlerSlot owner;

    DoWorkDispatcher(DoWorkHandlerSlot owner) {

        this.owner = owner;
    }

    @Override
    public void handle(Object sender, DoWorkEventArgs e) {
        // Every handler gets the same sender and args; an exception from one skips those after it.
        for (DeferredAction handler : owner.getItems())
            handler.handle(sender, e);
    }
}
