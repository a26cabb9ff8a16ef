package com.belvovio.editor.internal.c.a.pd.internal.documentsources;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.pages.Page;

/// <summary>
/// The decorator of the <see cref="T:Aspose.Html.Rendering.DocumentSources.DocumentSource" /> being rendered.
/// </summary>
@AbstractMarker
@ApiMember
@DocReference(id = "T:Aspose.Html.Rendering.DocumentSources.DocumentSourceDecorator")
public abstract class DocumentSourceDecorator extends DocumentSource {
    /// <summary>
    /// The decorated document source.
    /// </summary>
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Rendering.DocumentSources.DocumentSourceDecorator.decoratedDocumentSource")
    private final DocumentSource decoratedDocumentSource;

    /// <summary>
    /// Gets the rendered document.
    ///
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.DocumentSources.DocumentSourceDecorator.Document")
    public HtmlDocument getDocument() {
        // Delegates instead of using the base field, which a decorator always leaves null. The
        // whole chain therefore reports the innermost document, and dispose() releases that one.
        return decoratedDocumentSource.getDocument();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.DocumentSources.DocumentSourceDecorator" /> class.
    /// </summary>
    /// <param name="decoratedDocumentSource">The decorated document source.</param>
    @ConstructorMarker
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSourceDecorator.#ctor(DocumentSource)")
    protected DocumentSourceDecorator(DocumentSource decoratedDocumentSource) {
        // No document of its own is stored; getDocument supplies it. decoratedDocumentSource must
        // not be null, or getDocument, the hooks and getPages all throw.
        super(null);
        this.decoratedDocumentSource = decoratedDocumentSource;
    }

    /// <summary>
    /// Called when document rendering is started.
    ///
    /// </summary>
    /// <param name="device">The device.</param>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSourceDecorator.BeginDocument(IDevice)")
    public void beginDocument(RenderingDevice device) {
        // Forwards the start hook. A subclass that overrides it must call super, or the decorated
        // source never sees the start.
        decoratedDocumentSource.beginDocument(device);
    }

    /// <summary>
    /// Called when document rendering is ended.
    ///
    /// </summary>
    /// <param name="device">The device.</param>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSourceDecorator.EndDocument(IDevice)")
    public void endDocument(RenderingDevice device) {
        // Forwards the end hook. A subclass that overrides it must call super, or the decorated
        // source never sees the end; RemoveMessageHandlerDecorator calls super before its own
        // step.
        decoratedDocumentSource.endDocument(device);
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
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSourceDecorator.GetPages(IDevice,DocumentSource)")
    public Enumerable<Page> getPages(RenderingDevice device, DocumentSource documentSource) {
        // Passes the caller's documentSource, not decoratedDocumentSource. The source from the
        // outermost getPages call then survives every level of wrapping.
        return decoratedDocumentSource.getPages(device, documentSource);
    }
}
