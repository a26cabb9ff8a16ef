/*
 * Holds one two-argument function, taking a document and a stream, in a Factory instance named by
 * joining the class names of AsyncFunc2, HtmlDocument, Stream and Disposable. Inside that instance
 * the function is stored under the name of Short. registerEmpty stores a function that does
 * nothing, and invokeFunc fetches it, casts it to AsyncFunc2 and calls it with the caller's
 * arguments.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.LicenseManagement.IncreaseOutputStreamSizeFuncFactoryHelper")	      
class IncreaseOutputStreamSizeFuncFactoryHelper
{
    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LicenseManagement.IncreaseOutputStreamSizeFuncFactoryHelper.InvokeFunc(Document,Stream)")	      
    public static Disposable invokeFunc(HtmlDocument document, Stream stream)
    {
        // The lookup string has to match the one built in registerEmpty exactly, or the function
        // is not found. The cast is unchecked, so if a function with different types was
        // registered, that only shows when invoke runs.
        return ((AsyncFunc2<HtmlDocument, Stream, Disposable>)Factory.getInstance(AsyncFunc2.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + Disposable.class.getName()).get(Short.class.getName())).invoke(document, stream);
    }

    /**
     * DomLicenseHelper.registerEmptyFactories calls this, and it must run before invokeFunc so the
     * lookup finds a function.
     */
    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LicenseManagement.IncreaseOutputStreamSizeFuncFactoryHelper.RegisterEmpty()")	      
    public static void registerEmpty()
    {
        // The registered function ignores the document and stream and returns
        // Disposables.empty(), so the stream is left unchanged.
        Factory.getInstance(AsyncFunc2.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + Disposable.class.getName())	          
            .register(Short.class.getName(), new AsyncFunc2<HtmlDocument, Stream, Disposable>()
                {
                    @Override
                    public Disposable invoke(HtmlDocument param1, Stream param2)
                    {
                        return Disposables.empty();
                    }

                });
    }


}
