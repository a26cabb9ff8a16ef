/*
 * Fans one event out to many callbacks: invoke casts the arguments to DispatchEventArgs and hands
 * them to dispatch, which calls each handler of the shared HandlerHolder in its list's iteration
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sockets;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.CallbackBase;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;

import java.util.Iterator;

class ChainedHandler extends CallbackBase {
    /**
     * The holder is kept by reference, so handlers added or removed later are seen by the next
     * dispatch.
     */
    final HandlerHolder outer;

    ChainedHandler(HandlerHolder holder) {
        super();
        this.outer = holder;
    }

    // Forwards the event to every handler registered on the holder.
    public void dispatch(Object sender, DispatchEventArgs e) {
        for (final Iterator iterator = this.outer.handlers.iterator(); iterator.hasNext();) {
            final CallbackBase handler = (CallbackBase) iterator.next();
            handler.invoke(sender, e);
        }
    }

    @Override
    public void invoke(Object sender, EventArgs e) {
        // Arguments of any other EventArgs type fail this cast with ClassCastException.
        dispatch(sender, (DispatchEventArgs) e);
    }
}
