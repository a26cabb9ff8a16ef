package com.belvovio.editor.internal.c.a.s.internal.async;

import com.belvovio.editor.internal.c.a.s.internal.deferred.DeferredOperation;
import com.belvovio.editor.internal.c.a.s.internal.threading.ThreadPoolManager;
import com.belvovio.editor.internal.c.a.s.internal.threading.WorkItemCallback;
import com.belvovio.editor.internal.dotnet.System2.Delegate2;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;

/**
    Allows the caller to invoke an external operation in an asynchronous fashion.
 */
public class AsyncInvoker
{
    /**
     * Nothing in this class sets this to false, so invokeAsync always queues the work on the
     * thread pool.
     */
    private static boolean useDispatcher = true;

    /**
        Invokes the specified external operation asynchronously.

        @param op The async operation to invoke.
     */
    public static Enumerator invokeAsync(AsyncOperation op)
    {
        // The result is returned before the work has necessarily run. Callers finish with
        // endInvoke.
        DeferredOperation ar = new DeferredOperation(op);
        if (useDispatcher)
            invokeDispatched(op, ar);
        else
            invokeSync(op, ar);
        return ar;
    }

    private static void invokeSync(final AsyncOperation op,final DeferredOperation ar)
    {
        try
        {
            op.beginInvoke();
        }
        catch (RuntimeException e)
        {
            // A RuntimeException is parked on the delegate instead of propagating. Errors are not
            // caught. complete() in finally marks the result done on every path.
            op.getDelegate().setException(e);
        }
        finally
        {
            ar.complete();
        }
    }

    private static void invokeDispatched(final AsyncOperation op, final DeferredOperation ar)
    {
        ThreadPoolManager.queueWorkItem(
            new WorkItemCallback()
            {
                @Override
                public void execute(Object context)
                {
                    try
                    {
                        op.beginInvoke();
                    }
                    catch (RuntimeException e)
                    {
                        // The same capture-and-complete rule as the synchronous path, run on a
                        // pool thread.
                        op.getDelegate().setException(e);
                    }
                    finally
                    {
                        ar.complete();
                    }
                }
            }
        );
    }


    /**
        Completes an external operation that is being invoked asynchronously.

        @param delegate The delegate that was used to call this method.
        @param ar The asynchronous result.
     */
    public static void endInvoke(Delegate2 delegate, Enumerator ar)
    {
        // Disposal comes first, so it still happens when throwException then rethrows a stored
        // failure.
        ar.getType().dispose();
        delegate.throwException();
    }
}
