/*
 * Sends requests through the message handlers registered with a browsing context's network
 * service, and fetches font resources with a per-instance cache keyed by Url. fetchFont checks the
 * cache first; on a miss it builds a request, goes through send, and stores whatever it got,
 * including null on failure. send always ends with a response, using 501 when no handler supplied
 * one. It reports failures to the context's error handler instead of throwing and passes the
 * result through cacheResult. dispose drops the context and the cache, after which send and
 * fetchFont cannot be used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.common.EditableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PublicMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PrivateMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NetMapping;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.dom.DOMError2;
import com.belvovio.editor.internal.html.dom.DOMErrorHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.licensing.DomLicenseHelper;
import com.belvovio.editor.internal.c.a.pd.internal.fontfaces.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Represents a network implementation.
 */
@NetMapping(reference = "T:Aspose.Html.Net.Network")
@Exported
public class Network
        implements INetwork {
    /**
     * The browsing context.
     */
    @PrivateMember
    @NetMapping(reference = "F:Aspose.Html.Net.Network.browsingContext")
    private BrowsingContext browsingContext;
    /**
     * Whether font resources are cached.
     */
    @PrivateMember
    @NetMapping(reference = "F:Aspose.Html.Net.Network.cacheFonts")
    private boolean cacheFonts = false;
    /**
     * The font cache.
     */
    @PrivateMember
    @NetMapping(reference = "F:Aspose.Html.Net.Network.fontCache")
    private Dictionary2<Url, FontResource> fontCache;

    /**
     * Initializes a new instance of the {@link Network} class.
     *
     * @param browsingContext The browsing context.
     */
    @NetMapping(reference = "M:Aspose.Html.Net.Network.#ctor(BrowsingContext)")
    @PublicMember
    public Network(BrowsingContext browsingContext) {
        // Kept for service lookups in send; dispose sets it to null, so calls made after dispose
        // fail on it.
        this.browsingContext = browsingContext;
        // Each instance starts with an empty cache. fetchFont adds an entry for every Url it
        // fetches, and cacheResult adds one when cacheFonts is on.
        this.fontCache = new Dictionary2<Url, FontResource>();
    }

    /**
     * Caches the {@link FontResource} of a successful font response, if font caching is enabled.
     *
     * @param result The result to cache.
     * @return ResponseMessage.
     */
    @NetMapping(reference = "M:Aspose.Html.Net.Network.CacheResult(EditableTuple<ResponseMessage, Url, MimeType, byte[]>)")
    @PrivateMember
    private ResponseMessage cacheResult(EditableTuple<ResponseMessage, Url, MimeType, byte[]> result) {
        // Caching needs all four conditions: cacheFonts on (it starts false), a success response,
        // a MIME type equal to one of the five font types, and no entry yet for the Url in item 2.
        // The containsKey check keeps addItem from seeing a duplicate key; for example, a
        // successful WOFF2 response for an already cached Url adds nothing.
        if (this.cacheFonts && result.getItem1().isSuccess() && (MimeType.op_Equality(result.getItem3(), DomConstants.MimeTypes.FONT_TTF) || MimeType.op_Equality(result.getItem3(), DomConstants.MimeTypes.FONT_OTF) || MimeType.op_Equality(result.getItem3(), DomConstants.MimeTypes.FONT_WOFF) || MimeType.op_Equality(result.getItem3(), DomConstants.MimeTypes.FONT_WOFF2) || MimeType.op_Equality(result.getItem3(), DomConstants.MimeTypes.FONT_SFNT)) && !this.fontCache.containsKey(result.getItem2())) {
            // The cached resource pairs the MIME type in item 3 with the raw bytes in item 4.
            this.fontCache.addItem(result.getItem2(), new FontResource(result.getItem3(), result.getItem4()));
        }

        // The response is returned whether or not anything was cached.
        return result.getItem1();
    }

    /**
     * Releases resources.
     */
    @Override
    @NetMapping(reference = "M:Aspose.Html.Net.Network.Dispose()")
    @PublicMember
    public final void dispose() {
        // Dropping the context makes any later send fail at the service lookup.
        this.browsingContext = null;
        // The null check lets dispose run a second time without failing.
        if (this.fontCache != null) {
            this.fontCache.clear();
            this.fontCache = null;
        }

    }

    /**
     * Fetches the specified url.
     *
     * @param url The url.
     * @return FontResource.
     */
    @Override
    @NetMapping(reference = "M:Aspose.Html.Net.Network.FetchFont(Url)")
    @PublicMember
    public final FontResource fetchFont(Url url) {
        // A one-element array serves as the out slot for tryGetValue, which writes the cached
        // value into index 0.
        FontResource[] valueRef1 = {null};
        boolean value = this.fontCache.tryGetValue(url, valueRef1);
        FontResource fontResource = valueRef1[0];
        // A hit returns the stored value as is, which can be null when an earlier fetch for this
        // Url failed.
        if (value) {
            return fontResource;
        }

        // On a miss the request goes through send, so the handler pipeline, error reporting and
        // cacheResult all apply to font fetches too.
        RequestMessage requestMessage = new RequestMessage(url);
        try {
            ResponseMessage responseMessage = this.send(requestMessage);
            try {
                if (responseMessage.isSuccess()) {
                    // The media type comes from the response's Content-Type header, and the body
                    // is read fully into a byte array; on failure fontResource stays null.
                    fontResource = new FontResource(responseMessage.getHeaders().getContentType().getMediaType(), responseMessage.getContent().readAsByteArray());
                }

                // Stores the result even when it is null, so this instance does not request a
                // failed Url again.
                this.fontCache.addItem(url, fontResource);
            } finally {
                // The inner finally disposes the response and the outer one the request, so both
                // are released even when reading the body throws.
                if (responseMessage != null)
                    responseMessage.dispose();

            }

        } finally {
            if (requestMessage != null)
                requestMessage.dispose();
        }

        return fontResource;
    }

    /**
     * Sends {@link RequestMessage} and returns the {@link ResponseMessage}.
     *
     * @param request The request.
     * @return ResponseMessage.
     */
    @Override
    @NetMapping(reference = "M:Aspose.Html.Net.Network.Send(RequestMessage)")
    @PublicMember
    public final ResponseMessage send(RequestMessage request) {
        // A fresh context per call carries the request in and the handler's response out.
        INetworkOperationContext networkContext = new NetworkOperationContext();
        networkContext.setRequest(request);
        // Handlers run with the context, and any of them may set the response; the lookup expects
        // the browsing context to provide a network service.
        browsingContext.<INetworkService>getService(INetworkService.class).getMessageHandlers().invoke(networkContext);
        // With no response from any handler, a 501 Not Implemented response is used so the rest of
        // the method never sees null.
        if (networkContext.getResponse() == null) {
            networkContext.setResponse(new ResponseMessage(HttpStatusCode.NOT_IMPLEMENTED));
        }

        // The tuple holds the response, a null Url, the default MIME type and null bytes;
        // cacheResult later reads all four items.
        EditableTuple<ResponseMessage, Url, MimeType, byte[]> result = new EditableTuple<ResponseMessage, Url, MimeType, byte[]>(networkContext.getResponse(), null, DomConstants.MimeTypes.DEFAULT_TYPE, null);
        // The returned handle is released in the finally block below, whether or not error
        // reporting throws.
        Disposable disposable = DomLicenseHelper.Metered.increaseResponseMessageSize(this.browsingContext, result);
        try {
            // Links the response back to the request only when the handler left that link unset.
            if (result.getItem1().getRequest() == null)
                result.getItem1().setRequest(request);

            // Failures are reported, not thrown: the body text (empty when there is no content)
            // becomes a formatted network error, passed on only if the context has an error
            // handler.
            if (!result.getItem1().isSuccess()) {
                DOMErrorHandler errorHandler = this.browsingContext.<DOMErrorHandler>getService(DOMErrorHandler.class);
                String content = result.getItem1().getContent() == null ? Strings.empty : result.getItem1().getContent().readAsString();
                DOMException exc = ExceptionHelper.createFormattedNetworkError(content, new Object[0]);
                if (errorHandler != null) {
                    errorHandler.handleError(new DOMError2((byte) 0, content, exc.getName(), exc, null, null));
                }

            }
        } finally {
            // The null check covers the metering call returning no handle.
            if (disposable != null)
                disposable.dispose();
        }

        // Caching runs after the handle is released, and the caller gets the same response object
        // the handler produced.
        return cacheResult(result);
    }
}
