/*
 * Keeps one hook in the shared Factory registry that takes an HTML document, a browsing context
 * and a byte array and returns a Disposable. registerEmpty installs a no-op version and invokeFunc
 * fetches the stored one and runs it, so a registration under the same keys has to come first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;

/**
 * Stateless; the hook itself is held by Factory under a key built from type names.
 */
@ApiType
@ApiStatic
@DocReference(typeId = "T:Aspose.Html.Rendering.LicenseManagement.IncreaseInputArraySizeFuncFactoryHelper")
public class InputArraySizeFuncHelper {
    /**
     * Invokes the registered func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.IncreaseInputArraySizeFuncFactoryHelper.InvokeFunc(Document,BrowsingContext,byte[])")
    public static Disposable invokeFunc(HtmlDocument document, BrowsingContext context, byte[] data) {
        // byte[].class.getName() yields the JVM array name "[B", so that text sits inside the
        // concatenated registry key; registerEmpty must build the identical string for the lookup
        // to succeed.
        return ((AsyncFunc3<HtmlDocument, BrowsingContext, byte[], Disposable>)Factory.getInstance(AsyncFunc3.class.getName() + HtmlDocument.class.getName() + BrowsingContext.class.getName() + byte[].class.getName() + Disposable.class.getName()).get(Short.class.getName())).invoke(document, context, data);
    }


    /**
     * Registers an empty Func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.IncreaseInputArraySizeFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Uses exactly the keys that invokeFunc reads, which ties the two methods together.
        Factory.getInstance(AsyncFunc3.class.getName() + HtmlDocument.class.getName() + BrowsingContext.class.getName() + byte[].class.getName() + Disposable.class.getName()).register(Short.class.getName(), new AsyncFunc3<HtmlDocument, BrowsingContext, byte[], Disposable>() {
            @Override
            public Disposable invoke(HtmlDocument document, BrowsingContext context, byte[] data) {
                // Reads and changes none of document, context or data, and only returns
                // Disposables.empty().
                return Disposables.empty();
            }
        });
    }
}
