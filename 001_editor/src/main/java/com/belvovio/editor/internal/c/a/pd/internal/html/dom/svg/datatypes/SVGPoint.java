package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A point of SVG user space (an item of a point list).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPoint")
public class SVGPoint extends SVGXYValue {
    public SVGPoint() {
    }

    public SVGPoint(float x, float y) {
        super(x, y);
    }

    /**
     * Gets the point mapped by the matrix.
     */
    @DOMNameAttribute(name = "matrixTransform")
    public SVGPoint matrixTransform(SVGMatrix matrix) {
        float x = getX();
        float y = getY();
        return new SVGPoint(matrix.getA() * x + matrix.getC() * y + matrix.getE(),
                matrix.getB() * x + matrix.getD() * y + matrix.getF());
    }

    @Override
    public Object deepClone() {
        return new SVGPoint(getX(), getY());
    }
}
