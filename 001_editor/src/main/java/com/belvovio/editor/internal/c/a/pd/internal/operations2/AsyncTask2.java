/*
 * Runs a subclass's execute on a new thread and returns a WaitHandleHolder as the AsyncResult2 at
 * once, while execute still runs. The holder is signaled when execute ends, and then the callback
 * receives it; awaitResult blocks on its wait handle unless it already reports completion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.WaitHandleHolder;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

abstract class AsyncTask2 {
    public abstract void execute(PageRenderer renderer);

    public AsyncResult2 start2(final PageRenderer renderer, final Action callback, OperatorBase state) {
        final WaitHandleHolder holder = new WaitHandleHolder(this);

        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    execute(renderer);
                } finally {
                    holder.setSignaled(true);
                }

                // This runs after the finally block, so if execute throws, the holder is still
                // signaled but the callback is never reached.
                callback.invoke(holder);
            }
        })).start();

        return holder;
    }

    public void awaitResult(AsyncResult2 asyncResult) {
        if(!asyncResult.isCompleted()){
            asyncResult.getAsyncWaitHandle().waitOne();
        }
    }
}
