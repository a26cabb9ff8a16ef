package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * A delegate whose calls can run synchronously through invoke or asynchronously through the
 * begin/dispatch pair.
 */
public abstract class CallbackBase<T extends EventArgs> extends MulticastDelegate2 {
    public abstract void invoke(Object target, T args);

    public final AsyncResult2 beginInvoke(final Object target, final EventArgs args, AsyncCallback2 callback, Object state) {
        // The call runs later through AsyncRunner. `target` and `args` are captured as given.
        return AsyncRunner.begin(new AsyncAction(this, callback, state) {
            @Override
            public void execute() {
                CallbackBase.this.invoke(target, (T) args);
            }
        });
    }

    public final void dispatch(AsyncResult2 asyncResult) {
        // Hands the result from beginInvoke, together with this delegate, to AsyncRunner.end.
        AsyncRunner.end(this, asyncResult);
    }
}
