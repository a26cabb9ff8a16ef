/*
 * Keeps one hook in the Factory registry that takes an HTML document, an output Stream and a
 * rendering device and returns a Disposable. registerEmpty puts in a no-op version and invokeFunc
 * retrieves the stored one and calls it, so a registration under the same keys must come before
 * invokeFunc.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;

/**
 * Holds no state; only the Factory entry selected by the type-name key matters.
 */
@ApiType
@ApiStatic
@DocReference(typeId = "T:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputPageSizeFuncFactoryHelper")
public class OutputPageSizeFuncHelper {
    /**
     * Invokes the registered func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputPageSizeFuncFactoryHelper.InvokeFunc(Document,Stream,IDevice)")
    public static Disposable invokeFunc(HtmlDocument document, Stream output, RenderingDevice device) {
        // The key uses the library's own Stream class, so that class name and the others must stay
        // in the same order as in registerEmpty.
        return ((AsyncFunc3<HtmlDocument, Stream, RenderingDevice, Disposable>)Factory.getInstance(AsyncFunc3.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + RenderingDevice.class.getName() + Disposable.class.getName()).get(Short.class.getName())).invoke(document, output, device);
    }

    /**
     * Registers an empty Func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputPageSizeFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Registers under the very keys invokeFunc reads.
        Factory.getInstance(AsyncFunc3.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + RenderingDevice.class.getName() + Disposable.class.getName()).register(Short.class.getName(), new AsyncFunc3<HtmlDocument, Stream, RenderingDevice, Disposable>() {
            // Matches the cast in invokeFunc.
            @Override
            public Disposable invoke(HtmlDocument document, Stream output, RenderingDevice device) {
                // The output stream is neither read nor written; all three arguments are ignored.
                return Disposables.empty();
            }
        });
    }
}
