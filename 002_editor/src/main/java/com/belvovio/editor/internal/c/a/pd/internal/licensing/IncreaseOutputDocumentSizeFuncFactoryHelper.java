/*
 * Routes output-document-size reporting through a function held in the shared Factory registry.
 * registerEmpty stores a default function, and invokeFunc looks up that entry and calls it. Both
 * methods build the same key from the AsyncFunc3 and argument class names, with the Integer class
 * name as the sub-key. An entry must be registered before invokeFunc runs, and both key strings
 * must stay identical.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@ApiType
@ApiStatic
@DocReference(type = "T:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputDocumentSizeFuncFactoryHelper")
public class IncreaseOutputDocumentSizeFuncFactoryHelper {
    /**
     * Concatenates the fully qualified names of AsyncFunc3, List2, HtmlDocument, Stream,
     * RenderingDevice and Disposable to get the registry, then fetches the entry stored under the
     * Integer class name. It casts that entry unchecked to the three-argument function type and
     * passes the list, stream and device through unchanged. The Disposable it returns is whatever
     * the registered function yields.
     */
    @ApiMember
    @ApiStatic
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputDocumentSizeFuncFactoryHelper.InvokeFunc(List<Document>,Stream,IDevice)")
    public static Disposable invokeFunc(List2<HtmlDocument> renderedImages, Stream size, RenderingDevice device) {
        return ((AsyncFunc3<List2<HtmlDocument>, Stream, RenderingDevice, Disposable>) Factory.getInstance(AsyncFunc3.class.getName() + List2.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + RenderingDevice.class.getName() + Disposable.class.getName()).get(Integer.class.getName())).invoke(renderedImages, size, device);
    }

    /**
     * Builds its key exactly as invokeFunc does; changing the class list or its order in only one
     * of the two methods makes the lookup miss this entry.
     */
    @ApiMember
    @ApiStatic
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputDocumentSizeFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // The default ignores all three arguments and returns Disposables.create(), so
        // callers can dispose the result the same way whatever is registered.
        Factory.getInstance(AsyncFunc3.class.getName() + List2.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + RenderingDevice.class.getName() + Disposable.class.getName()).register(Integer.class.getName(), new AsyncFunc3<List2<HtmlDocument>, Stream, RenderingDevice, Disposable>() {
            @Override
            public Disposable invoke(List2<HtmlDocument> renderedImages, Stream size, RenderingDevice device) {
                return Disposables.create();
            }
        });
    }
}
