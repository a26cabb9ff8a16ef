/*
 * Abstract delegate whose invoke takes a sender and CancelEventArgs. beginInvoke wraps that call
 * in a DelegatingProxy for DelegateHelper, and endInvoke hands the resulting token back to
 * DelegateHelper.
 */
package com.belvovio.editor.internal.c.a.ms.System.Configuration;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.CancelEventArgs;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class SettingsSavingEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, CancelEventArgs e);

    /**
     * sender and e are final so the anonymous proxy can capture them; the proxy's beginInvoke
     * calls this handler's invoke with them.
     */
    public final IAsyncResult beginInvoke(final Object sender, final CancelEventArgs e, AsyncCallback callback, Object object) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            public void beginInvoke() {
                SettingsSavingEventHandler.this.invoke(sender, e);
            }
        });
    }

    /**
     * Passes this handler and the token from beginInvoke to DelegateHelper.
     */
    public final void endInvoke(IAsyncResult asyncResult) {
        DelegateHelper.endInvoke(this, asyncResult);
    }
}
