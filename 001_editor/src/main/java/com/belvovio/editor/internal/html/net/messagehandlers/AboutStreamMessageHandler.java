/*
 * Echoes a request's own body back as the response for the about:stream and about:string
 * addresses. invoke creates a 200 response linked to the request and wraps the request content's
 * stream as the response body. It takes the media type from a request header, copies one more
 * header from the request content onto the response, then calls next.
 */
package com.belvovio.editor.internal.html.net.messagehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StreamContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters.AboutMessageFilter;

public class AboutStreamMessageHandler extends MessageHandler {

    public AboutStreamMessageHandler() {
        getFilters().addItem(new AboutMessageFilter("about:stream"));
        getFilters().addItem(new AboutMessageFilter("about:string"));
    }

    @Override
    public void invoke(INetworkOperationContext context) {
        context.setResponse(new ResponseMessage(200));
        context.getResponse().setRequest(context.getRequest());
        // The response body is the request content's own stream, so the request must carry
        // content, and nothing is buffered or copied here.
        context.getResponse().setContent(new StreamContent(context.getRequest().getContent().readAsStream()));

        String mediaType = context.getRequest().getHeaders().getByHttpRequestHeader(12);
        // With no header at index 12, the type falls back to HTML. Both paths hold the type as a
        // string, so both end in the same to_MimeType call.
        if (mediaType == null) {
            mediaType = MimeType.to_String(DomConstants.MimeTypes.TEXT_HTML);
        }
        context.getResponse().getHeaders().getContentType().setMediaType(MimeType.to_MimeType(mediaType));
        // The index-15 value is read from the request content headers and written to both the
        // response content headers and the response headers.
        context.getResponse().getContent().getHeaders().setByHttpRequestHeader(15, context.getRequest().getContent().getHeaders().getByHttpRequestHeader(15));
        context.getResponse().getHeaders().setByHttpRequestHeader(15, context.getRequest().getContent().getHeaders().getByHttpRequestHeader(15));
        next(context);
    }
}
