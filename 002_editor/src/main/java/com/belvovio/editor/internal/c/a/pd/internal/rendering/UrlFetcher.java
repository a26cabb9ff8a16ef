/*
 * Fetches a URL for a stored document: the URL is resolved against the base URI of the active
 * document in the document's context, sent through that context's network, and returned together
 * with a new context created for the call. The document is set once at construction and read on
 * every fetch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.URLFetcher")
public class UrlFetcher {
    /// A document instance.

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.URLFetcher._document")
    @ApiField
    private HtmlDocument document;

    /// Initializes a new instance of the <see cref="URLFetcher"/> class.
    ///
    /// <param name="document">A document instance.</param>

    @ApiType
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.URLFetcher.#ctor(Document)")
    public UrlFetcher(HtmlDocument document) {
        this.document = document;
    }

    /// Sends a fetch request for the given url, resolved against the base URI of the active document.
    ///
    /// <param name="url">Specifies the url to fetch.</param>

    @ApiType
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.URLFetcher.Fetch(string)")
    final Tuple2<ResponseMessage, BrowsingContext> fetch(String url) {
        // Throws ClassCastException if the document's context is not a BrowsingContext.
        BrowsingContext context = (BrowsingContext) document.getContext();
        // A new context is created on each call; here it only supplies the URL resolver, while the
        // request goes out through the original context's network.
        BrowsingContext createdContext = context.create();
        // Relative urls resolve against the active document's base URI, which need not be this
        // document's.
        ResponseMessage response = context.getNetwork().send(new RequestMessage(createdContext.getService(INetworkService.class).getUrlResolver().
                        resolve(document.getContext().getActiveDocument().getBaseURI(), url)));
        // The caller receives the created context alongside the response.
        return Tuple.of(response, createdContext);
    }
}
