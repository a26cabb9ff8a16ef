/*
 * Prepares a resource to be saved as its own file. It asks the output storage for a stream named
 * after the resource's URL, stores that stream on the context, and points the resource's URL at
 * the stream's URI. accepts takes JavaScript and stylesheet responses only when the JavaScript
 * option is 0, and other resources when they are HTML or the default option is 0. The stream set
 * here is the one FlushResourceHandler later copies the response body into.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.io.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IJavaScriptEngine;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;

/// <p>Represents a handler to save the loaded resource.</p>
@ApiMember
@DocReference(id = "T:Aspose.Html.Serialization.Manager.Resources.Handlers.InitSaveHandler")
public class InitSaveHandler extends ResourceHandler {

    /// <p>Determines whether the current handler accepts ResourceHandlingContext.</p>
    ///
    /// @param context ResourceHandlingContext.
    /// @return (true/false);
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.InitSaveHandler.Accepts(ResourceHandlingContext)")
    public boolean accepts(final ResourceHandlingContext context) {
        // The response's media type decides this branch and returns directly, so a script or
        // stylesheet response is never accepted through the HTML or default test below.
        if (context.getResponseMessage() != null && (MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.TEXT_JAVASCRIPT) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.STYLE_SHEET))) {
            return context.getResourceManager().getManagerContext().getResourceHandlingOptions().getJavaScript() == 0;
        }

        // With no response message, or a response of another media type, HTML resources are
        // accepted whatever the default option is.
        return MimeType.op_Equality(context.getResource().getMimeType(), DomConstants.MimeTypes.TEXT_HTML) || context.getResourceManager().getManagerContext().getResourceHandlingOptions().getDefault() == 0;
    }

    /// <p>Creates the output stream.</p>
    ///
    /// @param context The context.
    /// @param url     The URL.
    /// @return The ManagedStream.
    @ConstructorMarker
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.InitSaveHandler.CreateOutputStream(ResourceHandlingContext,Url)")
    protected final ManagedStream createOutputStream(final ResourceHandlingContext context, final Url url) {
        final IJavaScriptEngine engine = context.getResourceManager().getEngine();
        // The base URL, the full location and the file name all pass through the engine's
        // decodeUri, so percent escapes reach the storage decoded; a pathname ending in a%20b.png
        // yields the name a b.png.
        final String baseUri = engine.decodeUri(context.getResource().getBaseUrl().getHref());
        final String location = engine.decodeUri(url.getHref());
        final String name = engine.decodeUri(PathUtil.getFileName(url.getPathname()));
        final OutputStreamContext outputStreamContext = new OutputStreamContext(baseUri, location, name);
        final ManagedStream outputStreamResult = context.getResourceManager().getManagerContext().getOutputStorage().createStream(outputStreamContext);
        return outputStreamResult;
    }


    /// <p>Calls the next middleware element.</p>
    ///
    /// @param context ResourceHandlingContext.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.InitSaveHandler.Invoke(ResourceHandlingContext)")
    public void invoke(final ResourceHandlingContext context) {
        // The stream is built from the original URL, which is why this call must come before the
        // URL is replaced two lines below.
        final ManagedStream stream = createOutputStream(context, context.getResource().getUrl());

        context.setOutputStream(stream);
        // From here on the resource's URL is the storage URI, so every later handler sees the
        // saved location rather than the source address.
        context.getResource().setUrl(new Url(stream.getUri()));

        invokeNext(context);
    }
}
