package com.belvovio.editor.internal.c.a.pd.internal.imaging.system;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;

public abstract class AsyncCallback extends MulticastDelegate {
    public abstract void invoke(IAsyncResult ar);

    /**
     * The asyncResult given here is captured and passed to invoke when the work item executes. The
     * callback and state go to the work item.
     */
    public final IAsyncResult beginInvoke(final IAsyncResult asyncResult, AsyncCallback callback, Object state) {
        return AsyncHelper.beginInvoke(new AsyncWorkItem(this, callback, state) {
            @Override
            public void execute() {
                AsyncCallback.this.invoke(asyncResult);
            }
        });
    }

    /**
     * This pairs with beginInvoke, and ar should be the value that beginInvoke returned.
     */
    public final void endInvoke(IAsyncResult ar) {
        AsyncHelper.endInvoke(this, ar);
    }
}
