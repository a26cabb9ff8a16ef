/*
 * Base for timer tick handlers: subclasses implement invoke, and beginInvoke runs invoke through
 * AsyncInvoker inside an AsyncOperation bound to asyncTarget. endInvoke hands AsyncInvoker the
 * same asyncTarget together with the Enumerator that beginInvoke returned, so the pair belongs to
 * one callback instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.timers;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;

/**
 * Extends the core DelegateBase, whose setException and throwException the System2 DelegateBase in
 * asyncTarget forwards to.
 */
public abstract class TimerCallback extends DelegateBase
{
    // The async runtime parks failures on a Delegate2; this one hands them to this delegate.
    private final com.belvovio.editor.internal.dotnet.System2.DelegateBase asyncTarget =
        new com.belvovio.editor.internal.dotnet.System2.DelegateBase() {
            @Override
            public void setException(RuntimeException e) {
                TimerCallback.this.setException(e);
            }

            @Override
            public void throwException() {
                TimerCallback.this.throwException();
            }
        };

    public abstract void invoke( Object sender, ElapsedEventArgs arg );
    
    public final Enumerator beginInvoke(Object sender, ElapsedEventArgs arg, AsyncDelegate callback, Object state) {
        return AsyncInvoker.invokeAsync(new AsyncOperation(asyncTarget, callback, state) {
            @Override
            public void beginInvoke() {
                // sender and arg are captured from beginInvoke's parameters and passed on
                // unchanged.
                TimerCallback.this.invoke(sender, arg);
            }
        });
    }
    
    public final void endInvoke(Enumerator result) {
        AsyncInvoker.endInvoke(asyncTarget, result);
    }
}
