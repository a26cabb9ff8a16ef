/*
 * Adapts a WaitOrTimerCallback to Runnable, passing the stored object and timeout flag to the
 * callback on each run.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

class RunnableWaitOrTimerCallback implements Runnable {
    private WaitOrTimerCallback callback;
    private boolean timeOut = true;
    private Object obj;
    private boolean cancelled = false;

    RunnableWaitOrTimerCallback(WaitOrTimerCallback callback, boolean timeOut, Object obj) {
        this.callback = callback;
        this.timeOut = timeOut;
        this.obj = obj;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.invoke(obj, timeOut);
            // The flag is reset after every call, so a run not preceded by setTimeOut(false)
            // reports a timeout.
            timeOut = true;
        }
    }

    void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void stop() {
        this.cancelled = true;
    }
}
