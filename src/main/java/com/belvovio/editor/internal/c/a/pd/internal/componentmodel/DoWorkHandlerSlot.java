/*
 * Holds DoWork handlers and, when constructed, sets the owner's doWorkHandler to a dispatcher that
 * reads this list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;

class DoWorkHandlerSlot extends ItemList<DeferredAction> {

    final BackgroundWorker owner;

    DoWorkHandlerSlot(BackgroundWorker owner) {

        this.owner = owner;
        this.owner.doWorkHandler = new DoWorkDispatcher(this);
    }
}
