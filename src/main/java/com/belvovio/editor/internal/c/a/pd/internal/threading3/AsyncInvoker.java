package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Delegate base: post schedules execute(state) on AsyncRunner and returns the AsyncResult2; waitFor
 * blocks on that result.
 */
public abstract class AsyncInvoker extends MulticastDelegate2 {
   public final AsyncResult2 post(Object state, AsyncCallback2 callback, Object asyncState) {
      // state is captured by the task, while callback and asyncState go to AsyncAction for
      // completion reporting.
      return AsyncRunner.start(new AsyncAction(this, callback, asyncState) {
         @Override
         public void run() {
            AsyncInvoker.this.execute(state);
         }
      });
   }

   public final void waitFor(AsyncResult2 result) {
      AsyncRunner.waitFor(this, result);
   }

   public abstract void execute(Object state);
}
