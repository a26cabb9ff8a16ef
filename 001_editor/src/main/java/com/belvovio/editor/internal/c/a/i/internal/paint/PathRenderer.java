/*
 * Renders a CMX path. It builds closed figures and polylines with PathFigureBuilder, reports the
 * bounds of the closed figures through renderObject, and adds both paths with addWithFill. It then
 * draws arrowheads at either end under their own matrices. When spec.a() is true and spec.b() is
 * present, it adds the closed figures again with addWithFillAndStroke and renders spec.b() as a
 * container. Line ends are pulled in by the arrowheads' offsets before the figures are built.
 */
package com.belvovio.editor.internal.c.a.i.internal.paint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.binary.AngleConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.GeometryBuilder;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.renderers.CmxRenderer;
import com.belvovio.editor.internal.c.a.i.internal.renderers.SpecRenderer;

/**
    Draws path on graphics
*/
public class PathRenderer extends SpecRenderer<CmxPathSpec>
{

    /**
        Create path renderer
    
         @param spec Path specification.
    */
    public PathRenderer(CmxPathSpec spec)
    {
        super(spec);
    }

    @Override
    public void render(CmxRenderer renderer)
    {
        float startOffset = 0;
        float endOffset = 0;
        // Offsets stay 0 when reparentContent() is null or an arrowhead is absent; e.g. a line
        // width of 0.5 gives arrowSize 1, so an arrow offset of 3 passes 3 to the builder for that
        // end.
        if (renderer.reparentContent() != null)
        {
            final float arrowSize = renderer.reparentContent().getLineWidth() * 2;
            if (renderer.reparentContent().getStartArrowhead() != null)
                startOffset = renderer.reparentContent().getStartArrowhead().getArrowOffset() * arrowSize;
            if (renderer.reparentContent().getEndArrowhead() != null)
                endOffset = renderer.reparentContent().getEndArrowhead().getArrowOffset() * arrowSize;
        }

        // render figures...
        PathFigureBuilder builder = new PathFigureBuilder(spec, startOffset, endOffset);
        builder.buildFigures();

        // render closed figures
        if (builder.getClosedFigures() != null)
        {
            final GeometryBuilder layout = new GeometryBuilder();
            // The cast assumes the builder's Path2 is a VisualElement; buildPath returns its
            // bounds, which are copied into the RectangleF type that renderObject takes.
            RectangleF2 bounds = layout.buildPath((VisualElement) builder.getClosedFigures());
            renderer.renderObject(new RectangleF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));

            // add closed figures to graphics path
            renderer.addWithFill(builder.getClosedFigures());
        }
        else
        {
            // renderObject is called once in either branch, with an empty rectangle when the path
            // has only open polylines.
            renderer.renderObject(RectangleF.getEmpty());
        }
        // render polylines
        if (builder.getPolylines() != null)
        {
            // add polylines to graphics path
            renderer.addWithFill(builder.getPolylines());
        }

        // render arrowheads
        CmxPathPointSpec[] points = spec.getPoints();
        // Arrowheads need at least two points to get a direction.
        if (renderer.reparentContent() != null && points.length >= 2)
        {
            final float arrowSize = renderer.reparentContent().getLineWidth() * 2;
            final float lineWidth = renderer.getPenWidth();
            CmxPathPointSpec point1;
            CmxPathPointSpec point2;
            double angle;
            Matrix2 matrix;

            // draw start arrowhead
            if (renderer.reparentContent().getStartArrowhead() != null)
            {
                point1 = points[0];
                point2 = points[1];
                // Angle of the vector from the second point to the first, which points outward
                // from the path at its start.
                angle = MathUtils.atan2(point1.getY() - point2.getY(), point1.getX() - point2.getX());
                // try to apply transformation to graphics path
                matrix = new Matrix2();
                // The arrow geometry is scaled by arrowSize, mirrored in y only for the start
                // arrowhead, turned to the converted segment angle and moved to the end point.
                matrix.scale(arrowSize, -arrowSize, 1);
                matrix.rotate((float)AngleConverter.convert(angle), 1);
                matrix.translate(point1.getX(), point1.getY(), 1);
                renderer.addPathOperation(matrix);
                // The pen width is divided by arrowSize to cancel the matrix scale; e.g. a pen
                // width of 1 with arrowSize 2 passes 0.5.
                drawArrowhead(renderer, renderer.reparentContent().getStartArrowhead(), lineWidth / arrowSize);
                renderer.applyStyles();
            }
            // draw end arrowhead
            if (renderer.reparentContent().getEndArrowhead() != null)
            {
                point1 = points[points.length - 1];
                // The same construction is used at the other end, from the next-to-last point
                // toward the last, without the y mirror.
                point2 = points[points.length - 2];
                angle = MathUtils.atan2(point1.getY() - point2.getY(), point1.getX() - point2.getX());
                // try to apply transformation to graphics path
                matrix = new Matrix2();
                matrix.scale(arrowSize, arrowSize, 1);
                matrix.rotate((float)AngleConverter.convert(angle), 1);
                matrix.translate(point1.getX(), point1.getY(), 1);
                renderer.addPathOperation(matrix);
                drawArrowhead(renderer, renderer.reparentContent().getEndArrowhead(), lineWidth / arrowSize);
                renderer.applyStyles();
            }
        }

        // render the nested container
        if (spec.a() && spec.b() != null)
        {
            // A null matrix is pushed, so the closed figures and spec.b() are added without a
            // transform until applyStyles.
            renderer.addPathOperation((Matrix2)null);
            renderer.addWithFillAndStroke(builder.getClosedFigures());
            renderContainer(renderer, spec.b());
            renderer.applyStyles();
        }
    }

    /**
        Draws arrowheads
    
         @param renderer The Cmx renderer to use to render the arrowhead
         @param arrow The arrowhead specification
         @param penWidth The pen width
    */
    private static void drawArrowhead(CmxRenderer renderer, CmxArrowSpec arrow, float penWidth)
    {
        // The arrow spec is built as a path with no offsets; closed parts are filled with a solid
        // brush and open parts are stroked with a pen, both in the reparentContent() color looked
        // up in the renderer's color cache.
        PathFigureBuilder builder = new PathFigureBuilder(arrow, 0, 0);
        builder.buildFigures();
        if (builder.getClosedFigures() != null)
        {
            renderer.reset();
            // set brush according to the arrow color
            renderer.setBrush(
                new SolidBrush2((Color2) renderer.getColorCache().get(renderer.reparentContent().getColor())));
            // render arrowhead
            renderer.addWithFill(builder.getClosedFigures());
        }
        if (builder.getPolylines() != null)
        {
            renderer.reset();
            // set pen according to the arrow color and line width
            renderer.setPen(new
                Pen2((Color2) renderer.getColorCache().get(renderer.reparentContent().getColor()), penWidth));
            // add polylines to graphics path
            renderer.addWithFill(builder.getPolylines());
        }
    }
}
