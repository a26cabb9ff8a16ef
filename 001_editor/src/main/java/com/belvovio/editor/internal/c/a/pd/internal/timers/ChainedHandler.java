/*
 * Fans one tick out to every handler in an ElapsedHandlers list, and that list installs this
 * object as its timer's handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timers;

import java.util.Iterator;

// Dispatches to every handler registered in the owning list.
class ChainedHandler extends Handler {
    final ElapsedHandlers owner;

    ChainedHandler(ElapsedHandlers owner0) {
        owner = owner0;
    }

    @Override
    public void dispatch(Object sender, TickArgs args) {
        // Handlers run in list order; a throw skips the rest.
        Iterator enumerator0 = owner.items.iterator();
        while (enumerator0.hasNext()) {
            Handler handler = (Handler) enumerator0.next();
            handler.dispatch(sender, args);
        }
    }
}
