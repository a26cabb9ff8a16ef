package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManualResetEvent2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Enqueued work.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Runtime.WorkItem")
public class WorkItem implements Disposable, AsyncResult2
{
  /**
   * State is a bit set. Bit 1 (COMPLETED) marks completion and bit 2 (ASYNCHRONOUS) marks
   * completion on a thread other than the creating one, so COMPLETED_ASYNCHRONOUSLY is 1 | 2 = 3
   * and COMPLETED_SYNCHRONOUSLY equals COMPLETED.
   */
  @ConstantField
  @ConstructorMarker
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem.ASYNCHRONOUS")
  protected static final int ASYNCHRONOUS = 2;
    
  @ConstantField
  @ConstructorMarker
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem.COMPLETED")
  protected static final int COMPLETED = 1;
    
  @ConstantField
  @ConstructorMarker
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem.COMPLETED_ASYNCHRONOUSLY")
  protected static final int COMPLETED_ASYNCHRONOUSLY = 3;
    
  @ConstantField
  @ConstructorMarker
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem.COMPLETED_SYNCHRONOUSLY")
  protected static final int COMPLETED_SYNCHRONOUSLY = 1;

  @ConstantField
  @ConstructorMarker
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem.PENDING")
  protected static final int PENDING = 0;

  @ConstructorMarker
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem._state")
  protected AtomicInteger state;

  @ApiField
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem._exception")
  private Exception exception;

  @ApiField
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem._waitHandle")
  private AtomicReference<ManualResetEvent2> waitHandle;

  @ApiField
  @FieldMarker
  @DocReference(value = "F:Aspose.Html.Runtime.WorkItem.threadId")
  private final long threadId;

  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Runtime.WorkItem.AsyncState")
  public final Object getAsyncState()
  {
    return null;
  }

  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Runtime.WorkItem.AsyncWaitHandle")
  public final WaitHandle2 getAsyncWaitHandle()
  {
    // The event is created lazily. If another thread publishes first, compareAndSet fails and the
    // local event is closed, so only one handle is ever returned.
    if (waitHandle.get() == null)
    {
      ManualResetEvent2 waitHandleEvent = new ManualResetEvent2(false);
      if (!waitHandle.compareAndSet(null, waitHandleEvent))
      {
        waitHandleEvent.close();
      }

      // complete() only signals a handle that was already published, so a handle created after
      // completion must be signaled here or its waiters would block.
      if ((state.get() & COMPLETED) == COMPLETED)
      {
        waitHandle.get().set();
      }
    }
    return waitHandle.get();
  }

  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Runtime.WorkItem.CompletedSynchronously")
  public final boolean getCompletedSynchronously()
  {
    return ((state.get() & ASYNCHRONOUS) == 2);
  }

  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Runtime.WorkItem.IsCompleted")
  public final boolean isCompleted()
  {
    return ((state.get() & COMPLETED) == COMPLETED);
  }

  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.WorkItem.#ctor()")
  public WorkItem()
  {
    state = new AtomicInteger(PENDING);
    waitHandle = new AtomicReference<ManualResetEvent2>();
    // Remembers the creating thread, which complete() compares against to choose the synchronous
    // or asynchronous state.
    this.threadId = Thread.currentThread().getId();
  }

  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.WorkItem.Complete()")
  public final void complete()
  {
    int async = (threadId == Thread.currentThread().getId()) ? COMPLETED_SYNCHRONOUSLY : COMPLETED_ASYNCHRONOUSLY;

    // getAndSet returns the previous state, so only the first completion signals the handle. A
    // repeated call still overwrites the state with its own value.
    if ((state.getAndSet(async) & COMPLETED) == COMPLETED)
    {
      return;
    }

    if (waitHandle.get() != null)
    {
      waitHandle.get().set();
    }
  }

  @Override
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.WorkItem.Dispose()")
  public final void dispose()
  {
    disposeResources(true);
    GC.suppressFinalize(this);
  }

  @ApiExposed
  @ConstructorMarker
  @DocReference(value = "M:Aspose.Html.Runtime.WorkItem.Dispose(bool)")
  protected void disposeResources(boolean disposing)
  {
    if (disposing)
    {
      // getAndSet(null) gives the event to one caller only, so repeated or concurrent disposal
      // disposes it at most once.
      Disposable waitHandleEvent = waitHandle.getAndSet(null);
      if (waitHandleEvent != null)
      {
        waitHandleEvent.dispose();
      }
    }
  }

  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.WorkItem.GetException()")
  public final Exception getException()
  {
    { Exception result = exception; return result; }
  }

  @ApiMember
  @DocReference(value = "M:Aspose.Html.Runtime.WorkItem.SetException(Exception)")
  public final void setException(Exception value)
  {
    exception = value;
  }
}
