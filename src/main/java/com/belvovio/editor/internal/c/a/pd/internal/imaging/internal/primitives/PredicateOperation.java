/*
 * Abstract boolean test on a typed input that can run directly or through a beginTest/runSync
 * pair. beginTest captures the input in an AsyncAction, which AsyncRunner invokes; the action
 * boxes the outcome and pushes it onto this operation. runSync ends that invocation and unboxes
 * the stored value, so it must be given the AsyncResult2 that beginTest returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class PredicateOperation<T> extends AsyncOperation {
    public abstract boolean test(T input);

    public final AsyncResult2 beginTest(final T input, AsyncCallback2 callback, Object state) {
        return AsyncRunner.beginInvoke(
                new AsyncAction(this, callback, state) {
                    @Override
                    public void invoke() {
                        // The boolean is autoboxed to Boolean because pushResult stores it on the
                        // operation instance rather than in the returned AsyncResult2.
                        PredicateOperation.this.pushResult(PredicateOperation.this.test(input));
                    }
                });
    }

    public final boolean runSync(AsyncResult2 asyncResult) {
        AsyncRunner.endInvoke(this, asyncResult);
        // endInvoke comes first so the value pushed by test is read only once the invocation has
        // been ended; TypeHelper then unboxes it to a primitive boolean.
        return TypeHelper.unbox(peekResult(), boolean.class);
    }
}
