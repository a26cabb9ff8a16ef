/*
 * Hands an editable pair of a Long and a BrowsingContext to a hook stored in the Factory registry
 * and returns the Disposable it yields. registerEmpty puts a no-op function under a key made of
 * the class names of AsyncFunc1, MutableTuple, Long, BrowsingContext and Disposable plus the inner
 * Short class name. invokeFunc rebuilds the same key to fetch and run that function.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;

@ApiType
@ApiStatic
@DocReference(value="T:Aspose.Html.LicenseManagement.UnIgnoreContextFuncFactoryHelper")
class UnIgnoreContextFuncFactory
{
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.UnIgnoreContextFuncFactoryHelper.InvokeFunc(EditableTuple<uint, BrowsingContext>)")
  public static Disposable invokeFunc(MutableTuple<Long, BrowsingContext> argument)
  {
    // The first element is named Long in the key because generic arguments can't be primitive, so
    // whoever builds the pair supplies a boxed Long.
    return (Disposable)((AsyncFunc1)Factory.getInstance(new StringBuilder(AsyncFunc1.class.getName()).append(MutableTuple.class.getName()).append(Long.class.getName()).append(BrowsingContext.class.getName()).append(Disposable.class.getName()).toString()).get(Short.class.getName())).invoke(argument);
  }
  
  // Registers a function that only returns the default result.
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.UnIgnoreContextFuncFactoryHelper.RegisterEmpty()")
  public static void registerEmpty()
  {
    Factory.getInstance(new StringBuilder(AsyncFunc1.class.getName()).append(MutableTuple.class.getName()).append(Long.class.getName()).append(BrowsingContext.class.getName()).append(Disposable.class.getName()).toString()).register(Short.class.getName(), new AsyncFunc1<MutableTuple<Long, BrowsingContext>, Disposable>()
    {
      @Override
      public Disposable invoke(MutableTuple<Long, BrowsingContext> argument1)
      {
        // Leaves the pair as it was, so the Long and BrowsingContext the caller put in are still
        // there after the call.
        return Disposables.empty();
      }
    });
  }
}
