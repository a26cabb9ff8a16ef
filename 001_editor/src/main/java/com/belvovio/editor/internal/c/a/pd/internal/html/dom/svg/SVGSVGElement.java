package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;

/**
 * An 'svg' element: the root of an SVG fragment, which establishes a viewport and may fit a
 * viewBox into it.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGSVGElement")
public class SVGSVGElement extends SVGFitToViewBoxElement implements ISVGFitToViewBox {
    private float currentScale = 1f;
    private final SVGPoint currentTranslate = new SVGPoint();

    public SVGSVGElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the scale the user applied to the outermost 'svg' element (zoom); 1 when none.
     */
    @DOMNameAttribute(name = "currentScale")
    public float getCurrentScale() {
        return currentScale;
    }

    @DOMNameAttribute(name = "currentScale")
    public void setCurrentScale(float value) {
        currentScale = value;
    }

    /**
     * Gets the pan the user applied to the outermost 'svg' element; (0, 0) when none.
     */
    @DOMNameAttribute(name = "currentTranslate")
    public SVGPoint getCurrentTranslate() {
        return currentTranslate;
    }
}
