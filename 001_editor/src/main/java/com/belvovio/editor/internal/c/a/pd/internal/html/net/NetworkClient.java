package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutableQuad;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMError;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The default network client implementation.
 */
public class NetworkClient implements INetwork {
    private IServiceContainer services;

    /**
     * INTERNAL: Creates a new network client from the given service container.
     *
     * @param services The services container associated to all request messages.
     */
    public NetworkClient(IServiceContainer services) {
        this.services = services;
    }

    /**
     * Sends the given request.
     *
     * @param request The request to send out via this network client.
     * @return An optional response as result.
     */
    @Override
    public ResponseMessage send(RequestMessage request) {
        // Message handlers run first, and defaults are filled in only for what they left unset.
        INetworkOperationContext ctx = new NetworkOperationContext();
        ctx.setRequest(request);
        services.getService(INetworkService.class).getMessageHandlers().invoke(ctx);
        if (ctx.getResponse() == null) {
            // When no handler produced a response, the result is a 501 response.
            ctx.setResponse(new ResponseMessage(501));
        }
        if (ctx.getResponse().getRequest() == null) {
            // Links the response back to the original request when a handler did not.
            ctx.getResponse().setRequest(request);
        }
        MutableQuad response = new MutableQuad<>(ctx.getResponse(), null, DomConstants.MimeTypes.DEFAULT_TYPE, null);
        // Hand the response to the handler registered for the browsing context and release its result
        AsyncFunc2 disposable = (AsyncFunc2) NamedObjectRegistry.getEntry("Func3<BrowsingContext, EditableTuple4<ResponseMessage, Url, MimeType, byte[]>, IDisposable>");
        // The service container must itself be a DocumentBrowsingContext, or this cast throws
        // ClassCastException.
        Disposable d = (Disposable) disposable.invoke((DocumentBrowsingContext) this.services, response);
        if (d != null) {
            d.dispose();
        }
        // A failed response does not throw: it is reported to ErrorService when one exists and is
        // still returned. The message is empty when the response has no content.
        if (!ctx.getResponse().isSuccess()) {
            ErrorService errors = services.getService(ErrorService.class);
            String message = ctx.getResponse().getContent() == null ? StringUtil.EMPTY : ctx.getResponse().getContent().readAsString();
            DOMException exception = DOMExceptionFactory.createNetworkError(message);
            if (errors != null) {
                errors.log(new DOMError((byte) 0, message, exception.getName(), exception, null, null));
            }
        }
        return ctx.getResponse();
    }

    @Override
    public void dispose() {
        // After dispose, any further send fails on the null container.
        services = null;
    }
}
