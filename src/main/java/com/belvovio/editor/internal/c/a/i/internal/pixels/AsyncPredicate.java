/*
 * Wraps a boolean predicate so it can run asynchronously. beginInvoke hands an AsyncOperation to
 * AsyncHelper.begin, whose run evaluates invoke and stores the outcome with pushResult. endInvoke
 * passes the same IAsyncResult to AsyncHelper.end and then unboxes the stored value. endInvoke
 * therefore depends on an earlier beginInvoke on this delegate.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class AsyncPredicate<T> extends MulticastDelegate {
    public abstract boolean invoke(T element);

    public final IAsyncResult beginInvoke(T element, AsyncCallback callback, Object asyncState) {
        return AsyncHelper.begin(new AsyncOperation(this, callback, asyncState) {
            @Override
            public void run() {
                AsyncPredicate.this.pushResult(AsyncPredicate.this.invoke(element));
            }
        });
    }

    public final boolean endInvoke(IAsyncResult asyncResult) {
        AsyncHelper.end(this, asyncResult);
        // Reads back the value that run stored through pushResult and unboxes it to a primitive
        // boolean.
        return TypeHelper.unboxTo(peekResult(), boolean.class).booleanValue();
    }
}
