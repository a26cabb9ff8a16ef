/*
 * Renders an SVG root element as exactly one SvgSource image. The root is either read from an
 * SVGDocument or given directly. In both cases the base node is the owning document, so disposing
 * the renderer disposes that document.
 */
package com.belvovio.editor.internal.svg.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.images.SvgSource;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

/**
 * A handler to render inline SVG nodes.
 */
public class SvgDocumentRenderer extends BaseRenderer {

    private final SVGSVGElement rootElement;

    public SvgDocumentRenderer(SVGDocument node) {
        super(node);
        rootElement = node.getRootElement();
    }

    public SvgDocumentRenderer(SVGSVGElement element) {
        // For an element inside a larger document, the owner document becomes the node, but only
        // this element is rendered.
        super(element.getOwnerDocument());
        rootElement = element;
    }

    @Override
    public IReadOnlyList<ImageSource> createRenderObjects(Renderer renderer,
                                                          BaseRenderer renderHost) {
        // The single source is tied to renderHost, so a wrapping renderer stays the host.
        return Array2.asGenericList(new ImageSource[]{new SvgSource(rootElement, renderHost)});
    }
}
