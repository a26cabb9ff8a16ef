/*
 * Draws the SVG marker that the element's attribute names (which attribute is chosen by the
 * subclass) onto the vertices of a path. render resolves the marker from the converter's defs and
 * reads its size, orient, markerUnits and refX/refY, plus the element's stroke width. It then
 * renders the path to get its points and scales them by device DPI. Next it calls the prepare
 * hook, which may replace the group and matrix lists, then drawVertices. Last, the shape applier
 * is run on every group that ends up in the group list.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.common.content.DrawingElement;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.pdf.content.ImageRenderer;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.cells.core.shapes.common.content.PointScaler;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.cells.core.shapes.system.lang.graphics.drawing2d.paths.PathGeometry;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

// abstract base
abstract class MarkerRenderer {

    /**
     * The key looked up in the element's attributes; render returns early when it is absent, is
     * not a url reference, or names no entry in the defs.
     */
    protected abstract String getAttributeName();

    /**
     * Default does nothing; the lists arrive in one-element arrays so an override can swap them,
     * and render reads back lls[0] and llm[0] afterwards.
     */
    protected void prepare(DrawingGroup xgroup, PointF2[] points,
                            ArrayList[] gList, ArrayList[] mList) {
    }

    /**
     * Gets the DPI-scaled points, the offset already negated from refX/refY, and an indent equal
     * to the stroke width when markerUnits parsed to 0, otherwise 1.
     */
    protected abstract void drawVertices(PointF2[] points,
                                          float tx, float ty,
                                          ArrayList mList,
                                          float markerWidth, float markerHeight,
                                          float toRad,
                                          boolean autoMarkerAngle,
                                          float indent);


    void render(SvgElement svgElement, PathNode element, DrawingGroup drawingGroup,
                SizeF2 docSize, RectF[] viewPort, SvgConverter2 converter,
                CssLengthConverter cssLengthConverter, ShapeApplier shapeApplier) throws Exception {
        String markerId = (String) svgElement.getAttributes().get(getAttributeName());
        if (markerId == null) {
            return;
        }

        if (!converter.isUrlReference(markerId)) {
            return;
        }

        String urlId = converter.extractUrlId(markerId);
        if (!converter.getElementRenderer().getDefs().containsKey(urlId)) {
            return;
        }

        SvgElement svgMarker = (SvgElement) converter.getElementRenderer().getDefs().get(urlId);

        //read marker
        float markerWidth = 3f;
        // Both marker dimensions default to 3 when the marker omits them; values are trimmed
        // before length conversion.
        if (svgMarker.getAttributes().containsKey("markerWidth")) {
            markerWidth = cssLengthConverter.computeLength(HexParser.toText(svgMarker.getAttributes().get("markerWidth")).trim(),
                    "markerWidth", svgMarker);
        }

        float markerHeight = 3f;
        if (svgMarker.getAttributes().containsKey("markerHeight")) {
            markerHeight = cssLengthConverter.computeLength(HexParser.toText(svgMarker.getAttributes().get("markerHeight")).trim(),
                    "markerHeight", svgMarker);
        }

        float toTheRad = 0f;
        float borderWidth = 1f;
        if (svgElement.getAttributes().containsKey("stroke-width")) {
            borderWidth = cssLengthConverter.computeLength(HexParser.toText(svgElement.getAttributes().get("stroke-width")).trim(),
                    "xy", svgElement);
        }

        // toTheRad takes whatever parseAngle left in fl[0], even on failure; only a non-angle
        // whose trimmed text is exactly "auto" enables automatic angles.
        boolean autoMarkerAngle = false;
        if (svgMarker.getAttributes().containsKey("orient")) {
            String orient = (String) svgMarker.getAttributes().get("orient");
            float[] fl = new float[]{0f};
            boolean isAngle = AngleParser.parseAngle(orient, fl);
            toTheRad = fl[0];
            if (!isAngle) {
                autoMarkerAngle = "auto".equals(orient.trim());
            }
        }

        int markerUnits = 0;
        if (svgMarker.getAttributes().containsKey("markerUnits")) {
            // parseToken writes through the array; if it writes nothing, markerUnits keeps its
            // starting value of 0.
            int[] iLL = new int[]{(markerUnits)};
            ContentUnitsParser.parseToken((String) svgMarker.getAttributes().get("markerUnits"), iLL);
            markerUnits = (iLL[0]);
        }

        ArrayList gList = new ArrayList();
        ArrayList mList = new ArrayList();

        // The group is attached to drawingGroup before any drawing, so it is in the output even
        // when the path yields no points; its transform is the first matrix handed to
        // drawVertices.
        DrawingGroup xgroup = new DrawingGroup();
        xgroup.add(new Matrix2());
        gList.add(xgroup);
        mList.add(xgroup.getTransform());
        drawingGroup.add((DrawingElement) xgroup);

        if (element.getCount() > 0) {
            // Truncates the marker size for the bitmap, e.g. 3.7 becomes 3; the bitmap only hosts
            // the rendering that produces the path data.
            int width = (int) markerWidth;
            int height = (int) markerHeight;
            GraphicsContext2 gcght = GraphicsContext2.fromImage(new Bitmap2(width, height));
            gcght.setColor(Color.getTransparent());
            gcght.setUnitIndex(2);
            ImageRenderer ver = new ImageRenderer(new FontFallbackResolver());
            ver.render(element, gcght);
            PathGeometry pg = new PathGeometry(ver.getPathData());
            // A path with fewer than two points draws no vertices, but the shape applier below
            // still runs on gList.
            if (pg.getPath().getPoints().length > 1) {
                PointF2[] points = pg.getPath().getPoints();
                // Scales each point in place, so the array passed on holds device-DPI coordinates.
                for (int i = 0; i < points.length; i++) {
                    points[i].setX((float) PointScaler.scale(points[i].getX(), UnitConverter.getDeviceDpi()));
                    points[i].setY((float) PointScaler.scale(points[i].getY(), UnitConverter.getDeviceDpi()));
                }

                ArrayList[] lls = new ArrayList[]{gList};
                ArrayList[] llm = new ArrayList[]{mList};
                this.prepare(drawingGroup, points, lls, llm);
                gList = lls[0];
                mList = llm[0];
                float translateX = 0f;
                float translateY = 0f;
                // refX/refY go through the converter's resolver rather than cssLengthConverter and
                // are not trimmed.
                if (svgMarker.getAttributes().containsKey("refX")) {
                    translateX = converter.getResolver().computeLength(
                            HexParser.toText(svgMarker.getAttributes().get("refX")), "x", svgMarker);
                }
                if (svgMarker.getAttributes().containsKey("refY")) {
                    translateY = converter.getResolver().computeLength(
                            HexParser.toText(svgMarker.getAttributes().get("refY")), "y", svgMarker);
                }

                // Negating the reference point moves it onto each vertex, e.g. refX 5 gives tx -5.
                this.drawVertices(points, -translateX, -translateY, mList, markerWidth,
                        markerHeight, toTheRad, autoMarkerAngle,
                        markerUnits == 0 ? borderWidth : 1f);

            }
        }

        if (shapeApplier != null) {
            // docSize is threaded through a one-element array so each apply call sees the size
            // left by the previous one.
            for (int i = 0, len = gList.size(); i < len; i++) {
                DrawingGroup g = (DrawingGroup) gList.get(i);
                SizeF2[] docSize1 = new SizeF2[]{docSize};
                shapeApplier.apply(svgMarker, g, Size2.empty(), docSize1, viewPort, shapeApplier);
                docSize = docSize1[0];
            }
        }
    }


}
