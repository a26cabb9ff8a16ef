/*
 * Runs a DelegatingProxy's call either on a thread-pool worker or inline, chosen by a static flag,
 * and returns an AsyncResult that is marked done whether the call succeeds or throws; endInvoke
 * waits on that result and then has the delegate throw any recorded failure.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting;

import com.belvovio.editor.internal.c.a.e.system.Delegate;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Runtime.Remoting.Messaging.AsyncResult;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;

public class DelegateHelper {
    private static boolean _async = true;

    public static IAsyncResult beginInvoke(final DelegatingProxy proxy) {
        AsyncResult result = new AsyncResult(proxy);

        if (_async) {
            beginInvoke_async(proxy, result);
        } else {
            beginInvoke_sync(proxy, result);
        }

        return result;
    }

    private static void beginInvoke_sync(final DelegatingProxy proxy, final AsyncResult result) {
        try {
            proxy.beginInvoke();
        } catch (RuntimeException ex) {
            // A RuntimeException is stored on the delegate rather than thrown, so it reaches the
            // caller through endInvoke; other throwables are not caught, but the finally still
            // marks the result done so waiters are released.
            proxy.getDelegate().setException(ex);
        } finally {
            result.done();
        }
    }

    private static void beginInvoke_async(final DelegatingProxy proxy, final AsyncResult asyncResult) {
        ThreadPool.queueUserWorkItem(new WaitCallback() {
            @Override
            public void invoke(Object state) {
                try {
                    proxy.beginInvoke();
                } catch (RuntimeException ex) {
                    proxy.getDelegate().setException(ex);
                } finally {
                    asyncResult.done();
                }
            }
        });
    }

    public static void endInvoke(Delegate delegate, IAsyncResult result) {
        // Waiting must come first because the worker records any exception on the delegate before
        // it calls done().
        result.getAsyncWaitHandle().waitOne();
        delegate.throwException();
    }
}
