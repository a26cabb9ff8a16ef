package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;

/**
 * This is a abstract class used for the delegate implementation of Method pointer of .NET.
 * The subclasses/delegates can override {@link #invoke()} using Anonymous or Embedded innerclass
 */
public abstract class AsyncDelegate extends DelegateBase {
    // The async runtime parks failures on a Delegate2; this one hands them to this delegate.
    private final com.belvovio.editor.internal.dotnet.System2.DelegateBase asyncTarget =
        new com.belvovio.editor.internal.dotnet.System2.DelegateBase() {
            @Override
            public void setException(RuntimeException e) {
                AsyncDelegate.this.setException(e);
            }

            @Override
            public void throwException() {
                AsyncDelegate.this.throwException();
            }
        };

    /**
     * This is a abstract method used for the delegate implementation of Method Pointers of .NET,
     * abstract method that can be overridden by the inherited class.
     */
    public abstract void invoke();

    /**
     * Asynchronous invocation of this delegate
     *
     * @param callback The callback
     * @param state The state
     * @return Enumerator result.
     */
    public final Enumerator beginInvoke(com.belvovio.editor.internal.dotnet.System2.AsyncDelegate callback, Object state) {
        // The AsyncOperation carries this delegate, the callback and the state. AsyncInvoker
        // decides when beginInvoke runs and returns the Enumerator that endInvoke needs.
        return AsyncInvoker.invokeAsync(new AsyncOperation(asyncTarget, callback, state) {
            @Override
            public void beginInvoke() {
                // Qualified so that the call reaches this delegate's invoke rather than any member
                // of the anonymous AsyncOperation with that name.
                AsyncDelegate.this.invoke();
            }
        });
    }

    /**
     * Finish the invocation
     *
     * @param result The result.
     */
    public final void endInvoke(Enumerator result) {
        // Pass the Enumerator returned by beginInvoke for this same delegate.
        AsyncInvoker.endInvoke(asyncTarget, result);
    }
}
