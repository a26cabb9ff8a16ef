/*
 * Hands an HTML document, its DOMSerializationSettings and a mutable pair holding a
 * SerializerFilter and a DOMWriter to a registered hook, and returns the Disposable the hook
 * produces. invokeFunc and registerEmpty both reach one Factory registry entry. Its key is the
 * concatenated class names of the function type, its argument types and Disposable, with the
 * Integer class name as the inner key. The no-op stored by registerEmpty ignores all three
 * arguments and returns Disposables.empty().
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.DOMSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriter;

@ApiType
@ApiStatic
@DocReference(value="T:Aspose.Html.LicenseManagement.DecorateSerializerFuncFactoryHelper")
class DecorateSerializerFuncFactory
{
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.DecorateSerializerFuncFactoryHelper.InvokeFunc(Document,DOMSerializationSettings,EditableTuple<ILSSerializerFilter, DOMWriter>)")
  public static Disposable invokeFunc(HtmlDocument argument1, DOMSerializationSettings argument2, MutableTuple<SerializerFilter, DOMWriter> argument3)
  {
    // MutableTuple, SerializerFilter and DOMWriter appear one after another in the key because the
    // pair's type arguments are erased at run time. Leaving one out would yield a different key
    // than the one registered, and the lookup would not reach that function.
    return (Disposable)((AsyncFunc3)Factory.getInstance(new StringBuilder(AsyncFunc3.class.getName()).append(HtmlDocument.class.getName()).append(DOMSerializationSettings.class.getName()).append(MutableTuple.class.getName()).append(SerializerFilter.class.getName()).append(DOMWriter.class.getName()).append(Disposable.class.getName()).toString()).get(Integer.class.getName())).invoke(argument1, argument2, argument3);
  }
  
  // Registers a function that only returns the default result.
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.DecorateSerializerFuncFactoryHelper.RegisterEmpty()")
  public static void registerEmpty()
  {
    // Registers under the Integer class name, matching the inner key that invokeFunc looks up, so
    // both methods refer to the same entry.
    Factory.getInstance(new StringBuilder(AsyncFunc3.class.getName()).append(HtmlDocument.class.getName()).append(DOMSerializationSettings.class.getName()).append(MutableTuple.class.getName()).append(SerializerFilter.class.getName()).append(DOMWriter.class.getName()).append(Disposable.class.getName()).toString()).register(Integer.class.getName(), new AsyncFunc3<HtmlDocument, DOMSerializationSettings, MutableTuple<SerializerFilter, DOMWriter>, Disposable>()
    {
      @Override
      public Disposable invoke(HtmlDocument argument1, DOMSerializationSettings argument2, MutableTuple<SerializerFilter, DOMWriter> argument3)
      {
        return Disposables.empty();
      }
    });
  }
}
