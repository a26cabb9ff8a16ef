package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Represents the method that handles the MethodNameCompleted event of an asynchronous operation.
 * Parameters:
 * sender – The source of the asynchronous operation.
 * e – An object that contains information about the operation. This object class is derived from AsyncCompletedEventArgs.
*/
public abstract class AsyncCompletedEventHandler extends MulticastDelegate {
    /**
     * @param sender – The source of the asynchronous operation.
     * @param e – An object that contains information about the operation. This object class is derived from AsyncCompletedEventArgs.
     */
    public abstract void invoke(Object sender, AsyncCompletedEventArgs e);

    /**
     * Wraps invoke in a DelegatingProxy so DelegateHelper can run it through the begin/end
     * pattern. The parameters are final so the anonymous proxy can capture them.
     */
    public final IAsyncResult beginInvoke(final Object sender, final AsyncCompletedEventArgs e, AsyncCallback callback, Object object) {
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object) {
            @Override
            public void beginInvoke() {
                AsyncCompletedEventHandler.this.invoke(sender, e);
            }
        });
    }

    public final void endInvoke(IAsyncResult result) {
        // Pass the same IAsyncResult that beginInvoke returned for this handler.
        DelegateHelper.endInvoke(AsyncCompletedEventHandler.this, result);
    }
}
