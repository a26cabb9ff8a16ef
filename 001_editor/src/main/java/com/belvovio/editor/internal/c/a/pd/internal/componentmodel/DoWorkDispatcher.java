package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

class DoWorkDispatcher extends DeferredAction {

    final DoWorkHandlerSlot owner;

    DoWorkDispatcher(DoWorkHandlerSlot owner) {

        this.owner = owner;
    }

    /**
     * Calls handlers in list order. An exception stops the rest and propagates.
     */
    @Override
    public void handle(Object sender, DoWorkEventArgs e) {
        for (DeferredAction handler : owner.items)
            handler.handle(sender, e);
    }
}
