package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.PathShapeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 Marker renderer that can handle rectangle elements.
*/
public class RectanglePath extends MarkerRenderer < SVGRectElement > {
  /**
   Initializes the new instance of the {@link RectanglePath} class.
  
   @param parent The parent renderer.
   @param element The SVG element of the marker.
  */
    public RectanglePath(SVGRectElement element, RenderContext2 parent) {
    // Only forwards to MarkerRenderer; the rectangle geometry is read later in getPathSegments,
    // not here.
    super(element, parent);
    }

    @Override
    protected SVGPathSegList getPathSegments() {
    // Built from the computed style on every call, through the round-rect factory for every
    // rectangle element.
    return PathShapeFactory.roundRectPathFromStyle(getContext3().getComputedStyle2());
    }
}
