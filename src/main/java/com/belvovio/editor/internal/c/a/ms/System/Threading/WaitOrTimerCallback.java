/*
 * An abstract delegate type for an action that receives a state object and a flag saying whether a
 * wait timed out. beginInvoke and endInvoke route calls through DelegateHelper with a
 * DelegatingProxy.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents the method to execute when timeout interval elapses.
 */
public abstract class WaitOrTimerCallback extends MulticastDelegate {
    public abstract void invoke(Object state, boolean timedOut);

    /**
     * The proxy captures both the state and timedOut. Only the state reaches the proxy
     * constructor; timedOut is used only when the proxy calls invoke.
     */
    public final IAsyncResult beginInvoke(final Object object, final boolean timedOut,
            AsyncCallback callback) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            @Override
            public void beginInvoke() {
                WaitOrTimerCallback.this.invoke(object, timedOut);
            }
        });
    }

    public final void endInvoke(IAsyncResult result) {
        DelegateHelper.endInvoke(this, result);
    }
}
