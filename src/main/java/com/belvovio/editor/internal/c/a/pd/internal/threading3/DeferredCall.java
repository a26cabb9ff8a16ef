/*
 * Wraps a WaitOrTimerCallback with its state and a boolean so it can run as a Runnable; complete
 * sets the done flag that isDone reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitOrTimerCallback;

class DeferredCall implements Runnable {
   private WaitOrTimerCallback target;
   private boolean flag;
   private Object state;
   private boolean done;

   DeferredCall(WaitOrTimerCallback target, boolean flag, Object state) {
      this.flag = true;
      this.done = false;
      this.target = target;
      this.flag = flag;
      this.state = state;
   }

   @Override
   public void run() {
      // With a null target, run does nothing.
      if (this.target != null) {
         this.target.invoke(this.state, this.flag);
         // The flag returns to true after each call, so a false passed to setFlag affects only the
         // next run.
         this.flag = true;
      }

   }

   void setFlag(boolean flag) {
      this.flag = flag;
   }

   public boolean isDone() {
      return this.done;
   }

   public void complete() {
      this.done = true;
   }
}
