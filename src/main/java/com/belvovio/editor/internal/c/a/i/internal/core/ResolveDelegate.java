/*
 * Subclasses supply resolve; the two final methods let one resolution be started and later
 * finished, with the delegate instance itself holding the result in between.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Delegate that maps a NamedEntry to an Assembly. beginResolve runs resolve asynchronously
 * through AsyncHelper, and endResolve returns the pushed result.
 */
public abstract class ResolveDelegate
        extends MulticastDelegate {

    public abstract Assembly resolve(Object sender, NamedEntry ex);

    public final IAsyncResult beginResolve(final Object sender, final NamedEntry ex, AsyncCallback callback, Object state)
    {
        return com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper.beginInvoke(new com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation(ResolveDelegate.this, callback, state)
        {
            @Override
            public void execute()
            {
                // sender and ex are captured as finals for the deferred call, and whatever resolve
                // returns, null included, is pushed onto this delegate.
                ResolveDelegate.this.pushResult(ResolveDelegate.this.resolve(sender, ex));
            }
        });
    }

    public final Assembly endResolve(IAsyncResult iAsyncResult)
    {
        com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper.endInvoke(this, iAsyncResult);
        // Runs after AsyncHelper.endInvoke; the stored Object is cast back to Assembly, so a null
        // result stays null.
        return (Assembly)peekResult();
    }
}
