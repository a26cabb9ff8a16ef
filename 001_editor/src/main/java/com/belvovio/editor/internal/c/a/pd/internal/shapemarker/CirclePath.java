package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.PathShapeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 Marker renderer that can handle circle marker elements
*/
public class CirclePath extends MarkerRenderer < SVGCircleElement > {
  /**
   Initializes the new instance of the {@link CirclePath} class.
  
   @param parent The parent renderer.
   @param element The SVG element of the marker.
  */
    public CirclePath(SVGCircleElement element, RenderContext2 parent) {
    // Only forwards to MarkerRenderer; the circle geometry is read later in getPathSegments, not
    // here.
    super(element, parent);
    }

    @Override
    protected SVGPathSegList getPathSegments() {
    // Segments are built from the computed style on every call, with no caching between calls.
    return PathShapeFactory.circlePathFromStyle(getContext3().getComputedStyle2());
    }
}
