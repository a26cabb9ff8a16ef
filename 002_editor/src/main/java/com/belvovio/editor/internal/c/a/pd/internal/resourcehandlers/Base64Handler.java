/*
 * Turns a fetched resource into an inline data URL instead of a saved file. accepts rejects HTML,
 * judged by the response's media type or, for a resource that is not inline, by the resource's own
 * MIME type. It then accepts JavaScript and stylesheet responses when the JavaScript handling
 * option is 1, and anything else when the default option is 1. invoke base64-encodes the whole
 * response body and writes the result into the resource's URL, the only state it changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// <p>The base64 handler.</p>
@ApiMember
@DocReference(id = "T:Aspose.Html.Serialization.Manager.Resources.Handlers.Base64Handler")
public class Base64Handler extends ResourceHandler {
    /// <p>Determines whether the current handler accepts ResourceHandlingContext.</p>
    ///
    /// @param context ResourceHandlingContext.
    /// @return (true/false).
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.Base64Handler.Accepts(ResourceHandlingContext)")
    public boolean accepts(final ResourceHandlingContext context) {
        // A null response message skips this test, so only the resource's own MIME type can rule
        // out HTML below.
        if (context.getResponseMessage() != null && MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.TEXT_HTML)) {
            return false;
        } else if (!context.getResource().isInline() && MimeType.op_Equality(context.getResource().getMimeType(), DomConstants.MimeTypes.TEXT_HTML)) {
            return false;
        } else if (context.getResponseMessage() != null && (MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.TEXT_JAVASCRIPT) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.STYLE_SHEET)) && context.getResourceManager().getManagerContext().getResourceHandlingOptions().getJavaScript() == 1) {
            return true;
        } else {
            // A script or stylesheet response whose JavaScript option is not 1 also reaches this
            // line, so it is still accepted when the default option is 1.
            return context.getResourceManager().getManagerContext().getResourceHandlingOptions().getDefault() == 1;
        }
    }

    /// <p>Invokes the handler.</p>
    ///
    /// @param context ResourceHandlingContext.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.Base64Handler.Invoke(ResourceHandlingContext)")
    public void invoke(final ResourceHandlingContext context) {
        // On an unsuccessful response the URL is left as it was and nothing else happens.
        if (context.getResponseMessage().isSuccess()) {
            final String base64String = Convert2.toBase64String(context.getResponseMessage().getContent().readAsByteArray());
            // For example, a body of the two bytes 0x41 0x42 encodes to QUI=, giving data:, then
            // the media type text, then ;base64,QUI=. Unlike the other handlers shown, this one
            // does not call invokeNext.
            context.getResource().setUrl(new Url(Strings.concat(new String[]{"data:", MimeType.to_String(context.getResponseMessage().getHeaders().getContentType().getMediaType()), ";base64,", base64String})));
        }
    }
}
