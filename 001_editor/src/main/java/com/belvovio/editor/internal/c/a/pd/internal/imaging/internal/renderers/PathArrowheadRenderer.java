/*
 * Strokes a PathData and then draws arrowheads at its ends. Each arrowhead length, scaled by twice
 * the pen width, becomes a trim that PathFigureBuilder cuts from the first or last line segment,
 * so the path stops where the arrowhead begins. The closed figures set the layer bounds and the
 * polylines are added after them. Each arrowhead is then drawn by renderArrowhead under its own
 * matrix, between addElement and applyStyles.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AngleMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TransformVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.StrokedPath;

public class PathArrowheadRenderer extends ElementVisitor<PathData> {
    public PathArrowheadRenderer(PathData spec) {
        super(spec);
    }

    @Override
    public void visit(PageContent content) {
        float startTrim = 0;
        float endTrim = 0;
        if (content.getPen() != null) {
            // Example: pen width 1.5 and arrowhead length 4 give a trim of 3 * 4 = 12.
            float width = 2 * content.getPen().getWidth();
            if (content.getPen().getStartArrowhead() != null) {
                startTrim = width * content.getPen().getStartArrowhead().getLength();
            }
            if (content.getPen().getEndArrowhead() != null) {
                endTrim = width * content.getPen().getEndArrowhead().getLength();
            }
        }

        PathFigureBuilder builder = new PathFigureBuilder(this.spec, startTrim, endTrim);
        builder.buildFigures();

        // Without closed figures the layer still gets an empty rectangle, so renderLayer is called
        // on every visit.
        if (builder.getClosedFigures() != null) {
            FloatRectangle rect = new TransformVisitor().computePath((Shape2) builder.getClosedFigures());
            content.renderLayer(new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
            content.addStateOperation(builder.getClosedFigures());
        }
        else {
            content.renderLayer(RectangleF2.getEmpty());
        }

        if (builder.getPolylines() != null) {
            content.addStateOperation(builder.getPolylines());
        }

        // Arrowheads are drawn in a coordinate system aligned with the first or last segment.
        PathPoint[] points = this.spec.getSegments();
        // Two points are the fewest that give an end direction; with fewer points, or with no pen,
        // no arrowhead is drawn.
        if (content.getPen() != null && points.length >= 2) {
            float width = 2 * content.getPen().getWidth();
            // The line width is divided by width so the arrow matrix's scale by width brings the
            // stroke back to it: line width 2 with width 4 gives 0.5.
            float strokeWeight = content.getLineWidth();
            if (content.getPen().getStartArrowhead() != null) {
                PathPoint point0 = points[0];
                PathPoint point1 = points[1];

                // The angle points from the second point toward the first, outward past the path
                // start, and goes through AngleMath.toRadians before rotate.
                double alpha = ExtendedMath.atan2(point0.getY() - point1.getY(), point0.getX() - point1.getX());
                Matrix2 arrowMatrix = new Matrix2();
                // The start arrowhead uses a negated Y scale, so it is mirrored relative to the
                // end arrowhead, which scales by width on both axes.
                arrowMatrix.scale(width, -width, 1);
                arrowMatrix.rotate((float) AngleMath.toRadians(alpha), 1);
                arrowMatrix.translate(point0.getX(), point0.getY(), 1);

                content.addElement(arrowMatrix);
                renderArrowhead(content, content.getPen().getStartArrowhead(), strokeWeight / width);
                content.applyStyles();
            }

            if (content.getPen().getEndArrowhead() != null) {
                int index = points.length;
                // The last two points give the end direction, again pointing outward past the
                // final point.
                PathPoint point0 = points[index - 1];
                PathPoint point1 = points[index - 2];

                double alpha = ExtendedMath.atan2(point0.getY() - point1.getY(), point0.getX() - point1.getX());
                Matrix2 arrowMatrix = new Matrix2();
                arrowMatrix.scale(width, width, 1);
                arrowMatrix.rotate((float) AngleMath.toRadians(alpha), 1);
                arrowMatrix.translate(point0.getX(), point0.getY(), 1);

                content.addElement(arrowMatrix);
                renderArrowhead(content, content.getPen().getEndArrowhead(), strokeWeight / width);
                content.applyStyles();
            }
        }
    }

    /**
     * Builds the arrowhead path without trims. Closed parts are filled with a solid brush in the
     * current pen's colour, looked up through the image cache; open parts are stroked with a new
     * pen of that colour and the given weight. resetState comes before each part so fill and
     * stroke settings don't mix.
     */
    private static void renderArrowhead(PageContent content, StrokedPath arrowhead, float strokeWeight) {
        PathFigureBuilder builder = new PathFigureBuilder(arrowhead, 0, 0);
        builder.buildFigures();

        if (builder.getClosedFigures() != null) {
            content.resetState();
            content.setBrush(new SolidBrush2((DrawingColor) content.getImageCache().get(content.getPen().getColor())));
            content.addStateOperation(builder.getClosedFigures());
        }
        if (builder.getPolylines() != null) {
            content.resetState();
            content.setPen(new Pen2((DrawingColor) content.getImageCache().get(content.getPen().getColor()), strokeWeight));
            content.addStateOperation(builder.getPolylines());
        }
    }
}
