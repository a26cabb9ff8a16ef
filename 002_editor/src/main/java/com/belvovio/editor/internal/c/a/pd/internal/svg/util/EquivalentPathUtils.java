/*
 * Turns SVG basic shapes into equivalent path segment lists, so callers can treat every supported
 * shape as a path. Circles and ellipses become a move to the rightmost point followed by four
 * quarter arcs. Rectangles become straight edges with optional corner arcs and a close segment.
 * Lines, polylines and polygons become a move plus straight segments, and a path element yields
 * its own animated segment list. The SVGGeometryElement overload picks the matching typed overload
 * at run time and returns an empty list for any other shape; all methods are static and keep no
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg.util;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGeometryElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPointList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegClosePath;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The path utils.
 */
@ApiMember
@ApiStatic
@DocReference(name = "T:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils")
public class EquivalentPathUtils {

    /**
     * Convert circle element.
     *
     * @param centerX The center x.
     * @param centerY The center y.
     * @param radius  The radius.
     * @return The path.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertCircle(float,float,float)")
    public static SVGPathSegList convertCircle(float centerX, float centerY, float radius) {
        // Starts at the rightmost point (cx + r, cy) and adds four quarter arcs with large-arc
        // false and sweep true, passing through the bottom, left and top points. Under SVG arc
        // rules, an arc whose endpoints coincide draws nothing, so the full circle has to be split
        // into arcs. Example: centre (10, 20) and radius 5 give M 15 20, then arcs ending at (10,
        // 25), (5, 20), (10, 15) and (15, 20).
        List2 items = new List2<>();
        items.addItem(new SVGPathSegMovetoAbs(centerX + radius, centerY));
        items.addItem(new SVGPathSegArcAbs(centerX, centerY + radius, radius, radius, 0, false, true));
        items.addItem(new SVGPathSegArcAbs(centerX - radius, centerY, radius, radius, 0, false, true));
        items.addItem(new SVGPathSegArcAbs(centerX, centerY - radius, radius, radius, 0, false, true));
        // The last arc ends back on the move point; no close segment is appended after it.
        items.addItem(new SVGPathSegArcAbs(centerX + radius, centerY, radius, radius, 0, false, true));
        return new SVGPathSegList(items);
    }

    /**
     * Convert element.
     *
     * @param element The circle element.
     * @return The path
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertElement(SVGCircleElement)")
    public static SVGPathSegList convertElement(SVGCircleElement element) {
        // Reads the animated values of cx, cy and r, so the path follows the current animated
        // geometry, and delegates the segment building to convertCircle.
        float centerX = element.getCx().getAnimVal().getValue();
        float centerY = element.getCy().getAnimVal().getValue();
        float radius = element.getR().getAnimVal().getValue();
        return convertCircle(centerX, centerY, radius);
    }

    /**
     * Convert element.
     *
     * @param element The ellipse element
     * @return The path
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertElement(SVGEllipseElement)")
    public static SVGPathSegList convertElement(SVGEllipseElement element) {
        // Builds the same four-arc layout as convertCircle, but with separate horizontal and
        // vertical radii, reading each animated value again at every use.
        SVGAnimatedLength cx =
                element.getCx();
        SVGAnimatedLength cy =
                element.getCy();
        SVGAnimatedLength rx =
                element.getRx();
        SVGAnimatedLength ry =
                element.getRy();
        List2 items = new List2<>();
        // Example: cx 50, cy 30, rx 20, ry 10 give M 70 30, then arcs ending at (50, 40), (30,
        // 30), (50, 20) and back at (70, 30).
        items.addItem(new SVGPathSegMovetoAbs(cx.getAnimVal().getValue() + rx.getAnimVal().getValue(),
                cy.getAnimVal().getValue()));
        // Each arc has rotation 0, so the ellipse axes stay aligned with x and y; with sweep true
        // and y pointing down, the arcs run clockwise on screen.
        items.addItem(new SVGPathSegArcAbs(cx.getAnimVal().getValue(),
                cy.getAnimVal().getValue() + ry.getAnimVal().getValue(),
                rx.getAnimVal().getValue(),
                ry.getAnimVal().getValue(), 0, false, true));
        items.addItem(new SVGPathSegArcAbs(cx.getAnimVal().getValue() - rx.getAnimVal().getValue(),
                cy.getAnimVal().getValue(),
                rx.getAnimVal().getValue(), ry.getAnimVal().getValue(), 0, false, true));
        items.addItem(new SVGPathSegArcAbs(cx.getAnimVal().getValue(),
                cy.getAnimVal().getValue() - ry.getAnimVal().getValue(),
                rx.getAnimVal().getValue(),
                ry.getAnimVal().getValue(), 0, false, true));
        items.addItem(new SVGPathSegArcAbs(cx.getAnimVal().getValue() + rx.getAnimVal().getValue(),
                cy.getAnimVal().getValue(),
                rx.getAnimVal().getValue(), ry.getAnimVal().getValue(), 0, false, true));
        return new SVGPathSegList(items);
    }

    /**
     * Convert element.
     *
     * @param element The geometry element.
     * @return The path.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertElement(SVGGeometryElement)")
    public static SVGPathSegList convertElement(SVGGeometryElement element) {
        // Tries each concrete shape type in turn, and the first cast that does not come back null
        // decides which overload handles the element. The typed local variable makes Java bind the
        // call to the specific overload at compile time; passing the SVGGeometryElement itself
        // would re-enter this method.
        SVGRectElement rect =
                TypeHelper.safeCast(element, SVGRectElement.class);
        if (rect != null) {
            return convertElement(rect);
        }
        SVGPolylineElement polyline =
                TypeHelper.safeCast(element, SVGPolylineElement.class);
        if (polyline != null) {
            return convertElement(polyline);
        }
        SVGCircleElement circle =
                TypeHelper.safeCast(element, SVGCircleElement.class);
        if (circle != null) {
            return convertElement(circle);
        }
        SVGEllipseElement ellipse =
                TypeHelper.safeCast(element, SVGEllipseElement.class);
        if (ellipse != null) {
            return convertElement(ellipse);
        }
        SVGPolygonElement polygon =
                TypeHelper.safeCast(element, SVGPolygonElement.class);
        if (polygon != null) {
            return convertElement(polygon);
        }
        SVGPathElement path =
                TypeHelper.safeCast(element, SVGPathElement.class);
        if (path != null) {
            return convertElement(path);
        }
        SVGLineElement line =
                TypeHelper.safeCast(element, SVGLineElement.class);
        if (line != null) {
            return convertElement(line);
        }

        // Reached for any geometry type not tested above; the caller gets an empty segment list
        // rather than null.
        return new SVGPathSegList(new List2());
    }

    /**
     * Convert element.
     *
     * @param element The line element.
     * @return The path
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertElement(SVGLineElement)")
    public static SVGPathSegList convertElement(SVGLineElement element) {
        // Unlike the other shapes, the coordinates come from the base values of x1, y1, x2 and y2,
        // not the animated ones. The result is exactly two segments: a move to (x1, y1) and a line
        // to (x2, y2).
        List2 items = new List2<>();
        items.addItem(new SVGPathSegMovetoAbs(element.getX1().getBaseVal().getValue(),
                element.getY1().getBaseVal().getValue()));
        items.addItem(new SVGPathSegLinetoAbs(element.getX2().getBaseVal().getValue(),
                element.getY2().getBaseVal().getValue()));
        return new SVGPathSegList(items);
    }

    /**
     * Convert element.
     *
     * @param element The path element.
     * @return The path
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertElement(SVGPathElement)")
    public static SVGPathSegList convertElement(SVGPathElement element) {
        // Builds no new list here; the caller receives whatever getAnimatedPathSegList returns for
        // the element.
        return element.getAnimatedPathSegList();
    }

    /**
     * Convert element.
     *
     * @param element The polygon element.
     * @return The path.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertElement(SVGPolygonElement)")
    public static SVGPathSegList convertElement(SVGPolygonElement element) {
        List2 items = new List2<>();
        SVGPointList points = element.getAnimatedPoints();
        // An element without points yields an empty segment list, not even a move segment.
        if (points.getLength() == 0) {
            return new SVGPathSegList(items);
        }
        // The first point becomes the move, and each following point, by index from 1, adds an
        // absolute line segment. Example: points (0,0), (10,0), (10,10) give M 0 0, L 10 0, L 10
        // 10, then a close.
        items.addItem(new SVGPathSegMovetoAbs(points.get_Item(TypeHelper.convertToLong(0, 9)).getX(),
                points.get_Item(TypeHelper.convertToLong(0, 9)).getY()));
        for (long i = 1; i < points.getLength(); i++) {
            items.addItem(new SVGPathSegLinetoAbs(points.get_Item(i).getX(),
                    points.get_Item(i).getY()));
        }
        // The path is closed only when there is more than one point.
        if (points.getLength() > 1) {
            // A single point therefore yields only the move segment.
            items.addItem(new SVGPathSegClosePath());
        }
        return new SVGPathSegList(items);
    }

    /**
     * Convert element.
     *
     * @param element The polyline element.
     * @return The path.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertElement(SVGPolylineElement)")
    public static SVGPathSegList convertElement(SVGPolylineElement element) {
        // Works like the polygon conversion but never adds a close segment, so the shape stays
        // open. Points (0,0), (10,0), (10,10) give M 0 0, L 10 0, L 10 10.
        List2 items = new List2<>();
        SVGPointList points = element.getAnimatedPoints();
        if (points.getLength() == 0) {
            return new SVGPathSegList(items);
        }
        items.addItem(new SVGPathSegMovetoAbs(points.get_Item(TypeHelper.convertToLong(0, 9)).getX(),
                points.get_Item(TypeHelper.convertToLong(0, 9)).getY()));
        for (long i = 1; i < points.getLength(); i++) {
            items.addItem(new SVGPathSegLinetoAbs(points.get_Item(i).getX(),
                    points.get_Item(i).getY()));
        }
        return new SVGPathSegList(items);
    }

    /**
     * Convert element.
     *
     * @param element The rectangle element.
     * @return The path.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertElement(SVGRectElement)")
    public static SVGPathSegList convertElement(SVGRectElement element) {
        // Reads the animated x, y, width, height, rx and ry and passes them unchanged to
        // convertRect.
        float x = element.getX().getAnimVal().getValue();
        float y = element.getY().getAnimVal().getValue();
        float width = element.getWidth().getAnimVal().getValue();
        float height = element.getHeight().getAnimVal().getValue();
        float rx = element.getRx().getAnimVal().getValue();
        float ry = element.getRy().getAnimVal().getValue();
        return convertRect(x, y, width, height, rx, ry);
    }

    /**
     * Convert rect.
     *
     * @param x      The x.
     * @param y      The y.
     * @param width  The width.
     * @param height The height.
     * @param rx     The rx.
     * @param ry     The ry.
     * @return The path.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.EquivalentPathUtils.ConvertRect(float,float,float,float,float,float)")
    public static SVGPathSegList convertRect(float x, float y, float width, float height, float rx, float ry) {
        // Corner arcs are drawn only when both radii are positive.
        boolean rounded = rx > 0 && ry > 0;

        // Convert rounded rect to SVG Path coordinates.
        List2 items = new List2<>();

        // Top edge
        items.addItem(new SVGPathSegMovetoAbs(x + rx, y));
        // Trace with x 0, y 0, width 100, height 50 and rx = ry = 10: M 10 0, H 90, arc to (100,
        // 10), V 40, arc to (90, 50), H 10, arc to (0, 40), V 10, arc to (10, 0), then close. With
        // rx = ry = 0 the arcs are skipped and the same steps give M 0 0, H 100, V 50, H 0, V 0,
        // close.
        items.addItem(new SVGPathSegLinetoHorizontalAbs(x + width - rx));

        // Right and top
        if (rounded) {
            // Each corner arc ends where the next straight edge begins, so edges and arcs must be
            // added in this clockwise order.
            items.addItem(new SVGPathSegArcAbs(x + width, y + ry, rx, ry, 0, false, true));
        }

        // Horizontal and vertical segments carry only the coordinate that changes; the other
        // coordinate is taken from the current point.
        items.addItem(new SVGPathSegLinetoVerticalAbs(y + height - ry));

        // Bottom and right
        if (rounded) {
            items.addItem(new SVGPathSegArcAbs(x + width - rx, y + height, rx, ry, 0, false, true));
        }

        items.addItem(new SVGPathSegLinetoHorizontalAbs(x + rx));

        // Left and bottom
        if (rounded) {
            items.addItem(new SVGPathSegArcAbs(x, y + height - ry, rx, ry, 0, false, true));
        }

        items.addItem(new SVGPathSegLinetoVerticalAbs(y + ry));

        // Top and left
        if (rounded) {
            items.addItem(new SVGPathSegArcAbs(x + rx, y, rx, ry, 0, false, true));
        }

        // Joins the end of the last edge or arc back to the move point at (x + rx, y).
        items.addItem(new SVGPathSegClosePath());
        return new SVGPathSegList(items);
    }

}
