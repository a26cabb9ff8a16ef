/*
 * Keeps a static list of event handlers. dispatch calls onEvent with an id on each handler in turn
 * and always returns true. Handler also offers an asynchronous pair: beginInvoke hands an
 * operation that calls onEvent to AsyncHelper, and endInvoke passes the resulting IAsyncResult
 * back to AsyncHelper.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.external.bundled.imaging.internal.events.DelegateList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public final class HandlerRegistry {
    /**
     * Public and shared by every caller, while dispatch only reads it.
     */
    public static final DelegateList<Handler> handlers = new DelegateList<Handler>();

    private HandlerRegistry() {
    }

    /**
     * Synchronized on the class, so two dispatches never overlap, and handlers run on the
     * dispatching thread.
     */
    public synchronized static boolean dispatch(final int id) {
        for (Handler handler : handlers.getHandlers()) {
            handler.onEvent(id);
        }
        return true;
    }

    public static abstract class Handler extends MulticastDelegate {
        public abstract void onEvent(int id);

        public final IAsyncResult beginInvoke(final int id, AsyncCallback asyncCallback, Object asyncState) {
            // Captured as a local so the anonymous operation calls onEvent on this handler.
            Handler instance = this;
            return AsyncHelper.beginInvoke(new AsyncOperation<IAsyncResult>(this, asyncCallback, asyncState) {
                @Override
                public void execute() {
                    instance.onEvent(id);
                }
            });
        }

        public final void endInvoke(IAsyncResult ar) {
            AsyncHelper.endInvoke(this, ar);
        }
    }
}
