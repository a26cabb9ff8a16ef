/*
 * Abstract delegate for setting-changing callbacks: subclasses implement invoke, and beginInvoke
 * and endInvoke run that invoke through DelegateHelper.
 */
package com.belvovio.editor.internal.c.a.ms.System.Configuration;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class SettingChangingEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, SettingChangingEventArgs e);

    /**
     * Builds an anonymous DelegatingProxy from this handler, the callback and the state; when the
     * proxy's beginInvoke runs, it calls invoke with the captured sender and event arguments.
     */
    public final IAsyncResult beginInvoke(final Object sender, final SettingChangingEventArgs e, AsyncCallback callback, Object object) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            public void beginInvoke() {
                SettingChangingEventHandler.this.invoke(sender, e);
            }
        });
    }

    /**
     * Gives DelegateHelper this handler and the token from beginInvoke so it can complete that
     * call.
     */
    public final void endInvoke(IAsyncResult asyncResult) {
        DelegateHelper.endInvoke(this, asyncResult);
    }
}
