/*
 * Defines the callback type for page-settings queries: subclasses implement invoke, and
 * beginInvoke and endInvoke run it through DelegateHelper. beginInvoke wraps the handler in an
 * anonymous DelegatingProxy that carries the callback and state. The proxy's beginInvoke calls
 * invoke with the captured sender and event data, and endInvoke passes the result back to
 * DelegateHelper.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents the method that will handle the {@code PrintDocument.QueryPageSettings} event of a
 * {@code PrintDocument}.
 */
public abstract class QueryPageSettingsEventHandler extends MulticastDelegate {

    public abstract void invoke(Object sender, QueryPageSettingsEventArgs e);

    public final IAsyncResult beginInvoke(final Object sender, final QueryPageSettingsEventArgs e,
                                          AsyncCallback callback, Object state) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {
            @Override
            public void beginInvoke() {
                // The qualified this names the enclosing handler, not the proxy.
                QueryPageSettingsEventHandler.this.invoke(sender, e);
            }
        });
    }

    public final void endInvoke(IAsyncResult result) {
        DelegateHelper.endInvoke(this, result);
    }
}
