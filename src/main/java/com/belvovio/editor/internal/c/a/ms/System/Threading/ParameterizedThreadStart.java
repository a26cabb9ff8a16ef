/*
 * Wraps a one-argument callback as a delegate. Subclasses supply invoke, beginInvoke hands
 * DelegateHelper a proxy that calls invoke with the captured argument, and endInvoke passes the
 * returned IAsyncResult back to DelegateHelper.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents the method that executes on a <see cref="Thread"/>.
 */
public abstract class ParameterizedThreadStart extends MulticastDelegate {

    public abstract void invoke(Object o);

    public final IAsyncResult beginInvoke(final Object obj, AsyncCallback asyncCallback, Object o1) {
        // obj is final so that the anonymous proxy can hand it to invoke when the proxy runs.
        // asyncCallback and o1 go to the proxy unchanged.
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, asyncCallback, o1) {
            @Override
            public void beginInvoke() {
                ParameterizedThreadStart.this.invoke(obj);
            }
        });
    }

    public final void endInvoke(IAsyncResult iAsyncResult) {
        DelegateHelper.endInvoke(this, iAsyncResult);
    }

}
