/*
 * Runs a boolean-returning load check asynchronously: subclasses implement invoke, beginInvoke
 * schedules it through AsyncHelper, and endInvoke returns its result. endInvoke must get the
 * IAsyncResult that beginInvoke returned.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.licensing.metering.CheckContext;
import com.belvovio.editor.internal.licensing.metering.UsageCounter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class AsyncLoadDelegate extends MulticastDelegate {
    public abstract boolean invoke(String path, UsageCounter usageCounter, CheckContext context);

    public final IAsyncResult beginInvoke(final String path, final UsageCounter usageCounter, final CheckContext checkContext, AsyncCallback callback, Object state) {
        return AsyncHelper.beginInvoke(new AsyncOperation<Object>(this, callback, state) {
            @Override
            public final void execute() {
                // The boolean result is boxed and stored on the delegate so that endInvoke can
                // read it back.
                AsyncLoadDelegate.this.pushResult(Boolean.valueOf(AsyncLoadDelegate.this.invoke(path, usageCounter, checkContext)));
            }
        });
    }

    public final boolean endInvoke(IAsyncResult result) {
        AsyncHelper.endInvoke(this, result);
        // Reads the stored result only after AsyncHelper.endInvoke has handled the call, then
        // unboxes it to a primitive boolean.
        return TypeHelper.unbox(peekResult(), Boolean.TYPE).booleanValue();
    }
}
