/*
 * A callback type that runs its invoke method through a delegating proxy, so a call can be started
 * with beginInvoke and finished later with endInvoke.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.system;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class AsyncCallback extends MulticastDelegate {
    public abstract void invoke(IAsyncResult ar);

    /**
     * The proxy's beginInvoke override calls invoke with the given result, while the callback and
     * state go to the proxy.
     */
    public final IAsyncResult beginInvoke(final IAsyncResult asyncResult, AsyncCallback callback, Object state) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {
            @Override
            protected void beginInvoke() {
                AsyncCallback.this.invoke(asyncResult);
            }
        });
    }

    /**
     * Completes a call started by beginInvoke, matched through the given result.
     */
    public final void endInvoke(IAsyncResult ar) {
        DelegateHelper.endInvoke(this, ar);
    }
}
