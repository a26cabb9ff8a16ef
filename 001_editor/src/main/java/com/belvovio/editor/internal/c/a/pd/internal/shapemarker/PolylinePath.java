package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 Marker renderer that can handle polyline elements.
*/
public class PolylinePath extends MarkerRenderer < SVGPolylineElement > {
  /**
   Initializes the new instance of the {@link PolylinePath} class.
  
   @param parent The parent renderer.
   @param element The SVG element of the marker.
  */
    public PolylinePath(SVGPolylineElement element, RenderContext2 parent) {
    // Only forwards to MarkerRenderer. Unlike CirclePath and RectanglePath, this class overrides
    // no path hook.
    super(element, parent);
  }
}
