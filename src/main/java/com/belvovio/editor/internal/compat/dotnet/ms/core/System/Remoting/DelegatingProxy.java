/*
 * Holds a delegate, a completion callback and a caller state object, all fixed at construction,
 * for a subclass whose beginInvoke performs the actual call when DelegateHelper runs it.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.e.system.Delegate;

public abstract class DelegatingProxy<T extends Object> {
    private final Delegate delegate;
    private final AsyncCallback callback;
    private final Object state;

    protected DelegatingProxy(Delegate delegate, AsyncCallback callback, Object state) {
        this.delegate = delegate;
        this.callback = callback;
        this.state = state;
    }

    protected abstract void beginInvoke();


    public AsyncCallback getCallback() {
        return callback;
    }

    public Object getState() {
        return state;
    }

    /**
     * DelegateHelper uses this delegate to record any RuntimeException thrown by beginInvoke and
     * later to rethrow it in endInvoke.
     */
    public Delegate getDelegate() {
        return delegate;
    }
}
