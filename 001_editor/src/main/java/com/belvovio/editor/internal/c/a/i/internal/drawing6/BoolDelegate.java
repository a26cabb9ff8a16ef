package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.delegates.DelegateInvoker;
import com.belvovio.editor.internal.c.a.i.internal.delegates.DelegateWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class BoolDelegate extends MulticastDelegate {
  public abstract boolean invoke();

  public final IAsyncResult beginInvoke(final AsyncCallback var1, final Object var2) {
    // The work item runs invoke and stores its result with pushResult, so endInvoke can read it
    // back.
    return DelegateInvoker.beginInvoke(new DelegateWorkItem(this, var1, var2) {
      @Override
      public void execute() {
        BoolDelegate.this.pushResult(BoolDelegate.this.invoke());
      }
    });
  }

  public final boolean endInvoke(IAsyncResult var1) {
    DelegateInvoker.endInvoke(this, var1);
    // Unboxes the Boolean stored by execute for this call.
    return ((Boolean) this.peekResult()).booleanValue();
  }
}
