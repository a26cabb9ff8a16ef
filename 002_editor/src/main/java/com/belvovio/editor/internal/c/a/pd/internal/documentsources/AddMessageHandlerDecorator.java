/*
 * Wraps another DocumentSource and, whenever pages are requested, registers a message handler with
 * the network service of the wrapped document's context. It then hands page retrieval to the
 * wrapped source. The document and the begin and end calls pass straight through
 * DocumentSourceDecorator. Nothing in this class removes the handler again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.documentsources;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.pages.Page;

/// <summary>
/// Decorator of the <see cref="T:Aspose.Html.Rendering.DocumentSources.DocumentSource" /> being rendered with the additional message handler.
/// </summary>
@ApiMember
@DocReference(id = "T:Aspose.Html.Rendering.DocumentSources.AddMessageHandlerDecorator")
public class AddMessageHandlerDecorator extends DocumentSourceDecorator {
    /**
     * Handler given at construction and added to the network service's handler list on every
     * getPages call.
     */
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Rendering.DocumentSources.AddMessageHandlerDecorator.messageHandler")
    private final MessageHandler messageHandler;

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.AddMessageHandlerDecorator.#ctor(DocumentSource,MessageHandler)")
    public AddMessageHandlerDecorator(DocumentSource documentSource, MessageHandler messageHandler) {
        super(documentSource);
        this.messageHandler = messageHandler;
    }

    /// <summary>
    /// Gets the decorated pages.
    ///
    /// </summary>
    /// <param name="device">The device.</param>
    /// <param name="documentSource">The document source.</param>
    /// <returns>The decorated pages.
    ///
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.AddMessageHandlerDecorator.GetPages(IDevice,DocumentSource)")
    public Enumerable<Page> getPages(RenderingDevice device, DocumentSource documentSource) {
        // getDocument returns the wrapped source's document, because the decorator's own document
        // is null. The handler is added before the wrapped getPages runs, and each call adds it
        // once more.
        getDocument().getContext().getService(INetworkService.class).getMessageHandlers()
                .addItem(messageHandler);
        // Forwards to the wrapped source with the caller's documentSource unchanged, so an outer
        // decorator passed in stays the source the pages are built for.
        return super.getPages(device, documentSource);
    }
}
