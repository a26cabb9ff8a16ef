/*
 * Tracks one pending timer Handle and an associated WaitHandle2. cancel3 cancels the pending work
 * when the handle's identity data is a ScheduledFuture, then resets both fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.dotnet.System.Handle;

import java.util.concurrent.ScheduledFuture;

public final class TimerHandle {
   private Handle pending;
   private WaitHandle2 waitHandle;

   public TimerHandle() {
      this.waitHandle = null;
      // A Handle of -1 marks that no timer is pending.
      this.pending = new Handle(-1L);
   }

   public TimerHandle(WaitHandle2 handle) {
      this();
      this.waitHandle = handle;
   }

   void setPending(Handle pending) {
      this.pending = pending;
   }

   void setWaitHandle(WaitHandle2 waitHandle) {
      this.waitHandle = waitHandle;
   }

   public boolean cancel3(WaitHandle2 notifyObject) {
      boolean deleted = false;
      if (this.pending != null) {
         if (this.pending.getIdentity().getData() instanceof ScheduledFuture) {
            // cancel(true) may interrupt a running task; any other data type leaves deleted false.
            deleted = ((ScheduledFuture)this.pending.getIdentity().getData()).cancel(true);
         }
      }

      // The reset happens even when nothing was cancelled, so repeat calls return false.
      this.pending = new Handle(-1L);
      this.waitHandle = null;
      return deleted;
   }
}
