/*
 * Abstract delegate type for property-change callbacks: subclasses supply invoke, and beginInvoke
 * and endInvoke send a call through DelegateHelper instead of calling it directly.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class PropertyChangedEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, PropertyChangedEventArgs e);

    /**
     * Wraps the call in an anonymous DelegatingProxy that holds the callback and state object; the
     * proxy's beginInvoke runs this handler's invoke with the captured sender and arguments.
     */
    public final IAsyncResult beginInvoke(final Object sender, final PropertyChangedEventArgs e, AsyncCallback callback, Object object) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            public void beginInvoke() {
                PropertyChangedEventHandler.this.invoke(sender, e);
            }
        });
    }

    /**
     * Passes this handler to DelegateHelper along with the token that beginInvoke returned.
     */
    public final void endInvoke(IAsyncResult asyncResult) {
        DelegateHelper.endInvoke(this, asyncResult);
    }
}
