/*
 * Chooses a MIME type for a fetched resource, builds the request's unique result URL from its file
 * extension, and then hands the context to the next handler. A response message supplies the type
 * through its Content-Type header; with no message, the type is inferred from the kind of resource
 * that was requested.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MimeTypeHandler extends ResponseHandler {
    @Override
    public boolean canHandle(ResponseContext context) {
        // Always true, so this handler runs for every context that reaches it.
        return true;
    }

    @Override
    public void process(ResponseContext context) {
        MimeType mimeType;
        if (context.getResponseMessage() == null) {
            // Without a response the MIME type follows from the requested resource type
            if (context.getRequest().getType() == TypeHelper.typeOf(Node.class)) {
                mimeType = DomConstants.MimeTypes.DOCUMENT;
            } else if (context.getRequest().getType() == TypeHelper.typeOf(ICSSStyleSheet.class)) {
                mimeType = DomConstants.MimeTypes.STYLE_SHEET;
            } else {
                mimeType = DomConstants.MimeTypes.DEFAULT;
            }
        } else {
            // With a response present, its Content-Type media type wins over the requested
            // resource type.
            mimeType = context.getResponseMessage().getHeaders().getContentType().getMediaType();
        }

        context.getRequest().setResultUrl(context.getResponse().makeUniqueUrl(context.getRequest().getSourceUrl(), MimeType.extractFileExtension(mimeType)));
        // Runs only after the result URL is set, so handlers further down the chain see it.
        this.continueChain(context);
    }
}
