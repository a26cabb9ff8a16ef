/*
 * Pairs a lookup and a registration for a hook that takes an HTML document and a MemoryStream and
 * returns a Disposable. registerEmpty stores a no-op function in the Factory registry under a key
 * made from the class names of AsyncFunc2, HtmlDocument, MemoryStream and Disposable, and
 * invokeFunc rebuilds that key to fetch and run it.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;

@ApiType
@ApiStatic
@DocReference(value="T:Aspose.Html.LicenseManagement.AddCopyrightToImageFuncFactoryHelper")
class AddCopyrightToImageFuncFactory
{
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.AddCopyrightToImageFuncFactoryHelper.InvokeFunc(Document,MemoryStream)")
  public static Disposable invokeFunc(HtmlDocument argument1, MemoryStream argument2)
  {
    // The inner key is the Short class name. Changing it here without changing registerEmpty would
    // make the lookup miss the registered function, and a stored function returning another type
    // fails at the Disposable cast.
    return (Disposable)((AsyncFunc2)Factory.getInstance(new StringBuilder(AsyncFunc2.class.getName()).append(HtmlDocument.class.getName()).append(MemoryStream.class.getName()).append(Disposable.class.getName()).toString()).get(Short.class.getName())).invoke(argument1, argument2);
  }
  
  // Registers a function that only returns the default result.
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.AddCopyrightToImageFuncFactoryHelper.RegisterEmpty()")
  public static void registerEmpty()
  {
    Factory.getInstance(new StringBuilder(AsyncFunc2.class.getName()).append(HtmlDocument.class.getName()).append(MemoryStream.class.getName()).append(Disposable.class.getName()).toString()).register(Short.class.getName(), new AsyncFunc2<HtmlDocument, MemoryStream, Disposable>()
    {
      @Override
      public Disposable invoke(HtmlDocument argument1, MemoryStream argument2)
      {
        // Ignores both arguments, so the document and stream are left untouched.
        return Disposables.empty();
      }
    });
  }
}
