/*
 * Writes the MIME part header for one resource of MHTML output into the context's output stream,
 * then passes the context on, accepting every context. The header holds the boundary from the
 * manager context, the response's media type, a base64 transfer-encoding line for PNG, JPEG, GIF
 * and WebP images, and the resource's output location. The part body is not written here. The
 * response content, which this handler may replace, is left for a later handler such as
 * FlushResourceHandler to copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StringContent;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

/// <p>The MHTML chunk handler.</p>
@ApiType
@DocReference(id = "T:Aspose.Html.Serialization.Manager.Resources.Handlers.MHTMLChunkHandler")
class MhtmlChunkHandler extends ResourceHandler {
    /// <p>Determines whether the current handler accepts ResourceHandlingContext.</p>
    ///
    /// @param context ResourceHandlingContext.
    /// @return (true/false).
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.MHTMLChunkHandler.Accepts(ResourceHandlingContext)")
    public boolean accepts(final ResourceHandlingContext context) {
        return true;
    }

    /// <p>Invokes the handler.</p>
    ///
    /// @param context ResourceHandlingContext.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.MHTMLChunkHandler.Invoke(ResourceHandlingContext)")
    public void invoke(final ResourceHandlingContext context) {
        // The writer wraps the output stream already set on the context, so an earlier handler
        // must have stored one.
        final StreamWriter2 writer = new StreamWriter2(context.getOutputStream());
        // Write boundary
        writer.writeFormat("\r\n\r\n--{0}\r\n", context.getResourceManager().getManagerContext().getBoundary());
        // Write mime
        writer.writeFormat("Content-Type: {0};\r\n", context.getResponseMessage().getHeaders().getContentType().getMediaType());

        // Only these four image types are converted: their bytes are replaced by base64 text, so
        // bytes 0x41 0x42 become QUI=. Every other type keeps its original content.
        if (MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.IMAGE_PNG) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.IMAGE_JPEG) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.IMAGE_GIF) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.IMAGE_WEBP)) {
            context.getResponseMessage().setContent(new StringContent(Convert2.toBase64String(context.getResponseMessage().getContent().readAsByteArray())));

            writer.writeLine("Content-Transfer-Encoding: base64\r\n");
        }

        // Write location
        final String location = context.getResourceManager().getOutputLocation(context.getResource().getUrl());
        writer.writeFormat("Content-Location: {0}\r\n\r\n", location);

        // Flushing before invokeNext puts the buffered header bytes on the stream ahead of any
        // body that a later handler writes to the stream directly.
        writer.flush();

        invokeNext(context);
    }
}
