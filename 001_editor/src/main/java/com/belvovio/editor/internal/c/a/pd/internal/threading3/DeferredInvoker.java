package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.tasks.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.TaskRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Delegate base: post schedules execute(state) on TaskRunner and returns the AsyncResult2; waitFor
 * blocks on that result.
 */
public abstract class DeferredInvoker extends MulticastDelegate2 {
   public final AsyncResult2 post(Object state, Action callback, Object asyncState) {
      // state is captured by the task, while callback and asyncState go to AsyncTask for
      // completion reporting.
      return TaskRunner.schedule(new AsyncTask(this, callback, asyncState) {
         @Override
         public void run() {
            DeferredInvoker.this.execute(state);
         }
      });
   }

   public final void waitFor(AsyncResult2 result) {
      TaskRunner.waitFor(this, result);
   }

   public abstract void execute(Object state);
}
