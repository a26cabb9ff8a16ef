/*
 * An abstract delegate type for a timer action that takes one state object, with subclasses
 * implementing invoke(Object). beginInvoke wraps the instance in a DelegatingProxy for
 * DelegateHelper, and endInvoke passes the returned IAsyncResult back to it.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents the method to execute when a threading timer invokes.
 */
public abstract class TimerCallback extends MulticastDelegate {
    public abstract void invoke(Object state);

    /**
     * Unlike ThreadStart, the state comes before the callback here. The state is final so the
     * anonymous proxy can capture it and pass it to invoke; it is also given to the proxy
     * constructor.
     */
    public final IAsyncResult beginInvoke(final Object object, AsyncCallback callback) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            @Override
            public void beginInvoke() {
                TimerCallback.this.invoke(object);
            }
        });
    }

    public final void endInvoke(IAsyncResult result) {
        DelegateHelper.endInvoke(this, result);
    }
}
