package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents a method to be called when a message is to be dispatched to a synchronization context.
 */
public abstract class SendOrPostCallback extends MulticastDelegate {

    /**
     * Represents a method to be called when a message is to be dispatched to a synchronization context.
     *
     * @param o A caller-supplied object that contains the data to be used by the delegate.
     */
    public abstract void invoke(Object o);

    /**
     * state is captured and passed to invoke when the proxy runs. callback and asyncState are
     * handed to the proxy.
     */
    public final IAsyncResult beginInvoke(final Object state, AsyncCallback callback, Object asyncState) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, asyncState) {
            @Override
            public void beginInvoke() {
                SendOrPostCallback.this.invoke(state);
            }
        });
    }

    /**
     * iAsyncResult is resolved against this delegate.
     */
    public final void endInvoke(IAsyncResult iAsyncResult) {
        DelegateHelper.endInvoke(this, iAsyncResult);
    }
}
