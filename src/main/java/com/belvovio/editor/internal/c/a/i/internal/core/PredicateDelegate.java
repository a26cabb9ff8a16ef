/*
 * Delegate over a boolean test of one value, callable directly through invoke or as a begin/end
 * pair run through AsyncHelper.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class PredicateDelegate<T> extends MulticastDelegate {
    public abstract boolean invoke(T obj);

    /**
     * value is final so the anonymous AsyncOperation can pass it to invoke later; the boolean
     * result is stored on this delegate with pushResult.
     */
    public final IAsyncResult beginInvoke(final T value, final AsyncCallback callback, Object state) {
        return com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper.beginInvoke(new com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation(PredicateDelegate.this, callback, state) {
            @Override
            public void execute() {
                PredicateDelegate.this.pushResult(PredicateDelegate.this.invoke(value));
            }

        });
    }

    /**
     * AsyncHelper.endInvoke runs before peekResult, so the pushed result is read only after the
     * operation is ended, then unboxed to boolean.
     */
    public final boolean endInvoke(IAsyncResult iAsyncResult) {
        com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper.endInvoke(this, iAsyncResult);
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.unbox(peekResult(), boolean.class).booleanValue();
    }
}
