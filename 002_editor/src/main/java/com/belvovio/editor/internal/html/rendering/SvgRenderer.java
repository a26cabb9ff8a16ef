/*
 * Renders SVG content to a caller-supplied RenderingDevice. Each SVGDocument or SVGSVGElement is
 * wrapped in an SvgDocumentSource bound to this renderer, and the resulting array goes to
 * SvgRenderingEngine.render. Element input always runs with an infinite timeout, while document
 * input carries the caller's timeout. Both render overloads pass dispose as true; only
 * renderElements lets the caller choose it. The constructors fix the TypedRenderer document type,
 * defaulting to SVGDocument.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.SvgRenderingEngine;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.SvgDocumentSource;

/**
 * The class performs the rendering of an SVG document.
 */
@PreservedMember
@ApiMember
@DocReference(isVerified = true, matching = "origin", replacement = "", alias = "", methodName = "", note = "", reference = "T:Aspose.Html.Rendering.SvgRenderer")
public class SvgRenderer extends TypedRenderer<SVGDocument> {
    /**
     * Initializes a new instance of the {@link SvgRenderer} class.
     */
    public SvgRenderer(java.lang.Class<SVGDocument> typeOfIs) {
        // The class token is handed to TypedRenderer unchanged.
        super(typeOfIs);
    }

    /**
     * Convenience constructor that supplies SVGDocument.class, the type every source built here
     * wraps.
     */
    public SvgRenderer() {
        super(SVGDocument.class);
    }

    /**
     * Renders the specified SVG elements to the device.
     *
     * @param device          User defined rendering device.
     * @param documentsGroups {@link SVGSVGElement} groups
     */
    @PreservedMember
    @ApiType
    @DocReference(isVerified = true, matching = "none| matchedAsWithoutParams", replacement = "", alias = "", methodName = "M:Aspose.Html.Rendering.SvgRenderer.Render", note = "", reference = "M:Aspose.Html.Rendering.SvgRenderer.Render(IDevice,SVGSVGElement[])")
    public final void render(RenderingDevice device, SVGSVGElement... documentsGroups) {
        // Always passes dispose as true; the engine decides what disposal covers. Element
        // rendering takes no timeout, so this overload has none.
        renderElements(device, true, documentsGroups);
    }

    @Override
    @ApiMethod
    @PreservedMember
    @ApiMember
    @DocReference(isVerified = true, matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", replacement = "", alias = "M:Aspose.Html.Rendering.SvgRenderer.Render(#3)", methodName = "M:Aspose.Html.Rendering.SvgRenderer.Render", note = "M:Aspose.Html.Rendering.SvgRenderer.Render(IDevice,TimeSpan,SVGDocument[])", reference = "M:Aspose.Html.Rendering.SvgRenderer.Render(IDevice,TimeSpan,SVGDocument[])")
    public void render(RenderingDevice device, TimeSpan2 timeout, SVGDocument... documentsGroups) {
        // Hands over a copy of timeout rather than the caller's object, and renderDocuments copies
        // it again before calling the engine.
        renderDocuments(device, true, timeout.copy(), documentsGroups);
    }

    /**
     * Renders the specified SVG elements to the device without a time limit.
     *
     * @param device          User defined rendering device.
     * @param documentsGroups {@link SVGSVGElement} groups.
     */
    @PreservedMember
    @ApiType
    @DocReference(isVerified = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams", replacement = "", alias = "M:Aspose.Html.Rendering.SvgRenderer.Render(#3)", methodName = "M:Aspose.Html.Rendering.SvgRenderer.Render", note = "", reference = "M:Aspose.Html.Rendering.SvgRenderer.Render(IDevice,bool,SVGSVGElement[])")
    public final void renderElements(RenderingDevice device, boolean dispose, SVGSVGElement... documentsGroups) {
        // The engine receives one source per element, in input order. An empty call produces a
        // zero-length array that is still passed to the engine. Each source also keeps a reference
        // to this renderer.
        DocumentSource[] documentSources = new DocumentSource[documentsGroups.length];
        for (int i = 0; i < documentsGroups.length; i++) {
            documentSources[i] = new SvgDocumentSource(this, documentsGroups[i]);
        }

        // Uses a copy of TimeSpan2.INFINITE, so the shared constant object itself never reaches
        // the engine.
        SvgRenderingEngine.render(this, device, dispose, TimeSpan2.INFINITE.copy(), documentSources);
    }

    /**
     * Renders the specified SVG documents to the device.
     *
     * @param device          User defined rendering device.
     * @param timeout         Timeout for rendering process.
     * @param documentsGroups {@link SVGDocument} groups.
     */
    @PreservedMember
    @DocReference(isVerified = true, matching = "none| matchedAsWithoutParams", replacement = "", alias = "", methodName = "M:Aspose.Html.Rendering.SvgRenderer.Render", note = "", reference = "M:Aspose.Html.Rendering.SvgRenderer.Render(IDevice,bool,TimeSpan,SVGDocument[])")
    private void renderDocuments(RenderingDevice device, boolean dispose, TimeSpan2 timeout, SVGDocument... documentsGroups) {
        // Builds the sources the same way as renderElements, one per document in input order, with
        // an empty array passed through unchanged.
        DocumentSource[] documentSources = new DocumentSource[documentsGroups.length];
        for (int i = 0; i < documentsGroups.length; i++) {
            documentSources[i] = new SvgDocumentSource(this, documentsGroups[i]);
        }

        // Unlike renderElements, this path forwards the caller's timeout, copied once more,
        // instead of an infinite one.
        SvgRenderingEngine.render(this, device, dispose, timeout.copy(), documentSources);
    }
}
