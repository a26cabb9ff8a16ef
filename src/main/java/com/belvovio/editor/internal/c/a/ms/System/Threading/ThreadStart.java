/*
 * An abstract delegate type for an action with no arguments and no result, where subclasses supply
 * invoke. beginInvoke wraps the instance in a DelegatingProxy, hands it to
 * DelegateHelper.beginInvoke and returns that IAsyncResult. endInvoke passes the result back to
 * DelegateHelper.endInvoke together with this delegate.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents the method that executes on a thread.
 */
public abstract class ThreadStart extends MulticastDelegate {
    public abstract void invoke();

    public final IAsyncResult beginInvoke(AsyncCallback callback, Object object) {
        // The callback and object go only to the proxy constructor. The proxy's own beginInvoke
        // calls the outer invoke with no arguments.
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            @Override
            public void beginInvoke() {
                ThreadStart.this.invoke();
            }
        });
    }

    public final void endInvoke(IAsyncResult result) {
        DelegateHelper.endInvoke(this, result);
    }
}
