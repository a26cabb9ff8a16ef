package com.belvovio.editor.internal.c.a.pd.internal.documentsources;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.pages.Page;

/// <summary>
/// The base class for implementing document sources.
/// </summary>
@AbstractMarker
@ApiMember
@DocReference(id = "T:Aspose.Html.Rendering.DocumentSources.DocumentSource")
public abstract class DocumentSource implements Disposable {
    /**
     * Stays null for decorators, which pass null to the constructor and override getDocument
     * instead.
     */
    private HtmlDocument document;

    /// <summary>
    /// Gets the rendered document.
    ///
    /// </summary>
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(id = "P:Aspose.Html.Rendering.DocumentSources.DocumentSource.Document")
    public HtmlDocument getDocument() {
        return this.document;
    }

    /// <summary>
    /// Sets the rendered document.
    ///
    /// </summary>
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(id = "P:Aspose.Html.Rendering.DocumentSources.DocumentSource.Document")
    private void setDocument(HtmlDocument value) {
        // Private and called only from the constructor, so the document never changes after
        // construction.
        document = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.DocumentSources.DocumentSource" /> class.
    /// </summary>
    /// <param name="document">The document.</param>
    @ConstructorMarker
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSource.#ctor(Document)")
    protected DocumentSource(HtmlDocument document) {
        setDocument(document);
    }

    /// <summary>
    /// Called when document rendering is started.
    ///
    /// </summary>
    /// <param name="device">The device.</param>
    @ApiMember
    @ApiExposed
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSource.BeginDocument(IDevice)")
    public void beginDocument(RenderingDevice device) {
    }

    /// <summary>
    /// Releases the document resources.
    ///
    /// </summary>
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSource.Dispose()")
    public final void dispose() {
        // Goes through the overridable getDocument rather than the field. For a decorator this
        // disposes the decorated source's document, while its own field stays null. The null check
        // covers a source built with no document.
        if (getDocument() != null) {
            getDocument().dispose();
        }
    }

    /// <summary>
    /// Called when document rendering is ended.
    ///
    /// </summary>
    /// <param name="device">The device.</param>
    @ApiMember
    @ApiExposed
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSource.EndDocument(IDevice)")
    public void endDocument(RenderingDevice device) {
    }

    /// <summary>
    /// Gets the rendered pages.
    ///
    /// </summary>
    /// <param name="device">The device.</param>
    /// <returns>The rendered pages.
    ///
    /// </returns>
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSource.GetPages(IDevice)")
    public final Enumerable<Page> getPages(RenderingDevice device) {
        // Starts the page chain with this source as the outermost one. Decorators forward this
        // argument unchanged, so the innermost source builds its pages against the outermost
        // wrapper.
        return getPages(device, this);
    }

    /// <summary>
    /// Gets the rendered pages.
    ///
    /// </summary>
    /// <param name="device">The device.</param>
    /// <param name="documentSource">The document source.</param>
    /// <returns>The rendered pages.
    ///
    /// </returns>
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.DocumentSource.GetPages(IDevice,DocumentSource)")
    public abstract Enumerable<Page> getPages(RenderingDevice device, DocumentSource documentSource);
}
