package com.belvovio.editor.internal.c.a.pd.internal.documentsources;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.pages.Page;
import com.belvovio.editor.internal.c.a.pd.internal.pages.SvgPage;

/// <summary>
/// Implementation of the <see cref="T:Aspose.Html.Rendering.DocumentSources.DocumentSource" /> used for the <see cref="T:Aspose.Html.Dom.Svg.SVGElement" /> rendering.
/// </summary>
@ApiMember
@DocReference(id = "T:Aspose.Html.Rendering.DocumentSources.SvgDocumentSource")
public class SvgDocumentSource extends DocumentSource {
    /// <summary>
    /// The root element.
    /// </summary>
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Rendering.DocumentSources.SvgDocumentSource.element")
    private final SVGSVGElement element;
    /// <summary>
    /// The renderer.
    /// </summary>
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Rendering.DocumentSources.SvgDocumentSource.renderer")
    private final Renderer renderer;

    /// <summary>
    /// Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.DocumentSources.SvgDocumentSource" /> class.
    /// </summary>
    /// <param name="renderer">The renderer.</param>
    /// <param name="document">The document.</param>
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.SvgDocumentSource.#ctor(Renderer,SVGDocument)")
    public SvgDocumentSource(Renderer renderer, SVGDocument document) {
        super(document);
        this.renderer = renderer;
        // The root element is read once, here. A root element set on the document later is not
        // picked up by this source.
        element = document.getRootElement();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.DocumentSources.SvgDocumentSource" /> class.
    /// </summary>
    /// <param name="renderer">The renderer.</param>
    /// <param name="element">The root element.</param>
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.SvgDocumentSource.#ctor(Renderer,SVGSVGElement)")
    public SvgDocumentSource(Renderer renderer, SVGSVGElement element) {
        // The document comes from the element's owner document, so a null element throws here.
        // That owner document is the one dispose() releases.
        super(element.getOwnerDocument());
        this.element = element;
        this.renderer = renderer;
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
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.DocumentSources.SvgDocumentSource.GetPages(IDevice,DocumentSource)")
    public Enumerable<Page> getPages(RenderingDevice device, DocumentSource documentSource) {
        // Always exactly one page, however large the SVG. The given documentSource, not this, goes
        // to the page, so a decorated chain reaches it as its outermost source.
        return Arrays2.asEnumerable(new Page[]{new SvgPage(renderer,
                element, documentSource)});
    }
}
