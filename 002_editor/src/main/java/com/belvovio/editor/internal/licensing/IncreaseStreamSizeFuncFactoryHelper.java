/*
 * Wraps a function kept in the shared Factory that takes an HTML document, a browsing context, a
 * stream and a flag, and returns a Disposable. invokeFunc finds it by a key made of the function
 * and argument type names and the entry named for Integer, then calls it. registerEmpty stores a
 * version under that same key and entry that only returns an empty Disposable.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;

@ApiType
@ApiStatic
@DocReference(id = "T:Aspose.Html.LicenseManagement.IncreaseStreamSizeFuncFactoryHelper")
class IncreaseStreamSizeFuncFactoryHelper {

    /**
     * The boolean is boxed with Boolean.valueOf to fit the function's Boolean parameter; the
     * result is returned for the caller to dispose.
     */
    @ApiMember
    @ApiStatic

    @DocReference(id = "M:Aspose.Html.LicenseManagement.IncreaseStreamSizeFuncFactoryHelper.InvokeFunc(Document,BrowsingContext,Stream,bool)")
    public static Disposable invokeFunc(HtmlDocument doc, BrowsingContext ctx, Stream firstChunk, boolean isNewUrl) {
        // The factory is keyed by the function and argument type names.
        return (Disposable) ((AsyncFunc4) Factory.getInstance(AsyncFunc4.class.getName() + HtmlDocument.class.getName()
                + BrowsingContext.class.getName() + Stream.class.getName()
                + Boolean.class.getName() + Disposable.class.getName()).get(Integer.class.getName()))
                .invoke(doc, ctx, firstChunk, Boolean.valueOf(isNewUrl));
    }

    @ApiMember
    @ApiStatic

    @DocReference(id = "M:Aspose.Html.LicenseManagement.IncreaseStreamSizeFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // The key, including Boolean rather than the primitive boolean, must match invokeFunc
        // exactly for lookups to reach this registration.
        Factory.getInstance(AsyncFunc4.class.getName() + HtmlDocument.class.getName()
                + BrowsingContext.class.getName() + Stream.class.getName()
                + Boolean.class.getName() + Disposable.class.getName())
                .register(Integer.class.getName(),
                new AsyncFunc4<HtmlDocument, BrowsingContext, Stream, Boolean, Disposable>() {
            @Override
            public Disposable invoke(HtmlDocument doc, BrowsingContext ctx, Stream firstChunk, Boolean isNewUrl) {
                // None of the four arguments are read; the function only returns a new Disposable
                // from Disposables.create.
                return Disposables.create();
            }
        });
    }
}
