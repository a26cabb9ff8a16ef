package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

class ProgressDispatcher extends ProgressHandler {

    final ProgressHandlerSlot owner;

    ProgressDispatcher(ProgressHandlerSlot owner) {

        this.owner = owner;
    }

    /**
     * Calls handlers in list order on the current thread. The first exception stops the rest.
     */
    @Override
    public void dispatch(Object sender, ProgressEventArgs pe) {
        for (ProgressHandler handler : owner.items)
            handler.dispatch(sender, pe);
    }
}
