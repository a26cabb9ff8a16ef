/*
 * Network pipeline step that lets an optional user-supplied loading strategy provide a requested
 * resource's bytes before the rest of the chain runs. With no strategy, a null result or a
 * cancelled result, the context passes on unchanged through next. A result carrying an exception
 * rethrows it. A loaded result becomes a 200 response with byte content and a media type, and next
 * is still called.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ByteArrayContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.Credentials;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebRequestSettings;

class ResourceLoadingHandler extends MessageHandler {
    ResourceLoadingHandler() {
        // Without arguments, the credentials come from WebRequestSettings' default credentials.
        this(WebRequestSettings.getDefaultCredentials());
    }

    ResourceLoadingHandler(Credentials credentials) {
        this.setCredentials(credentials);
    }

    // Resources credentials.
    private Credentials credentials;

    Credentials getCredentials() {
        return credentials;
    }

    void setCredentials(Credentials value) {
        credentials = value;
    }

    // Custom resource loading strategy, or null if none is used.
    private LoadOptions.ResourceLoadingStrategy resourceLoadingStrategy = null;

    LoadOptions.ResourceLoadingStrategy getResourceLoadingStrategy() {
        return resourceLoadingStrategy;
    }

    void setResourceLoadingStrategy(LoadOptions.ResourceLoadingStrategy value) {
        resourceLoadingStrategy = value;
    }

    @Override
    public void invoke(INetworkOperationContext context) {
        // Returning here skips next, so no later handler in the chain sees these requests.
        if ("about:stream".equals(context.getRequest().getRequestUri().getHref())) {
            // requests for "about:stream" are not handled
            return;
        }

        if (getResourceLoadingStrategy() == null) {
            // custom resource loading strategy is not set
            this.next(context);
        } else {
            // The strategy receives the full request href and decides per resource whether to load
            // it.
            LoadOptions.ResourceLoadingResult result = getResourceLoadingStrategy().invoke(context.getRequest().getRequestUri().getHref());

            if (result == null) {
                // strategy did not load this resource, go default way
                this.next(context);
            } else if (result.getExceptionOfLoadingIfAny() != null) {
                // The exception check comes before the data check, so a failed load reports its
                // own error even when its data is null.
                throw result.getExceptionOfLoadingIfAny();
            } else if (result.getData() == null) {

                // This check comes before the cancel flag is read, so a cancelled result must
                // still carry a non-null, possibly empty, array.
                throw new PdfException("Custom resource loading strategy may not return null in result's 'Data' field. Please return empty array if no data was load.");

            } else if (result.isLoadingCancelled()) {
                // loading was cancelled by the strategy, go default way
                this.next(context);
            } else {
                // resource was loaded, provide its data as the response
                context.setResponse(new ResponseMessage(200));
                context.getResponse().setContent(new ByteArrayContent(result.getData()));
                String mime = result.getMIMETypeIfKnown();

                if (mime == null) {
                    // When the strategy gives no MIME type, one is derived from the extension of
                    // the request href and turned into its string form.
                    mime = MimeType.to_String(MimeType.fromFileExtension(PathUtil.getExtension(context.getRequest().getRequestUri().getHref())));
                }

                // The MIME string, whether given by the strategy or derived above, goes through
                // fromFileExtension to set the response content type's media type.
                context.getResponse().getHeaders().getContentType().setMediaType(MimeType.fromFileExtension(mime));
                // next runs after a successful load as well, so later handlers see the response
                // already set.
                this.next(context);
            }
        }
    }
}
