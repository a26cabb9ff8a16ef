/*
 * Hands an HTML document, its BrowsingContext, a Stream and a flag to a registered hook and
 * returns the Disposable it produces. invokeFunc and registerEmpty address the same Factory
 * registry entry. It is keyed by the class names of AsyncFunc4, the four argument types and
 * Disposable, with the Short class name as the inner key. registerEmpty stores a function that
 * ignores all four arguments.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;

@ApiType
@ApiStatic
@DocReference(value="T:Aspose.Html.LicenseManagement.IncreaseDocumentOpenCreditFuncFactoryHelper")
class IncreaseDocumentOpenCreditFuncFactory
{
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.IncreaseDocumentOpenCreditFuncFactoryHelper.InvokeFunc(Document,BrowsingContext,Stream,bool)")
  public static Disposable invokeFunc(HtmlDocument argument1, BrowsingContext argument2, Stream argument3, boolean argument4)
  {
    // The primitive boolean is boxed with Boolean.valueOf because the raw AsyncFunc4 takes
    // objects, which is also why Boolean rather than boolean is named in the key. A key built with
    // another inner name would not match the registration.
    return (Disposable)((AsyncFunc4)Factory.getInstance(new StringBuilder(AsyncFunc4.class.getName()).append(HtmlDocument.class.getName()).append(BrowsingContext.class.getName()).append(Stream.class.getName()).append(Boolean.class.getName()).append(Disposable.class.getName()).toString()).get(Short.class.getName())).invoke(argument1, argument2, argument3, Boolean.valueOf(argument4));
  }
  
  // Registers a function that only returns the default result.
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.IncreaseDocumentOpenCreditFuncFactoryHelper.RegisterEmpty()")
  public static void registerEmpty()
  {
    Factory.getInstance(new StringBuilder(AsyncFunc4.class.getName()).append(HtmlDocument.class.getName()).append(BrowsingContext.class.getName()).append(Stream.class.getName()).append(Boolean.class.getName()).append(Disposable.class.getName()).toString()).register(Short.class.getName(), new AsyncFunc4<HtmlDocument, BrowsingContext, Stream, Boolean, Disposable>()
    {
      @Override
      public Disposable invoke(HtmlDocument argument1, BrowsingContext argument2, Stream argument3, Boolean argument4)
      {
        // Nothing here unboxes the Boolean, so a null flag arriving through a raw call passes
        // through without error.
        return Disposables.empty();
      }
    });
  }
}
