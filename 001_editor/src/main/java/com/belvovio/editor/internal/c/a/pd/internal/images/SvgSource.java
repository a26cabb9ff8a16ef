/*
 * Image source backed by an SVG root element plus the renderer handed to ImageSource. The element
 * is set once in the constructor through a private setter, and getType reports ImageFormat2.SVG.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.svg.rendering.BaseRenderer;

/*
 * Class represent image data source used in Page item.
 */
public class SvgSource extends ImageSource {
    private SVGSVGElement svgElement;

    public SvgSource(SVGSVGElement svgElement, BaseRenderer resource) {
        super(resource);
        setSvgElement(svgElement);
    }

    public SVGSVGElement getSvgElement() {
        return svgElement;
    }

    private void setSvgElement(SVGSVGElement svgElement) {
        this.svgElement = svgElement;
    }

    @Override
    public int getType() {
        return ImageFormat2.SVG;
    }
}
