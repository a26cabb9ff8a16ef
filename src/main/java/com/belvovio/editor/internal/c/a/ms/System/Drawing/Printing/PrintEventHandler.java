package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents the method that will handle the {@link PrintDocument#BeginPrint} and {@link PrintDocument#EndPrint} events.
 */
public abstract class PrintEventHandler extends MulticastDelegate {

    /**
     * Handles the event.
     * @param source The source of the event.
     * @param args A {@link PrintEventArgs} that contains the event data.
     */
    public abstract void invoke(Object source, PrintEventArgs args);

    /**
     * Begins an asynchronous invocation of this handler.
     * @param source The source of the event.
     * @param args A {@link PrintEventArgs} that contains the event data.
     * @param callback The callback.
     * @param object The object.
     * @return IAsyncResult
     */
    public final IAsyncResult beginInvoke(final Object source, final PrintEventArgs args, AsyncCallback callback, Object object) {
        // The proxy's beginInvoke calls invoke with the captured source and args. The args object
        // is the caller's own, so any change a handler makes to it is visible to the caller.
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            @Override
            public void beginInvoke() {
                PrintEventHandler.this.invoke(source, args);
            }
        });
    }

    /**
     * Ends an asynchronous invocation of this handler.
     * @param result The result object.
     */
    public final void endInvoke(IAsyncResult result) {
        // Pass the IAsyncResult returned by beginInvoke on this same handler.
        DelegateHelper.endInvoke(this, result);
    }

}
