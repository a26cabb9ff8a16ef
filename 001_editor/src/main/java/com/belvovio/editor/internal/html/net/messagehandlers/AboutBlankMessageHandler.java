/*
 * Answers about:blank requests with a fixed, empty HTML document. The constructor registers the
 * filter, and invoke builds a 200 response tied to the original request, sets the markup as string
 * content, marks it as HTML and then passes the context on through next.
 */
package com.belvovio.editor.internal.html.net.messagehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StringContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters.AboutMessageFilter;

public class AboutBlankMessageHandler extends MessageHandler {

    public AboutBlankMessageHandler() {
        getFilters().addItem(new AboutMessageFilter("about:blank"));
    }

    @Override
    public void invoke(INetworkOperationContext context) {
        // The markup has an empty head and body, and it is the same for every request.
        final String pageContent = "<html><head></head><body></body></html>";
        context.setResponse(new ResponseMessage(200));
        context.getResponse().setRequest(context.getRequest());
        context.getResponse().setContent(new StringContent(pageContent));
        context.getResponse().getHeaders().getContentType().setMediaType(DomConstants.MimeTypes.TEXT_HTML);
        next(context);
    }
}
