/*
 * Lets a subclass run execute(target, binding) asynchronously. invokeAsync wraps the call in an
 * AsyncAction built with this delegate, the callback and the state, passes it to
 * AsyncRunner.beginInvoke and returns the resulting AsyncResult2. endInvoke passes the same
 * delegate and that result to AsyncRunner.endInvoke, so it pairs with an earlier invokeAsync.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

abstract class AsyncCall extends MulticastDelegate2 {
    public abstract void execute(Object target, Binding binding);

    /**
     * Runs execute through AsyncRunner with the captured target and binding, passed unchanged;
     * callback and state go to the invocation object.
     */
    public final AsyncResult2 invokeAsync(final Object target, final Binding binding, AsyncCallback2 callback, Object state) {
        return AsyncRunner.beginInvoke(new AsyncAction(this, callback, state) {
            @Override
            public void invoke() {
                // AsyncCall.this is needed because inside the anonymous class a plain this refers
                // to the AsyncAction.
                AsyncCall.this.execute(target, binding);
            }
        });
    }

    public final void endInvoke(AsyncResult2 result) {
        AsyncRunner.endInvoke(this, result);
    }
}
