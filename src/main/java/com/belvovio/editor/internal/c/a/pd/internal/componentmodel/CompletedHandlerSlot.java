/*
 * Holds a list of completion handlers and, when constructed, sets the owner's completedHandler to
 * a FanOutHandler built over this list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;

class CompletedHandlerSlot extends ItemList<TaskActionWithHandler> {

    final BackgroundWorker owner;

    CompletedHandlerSlot(BackgroundWorker owner) {

        this.owner = owner;
        this.owner.completedHandler = new FanOutHandler(this);
    }
}
