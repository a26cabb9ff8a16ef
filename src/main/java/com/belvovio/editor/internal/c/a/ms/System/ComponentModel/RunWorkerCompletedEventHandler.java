/*
 * Abstract delegate for worker-completion callbacks: subclasses implement invoke, and the begin
 * and end pair run that invoke through DelegateHelper with a proxy object.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class RunWorkerCompletedEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, RunWorkerCompletedEventArgs e);

    /**
     * The anonymous DelegatingProxy captures sender and e as final locals; its beginInvoke
     * forwards them to this handler's invoke, while the callback and state go to the proxy
     * constructor.
     */
    public final IAsyncResult beginInvoke(final Object sender, final RunWorkerCompletedEventArgs e, AsyncCallback callback, Object object) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            public void beginInvoke() {
                RunWorkerCompletedEventHandler.this.invoke(sender, e);
            }
        });
    }

    /**
     * Finishes the call that beginInvoke started by giving DelegateHelper this handler and the
     * returned token.
     */
    public final void endInvoke(IAsyncResult asyncResult) {
        DelegateHelper.endInvoke(this, asyncResult);
    }
}
