package com.belvovio.editor.internal.compat.dotnet.ms.System.Runtime.Remoting.Messaging;

import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * The IAsyncResult of a delegate call started by DelegateHelper.beginInvoke. done() marks the call
 * finished, releases the waiters of the wait handle and then runs the proxy's callback, if any.
 */
public class AsyncResult implements IAsyncResult {
    private final DelegatingProxy proxy;
    private final Thread startThread = Thread.currentThread();
    private final ManualResetEvent waitHandle = new ManualResetEvent(false);
    private volatile boolean completed;
    private volatile boolean completedSynchronously;

    public AsyncResult(DelegatingProxy proxy) {
        this.proxy = proxy;
    }

    public void done() {
        // Finished on the thread that started the call: the work ran synchronously.
        completedSynchronously = Thread.currentThread() == startThread;
        completed = true;
        waitHandle.set();
        AsyncCallback callback = proxy.getCallback();
        if (callback != null) {
            callback.invoke(this);
        }
    }

    @Override
    public Object getAsyncState() {
        return proxy.getState();
    }

    @Override
    public WaitHandle getAsyncWaitHandle() {
        return waitHandle;
    }

    @Override
    public boolean getCompletedSynchronously() {
        return completedSynchronously;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }
}
