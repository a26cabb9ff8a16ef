/*
 * Holds a per-thread FlowControl in a thread-local and runs a DeferredInvoker's execute either on
 * a ThreadPool worker or on the calling thread. The current value is changed by setCurrent,
 * removed by clear and also replaced by capture.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class FlowControl {
   private boolean suppressed;
   /**
    * Each thread has its own slot, so a value set on one thread is not seen by ThreadPool workers.
    */
   static ThreadLocal<FlowControl> current = new ThreadLocal();

   public FlowControl() {
   }

   /**
    * This constructor stores its argument as the calling thread's current value, so capture makes
    * the receiver current and returns a new instance whose suppressed flag is false.
    */
   FlowControl(FlowControl copy) {
      current.set(copy);
   }

   public static FlowControl current() {
      return (FlowControl)current.get();
   }

   public FlowControl capture() {
      return new FlowControl(this);
   }

   public boolean isFlowSuppressed() {
      return this.suppressed;
   }

   public void restore() {
   }

   public void undo() {
   }

   /**
    * The state is passed to queueUserWorkItem and reaches execute on a worker thread, so run
    * returns before execute finishes; invoke runs it at once.
    */
   public void run(final DeferredInvoker invoker, Object state) {
      ThreadPool.queueUserWorkItem(new WaitCallback() {
         @Override
         public void invoke(Object value) {
            invoker.execute(value);
         }
      }, state);
   }

   public void invoke(DeferredInvoker invoker, Object state) {
      invoker.execute(state);
   }

   public static void setCurrent(FlowControl flowControl) {
      current.set(flowControl);
   }

   public static void clear() {
      current.remove();
   }

   protected void suppress() {
      this.suppressed = true;
   }

   /**
    * waitAnyCore throws NotSupportedException3 for any input, so this call never returns a value.
    */
   public int waitAny(Handle[] handles, boolean exitContext, int timeout) {
      return waitAnyCore(handles, exitContext, timeout);
   }

   protected static int waitAnyCore(Handle[] handles, boolean exitContext, int timeout) {
      throw new NotSupportedException3();
   }
}
