/*
 * Abstract delegate for settings-loaded callbacks: subclasses implement invoke, and the begin and
 * end pair send that call through DelegateHelper.
 */
package com.belvovio.editor.internal.c.a.ms.System.Configuration;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class SettingsLoadedEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, SettingsLoadedEventArgs e);

    /**
     * The anonymous DelegatingProxy keeps the callback and state, and its beginInvoke calls this
     * handler's invoke with the captured sender and arguments.
     */
    public final IAsyncResult beginInvoke(final Object sender, final SettingsLoadedEventArgs e, AsyncCallback callback, Object object) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            public void beginInvoke() {
                SettingsLoadedEventHandler.this.invoke(sender, e);
            }
        });
    }

    /**
     * Completes the call started by beginInvoke by passing this handler and its token to
     * DelegateHelper.
     */
    public final void endInvoke(IAsyncResult asyncResult) {
        DelegateHelper.endInvoke(this, asyncResult);
    }
}
