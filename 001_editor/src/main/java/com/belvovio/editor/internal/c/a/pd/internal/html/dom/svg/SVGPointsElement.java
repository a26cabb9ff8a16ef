package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPointList;

/**
 * The points attribute shared by 'polygon' and 'polyline' (SVGPolygonElement, SVGPolylineElement).
 */
abstract class SVGPointsElement extends SVGGeometryElement {
    SVGPointsElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the points attribute: numbers separated by whitespace and/or commas, taken in pairs
     * (an odd last number is dropped, as is the rest from a malformed number on).
     */
    @DOMNameAttribute(name = "points")
    public SVGPointList getPoints() {
        SVGPointList points = new SVGPointList();
        String value = getAttribute("points");
        if (value != null && !value.trim().isEmpty()) {
            String[] parts = value.trim().split("[\\s,]+");
            try {
                for (int i = 0; i + 1 < parts.length; i += 2) {
                    points.appendItem(new SVGPoint(Float.parseFloat(parts[i]), Float.parseFloat(parts[i + 1])));
                }
            } catch (NumberFormatException ignored) {
                // The points read before the error are kept, as SVG renders up to the error.
            }
        }
        return points;
    }

    @DOMNameAttribute(name = "animatedPoints")
    public SVGPointList getAnimatedPoints() {
        return (SVGPointList) getPoints().asReadOnly();
    }
}
