/*
 * Delegate whose subclasses produce a MethodBase2 from a target and a CallContext, and which can
 * also run that work asynchronously. invokeDeferred hands an action to AsyncRunner that calls
 * invoke and stores its result on this delegate. A caller then passes the returned AsyncResult2 to
 * execute, which calls AsyncRunner.endInvoke and reads the stored result back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.CallContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class MethodCall extends MulticastDelegate2 {
	public abstract MethodBase2 invoke(Object c, CallContext ctx);
    public final AsyncResult2 invokeDeferred(final Object c, final CallContext ctx, AsyncCallback2 callback, Object state) {
        return AsyncRunner.run(new AsyncAction(this, callback, state) {
            @Override
            public void execute() {
                // The result is kept on the delegate itself, which is the state that execute later
                // reads.
                MethodCall.this.pushResult(MethodCall.this.invoke(c, ctx));
            }
        });
    }
    public final MethodBase2 execute(AsyncResult2 res) {
        AsyncRunner.endInvoke(this, res);
        // The cast holds because the value stored by the deferred action is what invoke returned.
        return (MethodBase2) peekResult();
    }
}
