/*
 * Wraps a no-argument callback that returns a boolean in the MulticastDelegate model, with
 * synchronous and asynchronous invocation. A subclass implements invoke. beginInvoke runs invoke
 * through a DelegatingProxy and pushes its result, and endInvoke waits on the handle before
 * reading that result back.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class GetThumbnailImageAbort extends MulticastDelegate {
    public abstract boolean invoke();

    public final IAsyncResult beginInvoke(AsyncCallback callback, Object state) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {
            @Override
            public void beginInvoke() {
                // Autoboxes the boolean from invoke and stores it on this delegate for endInvoke
                // to retrieve.
                GetThumbnailImageAbort.this.pushResult(GetThumbnailImageAbort.this.invoke());
            }
        });
    }

    public final boolean endInvoke(IAsyncResult asyncResult) {
        DelegateHelper.endInvoke(this, asyncResult);
        // The cast assumes the stored result is the Boolean pushed by beginInvoke.
        return (Boolean) peekResult();
    }
}
