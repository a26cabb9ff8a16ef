/*
 * Lets a one-argument callback run either directly through invoke or in the background through
 * AsyncInvoker. beginInvoke wraps invoke and the caller's state in an AsyncOperation and returns
 * the Enumerator that AsyncInvoker hands back. endInvoke takes that Enumerator. Both calls pass
 * the same asyncTarget, which routes setException and throwException to this delegate's own
 * handlers.
 */
package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;

public abstract class ParameterizedThreadStart extends DelegateBase {
    // The async runtime parks failures on a Delegate2; this one hands them to this delegate.
    private final com.belvovio.editor.internal.dotnet.System2.DelegateBase asyncTarget =
        new com.belvovio.editor.internal.dotnet.System2.DelegateBase() {
            @Override
            public void setException(RuntimeException e) {
                ParameterizedThreadStart.this.setException(e);
            }

            @Override
            public void throwException() {
                ParameterizedThreadStart.this.throwException();
            }
        };

    public abstract void invoke(Object obj);

    public final Enumerator beginInvoke(final Object state, AsyncDelegate addTaskCallback, Object o)
    {
        // state is final so the anonymous operation can capture it and pass that same object to
        // invoke when the operation runs.
        AsyncOperation op = new AsyncOperation(asyncTarget, addTaskCallback, o) {
            @Override
            public void beginInvoke() {
                ParameterizedThreadStart.this.invoke(state);
            }
        };
        return AsyncInvoker.invokeAsync(op);

    }
    public final void endInvoke(Enumerator result) {
        // Takes the Enumerator from this instance's beginInvoke and the same asyncTarget, so a
        // failure from that run is reported through this delegate.
        AsyncInvoker.endInvoke(asyncTarget, result);
    }

}
