/*
 * Delegate type for handlers that take a sender and ThreadExceptionEventArgs, with begin/end calls
 * routed through DelegateHelper.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class ThreadExceptionEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, ThreadExceptionEventArgs e);

    /**
     * Captures sender and args in a DelegatingProxy together with callback and state; the proxy's
     * beginInvoke calls invoke. endInvoke hands the returned IAsyncResult back to DelegateHelper.
     */
    public final IAsyncResult beginInvoke(final Object sender, final ThreadExceptionEventArgs e, final AsyncCallback callback, final Object state) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {
            @Override
            public void beginInvoke() {
                ThreadExceptionEventHandler.this.invoke(sender, e);
            }
        });
    }

    public final void endInvoke(IAsyncResult result) {
        DelegateHelper.endInvoke(this, result);
    }
}
