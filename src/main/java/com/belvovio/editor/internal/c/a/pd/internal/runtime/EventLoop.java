/*
 * Defines an event loop that can be started, spun, stopped, suspended and disposed, with one
 * thread-backed implementation made by createThreadBased. That implementation starts a daemon
 * thread in its constructor. The thread signals back that it is running, then blocks on a shared
 * wait handle, and runs the routine passed in only after start or spin sets that handle. dispose
 * delegates to disposeResources, which releases the handle, waits for the thread to end and then
 * drops both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.DisposeState;
import com.belvovio.editor.internal.c.a.ms.System.Threading.AutoResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.Threading.EventWaitHandle;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

/**
 * This class provides functionality for out of threads yielding.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Runtime.EventLoop")
@ApiType
abstract class EventLoop implements Disposable
{

    /**
     * The thread based implementation.
     */
  @DocReference(value = "T:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop")
  @ApiField
  private static class ThreadLockEventLoop extends EventLoop
  {

    /**
     * The thread.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop.thread")
    private Thread thread;
        
    /**
     * Gate the worker thread blocks on before running the routine; start, spin and dispose set it,
     * stop resets it, and suspend waits on it from the calling thread.
     */
    @DocReference(value = "F:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop.waitHandle")
    @ApiField
    private EventWaitHandle waitHandle = new AutoResetEvent(false);
        
    /**
     * Tracks whether disposeResources has already run, so a second dispose returns at once.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Runtime.EventLoop.disposable")
    private final DisposeState disposable = Disposables.create();

    /**
     * Creates the ThreadLockEventLoop.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop.#ctor(Action)")
    public ThreadLockEventLoop(final Action action)
    {
      // Signalled by the new thread as soon as it runs, telling the constructor the thread has
      // started.
      final ManualResetEvent resetEvent = new ManualResetEvent(false);
      final WaitCallback routine = new WaitCallback()
      {
        @Override
        public void invoke(Object state)
        {
          // Signals first, then blocks: the constructor wakes while this thread goes on to wait
          // for the gate, so the routine never runs before start, spin or dispose.
          resetEvent.set();
          waitHandle.waitOne();
          // Runs once with a null state, since run passes null; when it returns the thread ends.
          action.invoke(state);
        }
      };
      this.thread = new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          routine.invoke(null);
        }
      });
      // Gives the worker the same priority as the thread that creates the loop.
      this.thread.setPriority(Thread.currentThread().getPriority());
      // As a daemon, the worker does not keep the JVM alive at exit if the loop is never started
      // or disposed.
      this.thread.setDaemon(true);
      this.thread.start();
      // Blocks until the new thread has started.
      resetEvent.waitOne();
    }

    /**
     * Disposes the instance.
     * 
     * @param disposing
     *            If set to {@code true}.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop.Dispose(bool)")
    protected void disposeResources(boolean disposing)
    {
      if (disposable.isDisposed())
      {
        return;
      }
      Disposable descriptor = disposable.beginFor(EventLoop.class);

      try
      {
        // Sets the gate so a worker still waiting is released and runs the routine to its end;
        // without this the join below could wait forever.
        waitHandle.set();
        // Skips join when dispose runs on the worker itself, for example from inside the routine,
        // since a thread joining itself would never return.
        if (thread != Thread.currentThread())
        {
          try
          {
            thread.join();
          }
          catch (InterruptedException e)
          {
            // An interrupt during join surfaces as ThreadInterruptedException; the cleanup below
            // is then skipped while the finally block still runs.
            throw new ThreadInterruptedException();
          }
        }
        // The handle is closed and disposed only after the worker has finished, or from the worker
        // itself.
        waitHandle.close();
        waitHandle.dispose();
        this.waitHandle = null;
        this.thread = null;

      }
      finally
      {
        // Disposes the descriptor from beginFor even when join throws; a null descriptor is
        // skipped.
        if (descriptor != null)
        {
          descriptor.dispose();
        }
      }
    }

    /**
     * Spin the thread.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop.Spin()")
    public void spin()
    {
      // Releases whichever thread waits on the gate: the worker before its routine, or a caller
      // blocked in suspend.
      waitHandle.set();
    }

    /**
     * Sets the gate so the waiting worker can begin the routine.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop.Start()")
    public void start()
    {
      waitHandle.set();
    }

    /**
     * Stop the thread execution.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop.Stop()")
    public void stop()
    {
      // Clears a set that no thread has consumed yet, so a later waitOne blocks again.
      waitHandle.reset();
    }

    /**
     * Suspend the thread execution.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.ThreadLockEventLoop.Suspend()")
    public void suspend()
    {
      // Blocks the calling thread, not the worker, until start, spin or dispose sets the gate.
      waitHandle.waitOne();
    }
  }

  /**
   * Creates a new instance of an event loop.
   * 
   * @param routine
   *            The routine to execute.
   * @return The instance of an appropriate event loop.
   */
  @ApiMember
  @ApiStatic
  @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.CreateThreadBased(Action)")
  public static EventLoop createThreadBased(Action routine)
  {
    // ThreadLockEventLoop is the only implementation here, and its thread is already running and
    // waiting on the gate when this returns.
    return new ThreadLockEventLoop(routine);
  }

  @Override
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.Dispose()")
  public final void dispose()
  {
    // Subclasses do their cleanup in disposeResources; the base version does nothing.
    disposeResources(true);

    // Marks that no finalization is needed once the instance has been disposed explicitly.
    GC.suppressFinalize(this);
  }

  /**
   * Disposes the instance.
   *
   * @param disposing
   *            If set to {@code true}.
   */
  @ApiExposed
  @ConstructorMarker
  @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.Dispose(bool)")
  protected void disposeResources(boolean disposing)
  {
  }

  /**
   * Spin the thread.
   */
  @AbstractMarker
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.Spin()")
  public abstract void spin();

  @AbstractMarker
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.Start()")
  public abstract void start();

  /**
   * Stop the thread execution.
   */
  @AbstractMarker
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.Stop()")
  public abstract void stop();

  /**
   * Suspend the thread execution.
   */
  @AbstractMarker
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.EventLoop.Suspend()")
  public abstract void suspend();
}
