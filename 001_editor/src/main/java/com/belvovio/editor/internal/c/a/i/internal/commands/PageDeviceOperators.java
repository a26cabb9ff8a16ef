/*
 * Page device operators built around one state variable. The setter pops the stack top into the
 * currentpagedevice variable, and the getter pushes that value back. The remaining three operators
 * all return the shared noOp runnable.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;

public class PageDeviceOperators extends CalculatorBase
{
  public final Runnable getPageDeviceNoop()
  {
    return noOp;
  }

  public final Runnable getPageDeviceIgnore() {
    return noOp;
  }

  public final Runnable getSetCurrentPageDevice() {
    return new Runnable()
    {
      @Override
      public void run() {
        PageDeviceOperators.this.getContext().getState().getVariables().set("currentpagedevice", PageDeviceOperators.this.getStack().pop());
      } } ;
  }

  public final Runnable getCurrentPageDevice() {
    return new Runnable()
    {
      @Override
      public void run() {
        Object localObject = PageDeviceOperators.this.getContext().getState().getVariables().get("currentpagedevice");
        // A null value means the variable was never set. In that case a new empty dictionary is
        // pushed, but it is not stored back into the variable.
        localObject = localObject == null ? new DictionaryObject() : localObject;

        PageDeviceOperators.this.getStack().push(localObject);
      } } ;
  }

  public final Runnable getSetPageDeviceNoop()
  {
    return noOp;
  }
}
