/*
 * Wraps another DocumentSource and, once rendering of the document ends, removes a message handler
 * from the network service of the wrapped document's context. Every other call is handed to the
 * wrapped source through DocumentSourceDecorator. Given the same handler, it takes out what
 * AddMessageHandlerDecorator.getPages put in.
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

/// <summary>
/// Decorator of the <see cref="T:Aspose.Html.Rendering.DocumentSources.DocumentSource" /> being rendered with the removed message handler.
/// </summary>
@ApiMember
@DocReference(id = "T:Aspose.Html.Rendering.DocumentSources.RemoveMessageHandlerDecorator")
public class RemoveMessageHandlerDecorator extends DocumentSourceDecorator {
    /**
     * Handler given at construction and removed from the network service's handler list when
     * rendering ends.
     */
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Rendering.DocumentSources.RemoveMessageHandlerDecorator.messageHandler")
    private final MessageHandler messageHandler;

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.RemoveMessageHandlerDecorator.#ctor(DocumentSource,MessageHandler)")
    public RemoveMessageHandlerDecorator(DocumentSource documentSource, MessageHandler messageHandler) {
        super(documentSource);
        this.messageHandler = messageHandler;
    }

    /// <summary>
    /// Called when document rendering is ended.
    ///
    /// </summary>
    /// <param name="device">The device.</param>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.RemoveMessageHandlerDecorator.EndDocument(IDevice)")
    public void endDocument(RenderingDevice device) {
        // The wrapped source finishes first, so the handler stays registered through the wrapped
        // endDocument and is dropped only afterwards.
        super.endDocument(device);
        // getDocument comes from the wrapped source, because this decorator was built with a null
        // document.
        getDocument().getContext().getService(INetworkService.class).getMessageHandlers()
                .removeItem(messageHandler);
    }
}
