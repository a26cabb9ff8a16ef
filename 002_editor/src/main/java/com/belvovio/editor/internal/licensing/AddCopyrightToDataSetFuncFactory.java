/*
 * Runs a hook on an HTML document and a list of string, form field value and string triples, and
 * returns a Disposable from it. Both methods use one shared Factory registry entry, addressed by a
 * text key spelled from class names. registerEmpty stores a no-op function there, and invokeFunc
 * fetches whatever is stored under the same key and calls it. Registration therefore has to come
 * first for the call to reach that function.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.html.forms.FormSubmitter.FieldValue;

@ApiType
@ApiStatic
@DocReference(value="T:Aspose.Html.LicenseManagement.AddCopyrightToDataSetFuncFactoryHelper")
class AddCopyrightToDataSetFuncFactory
{
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.AddCopyrightToDataSetFuncFactoryHelper.InvokeFunc(Document,List<Tuple<string, Value, string>>)")
  public static Disposable invokeFunc(HtmlDocument argument1, List2<Tuple3<String, FieldValue, String>> argument2)
  {
    // The key writes out the generic arguments List2, Tuple3, String, FieldValue and String in
    // order because erasure keeps them out of the Class objects. The raw AsyncFunc2 cast means a
    // stored function of another shape fails only when the cast or the call runs.
    return (Disposable)((AsyncFunc2)Factory.getInstance(new StringBuilder(AsyncFunc2.class.getName()).append(HtmlDocument.class.getName()).append(List2.class.getName()).append(Tuple3.class.getName()).append(String.class.getName()).append(FieldValue.class.getName()).append(String.class.getName()).append(Disposable.class.getName()).toString()).get(Integer.class.getName())).invoke(argument1, argument2);
  }
  
  // Registers a function that only returns the default result.
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.AddCopyrightToDataSetFuncFactoryHelper.RegisterEmpty()")
  public static void registerEmpty()
  {
    // Must build the key exactly as invokeFunc does, with the Integer class name as the inner key.
    Factory.getInstance(new StringBuilder(AsyncFunc2.class.getName()).append(HtmlDocument.class.getName()).append(List2.class.getName()).append(Tuple3.class.getName()).append(String.class.getName()).append(FieldValue.class.getName()).append(String.class.getName()).append(Disposable.class.getName()).toString()).register(Integer.class.getName(), new AsyncFunc2<HtmlDocument, List2<Tuple3<String, FieldValue, String>>, Disposable>()
    {
      @Override
      public Disposable invoke(HtmlDocument argument1, List2<Tuple3<String, FieldValue, String>> argument2)
      {
        return Disposables.empty();
      }
    });
  }
}
