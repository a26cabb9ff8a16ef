/*
 * Turns each supported kind of SVG DOM node into its own node-renderer object, built from the node
 * and the render context that is its parent. Every method returns a new renderer on each call, and
 * the class keeps no state between calls, so SvgTreeRenderer keeps a single static instance and
 * calls it from its enter and visit callbacks. That caller passes its current element context as
 * parentContext, which ties each renderer to the context active when the walk reached the node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGForeignObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgNodeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.shapemarker.CirclePath;
import com.belvovio.editor.internal.c.a.pd.internal.shapemarker.EllipsePath;
import com.belvovio.editor.internal.c.a.pd.internal.shapemarker.LineShapeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.shapemarker.PathShapeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.shapemarker.PolygonShapeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.shapemarker.PolylinePath;
import com.belvovio.editor.internal.c.a.pd.internal.shapemarker.RectanglePath;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender2.ForeignObjectRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender2.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.textrendering.TextNodeRenderer;

/**
 * There are no fields, so one shared instance serves every caller.
 */
public class ShapeFactory {
    /**
     * Returns a new CirclePath on each call; arguments go straight to the constructor with no
     * checks here.
     */
    public SvgNodeRenderer<SVGCircleElement> createCircle(SVGCircleElement circle, RenderContext2 parentContext) {
        return new CirclePath(circle, parentContext);
    }

    /**
     * Same pattern as createCircle: the element and the parent context go unchanged to
     * EllipsePath.
     */
    public SvgNodeRenderer<SVGEllipseElement> createEllipse(SVGEllipseElement element, RenderContext2 parentContext) {
        return new EllipsePath(element, parentContext);
    }

    /**
     * The line element is handed to LineShapeRenderer together with the context that encloses it.
     */
    public SvgNodeRenderer<SVGLineElement> createLine(SVGLineElement line, RenderContext2 parentContext) {
        return new LineShapeRenderer(line, parentContext);
    }

    /**
     * The parameter named key is the path element itself; it and the context go to
     * PathShapeRenderer.
     */
    public SvgNodeRenderer<SVGPathElement> createPath(SVGPathElement key, RenderContext2 parentContext) {
        return new PathShapeRenderer(key, parentContext);
    }

    /**
     * The polygon element and the parent context go unchanged to PolygonShapeRenderer.
     */
    public SvgNodeRenderer<SVGPolygonElement> createPolygon(SVGPolygonElement polygon, RenderContext2 parentContext) {
        return new PolygonShapeRenderer(polygon, parentContext);
    }

    /**
     * The polyline element and the parent context go unchanged to PolylinePath.
     */
    public SvgNodeRenderer<SVGPolylineElement> createPolyline(SVGPolylineElement polyline, RenderContext2 parentContext) {
        return new PolylinePath(polyline, parentContext);
    }

    /**
     * The rect element and the parent context go unchanged to RectanglePath.
     */
    public SvgNodeRenderer<SVGRectElement> createRect(SVGRectElement rect, RenderContext2 parentContext) {
        return new RectanglePath(rect, parentContext);
    }

    /**
     * Image elements use ImageRenderer from the svgrender2 package rather than a shapemarker
     * renderer.
     */
    public SvgNodeRenderer<SVGImageElement> createImage(SVGImageElement image, RenderContext2 parentContext) {
        return new ImageRenderer(image, parentContext);
    }

    /**
     * Takes a DOM Text node, not an SVG element, so the result is typed SvgNodeRenderer<Text>;
     * SvgTreeRenderer attaches it to the text's parent element instead of registering it under its
     * own key.
     */
    public SvgNodeRenderer<Text> createText(Text text, RenderContext2 parentContext) {
        return new TextNodeRenderer(text, parentContext);
    }

    /**
     * Foreign objects use ForeignObjectRenderer, also from svgrender2, built the same way from the
     * element and the parent context.
     */
    public SvgNodeRenderer<SVGForeignObjectElement> createForeignObject(SVGForeignObjectElement foreignObject, RenderContext2 parentContext) {
        return new ForeignObjectRenderer(foreignObject, parentContext);
    }
}
