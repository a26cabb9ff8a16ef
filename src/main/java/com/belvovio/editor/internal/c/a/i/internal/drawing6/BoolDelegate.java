/*
 * Adds an asynchronous begin/end pair to a delegate that returns a boolean. beginInvoke runs
 * invoke inside an AsyncOperation that stores the result on the delegate. endInvoke completes the
 * call through AsyncHelper and then reads the stored result, so it needs the IAsyncResult from
 * beginInvoke.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class BoolDelegate extends MulticastDelegate {
  public abstract boolean invoke();

  public final IAsyncResult beginInvoke(final AsyncCallback var1, final Object var2) {
    return AsyncHelper.beginInvoke(new AsyncOperation(this, var1, var2) {
      @Override
      public void execute() {
        // The result is boxed and kept on the delegate, where endInvoke reads it back with
        // peekResult.
        BoolDelegate.this.pushResult(BoolDelegate.this.invoke());
      }
    });
  }

  public final boolean endInvoke(IAsyncResult var1) {
    AsyncHelper.endInvoke(this, var1);
    return ((Boolean) this.peekResult()).booleanValue();
  }
}
