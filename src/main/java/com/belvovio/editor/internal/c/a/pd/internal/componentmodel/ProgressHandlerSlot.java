/*
 * Holds progress handlers, and its constructor points the owner's progressHandler at a
 * ProgressDispatcher built over this list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;

class ProgressHandlerSlot extends ItemList<ProgressHandler> {

    final BackgroundWorker owner;

    ProgressHandlerSlot(BackgroundWorker owner) {

        this.owner = owner;
        this.owner.progressHandler = new ProgressDispatcher(this);
    }
}
