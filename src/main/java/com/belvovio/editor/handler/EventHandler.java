package com.belvovio.editor.handler;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;
import com.belvovio.editor.utils.common.Public;

/**
 * A delegate whose invoke can also run asynchronously through DelegateHelper.
 */
public abstract class EventHandler extends MulticastDelegate {

    /**
     * Handles an event.
     *
     * @param sender The source of the event.
     * @param e      The event data.
     */
    @Public
    public abstract void invoke(Object sender, EventArgs e);

    /**
     * Runs invoke(sender, e) through DelegateHelper. The callback and state object go to the
     * proxy. Pass the returned result to endInvoke on this same handler.
     */
    public final IAsyncResult beginInvoke(final Object sender, final EventArgs e, AsyncCallback callback, Object object) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            @Override
            public void beginInvoke() {
                EventHandler.this.invoke(sender, e);
            }
        });
    }

    /**
     * Ends an asynchronous invocation started with {@link #beginInvoke}.
     *
     * @param asyncResult The result returned by {@link #beginInvoke}.
     */
    public final void endInvoke(IAsyncResult asyncResult) {
        // Completes the asynchronous call started by beginInvoke on this handler.
        DelegateHelper.endInvoke(this, asyncResult);
    }
}
