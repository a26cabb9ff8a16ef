/*
 * Runs a boolean test on a value asynchronously. beginInvoke wraps invoke in an AsyncAction and
 * hands it to AsyncRunner, and the action stores the test's outcome with pushResult. endInvoke
 * later reads that outcome back with peekResult and casts it to boolean.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class AsyncPredicate<T> extends MulticastDelegate2 {

    public abstract boolean invoke(T obj);

    public final AsyncResult2 beginInvoke(final T arg, AsyncCallback2 callback, Object info) {
        return AsyncRunner.run(new AsyncAction(this, callback, info) {
            @Override
            public void execute() {
                // The cast to T is unchecked, and the boolean outcome is autoboxed and kept as
                // this delegate's pending result.
                AsyncPredicate.this.pushResult(AsyncPredicate.this.invoke(((T) arg)));
            }
        });
    }

    public final boolean endInvoke(AsyncResult2 result) {
        AsyncRunner.endInvoke(this, result);
        return (Boolean) TypeHelper.cast(peekResult(), boolean.class);
    }
}
