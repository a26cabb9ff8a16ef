/*
 * Turns a page's element tree into stroke path images (Image2). A visitor walks the tree, keeping
 * stacks of transforms, figure closed flags and stroke definitions. It maps each polyline or
 * Bezier segment through the current transform and feeds it to a PathBuilder. The builder joins
 * one figure's points into a path record, and packs pending records with the current stroke into
 * an Image2 whenever a canvas or path shape is entered or left. Styled text is first rebuilt as
 * path shapes and then walked the same way. collectPaths must be the entry point, since it sets up
 * the stacks before traversal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxfexport;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.AbortSignal;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.StrokeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Each visit/visitAlt pair acts as entering and leaving one element: whatever visit pushes, the
 * matching visitAlt pops, so the stacks stay balanced across the tree.
 */
public class PathCollector extends ElementVisitor
{
    /**
     * Two-level buffer: pointSets gathers the point arrays of the figure in progress, and
     * pathRecords holds finished figures until the next build turns them into one image.
     */
    public static class PathBuilder
    {
        private final ObjectList<Point3D[]> pointSets = new ObjectList<Point3D[]>();
        private final ObjectList<PathRecord> pathRecords = new ObjectList<PathRecord>();
        /**
         * Points are already in output space when stored, since each is mapped through aScale
         * here. A shape that is neither a Bezier nor a polyline adds nothing.
         */
        public final void addSegment(Shape2 shape, Matrix2 aScale, byte renderMode)
        {
            if (TypeHelper.isInstance(shape, BezierSegment3.class))
            {
                BezierSegment3 sg = (BezierSegment3)shape;
                Point3D p1 = toPointRecord(aScale.transformPoint(sg.getPoints().getFirst()));
                Point3D p2 = toPointRecord(aScale.transformPoint(sg.getPoints().getSecond()));
                Point3D p3 = toPointRecord(aScale.transformPoint(sg.getPoints().getThird()));
                Point3D p4 = toPointRecord(aScale.transformPoint(sg.getPoints().getFourth()));
                // The curve is stored as a sampled polyline whose point count comes from
                // renderMode, not as control points.
                pointSets.addItem(sampleCurve(renderMode, p1, p2, p3, p4));
            }

            if (TypeHelper.isInstance(shape, PolyLineSegment.class))
            {
                PolyLineSegment sg = (PolyLineSegment)shape;
                ObjectList<Point3D> points = new ObjectList<Point3D>();
                Iterator iterator = sg.getPoints().iterator();
                try
                {
                    while (iterator.hasNext())
                        points.addItem(toPointRecord(aScale.transformPoint((PointF2)iterator.next())));
                }
                finally
                {
                    // The iterator is disposed whenever it implements Disposable, even if a
                    // transform throws partway through.
                    if (TypeHelper.implementsInterface(iterator, Disposable.class))
                        ((Disposable)iterator).dispose();
                }

                pointSets.addItem(points.toArray(new Point3D[0]));
            }
        }

        /**
         * Concatenates every pending segment into a single record, so a figure made of several
         * segments becomes one continuous point list.
         */
        public final void flush(boolean closed)
        {
            // With nothing pending no record is made, so back-to-back flushes from nested figure
            // events do not create empty paths.
            if (pointSets.size() > 0)
            {
                ObjectList<Point3D> pitems = new ObjectList<Point3D>();
                Iterator iterator = pointSets.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        Point3D[] pi = (Point3D[])iterator.next();
                        for (Point3D p : pi)
                            pitems.addItem(p);
                    }
                }
                finally
                {
                    if (TypeHelper.implementsInterface(iterator, Disposable.class))
                        ((Disposable)iterator).dispose();
                }

                PathRecord record = new PathRecord(pitems.toArray(new Point3D[0]), closed);
                pathRecords.addItem(record);
                pointSets.clear();
            }
        }

        /**
         * Flushes the open figure first, so its points join this image, and then empties
         * pathRecords so the next build starts fresh.
         */
        public final Image2 build(Matrix2 scaleMatrix, StrokeDefinition style, boolean closed)
        {
            flush(closed);
            // With no records this returns null, and callers add that result to their list as is.
            if (pathRecords.size() > 0)
            {
                // The stroke width is scaled by the smaller axis length of the matrix. For
                // example, M11=3 and M21=4 give mk=5, M22=2 and M12=0 give mh=2, so the scale is 2
                // and a width of 1.5 becomes 3.
                double mk = ExtendedMath.sqrt(((double) scaleMatrix.getM11() * scaleMatrix.getM11()) + ((double) scaleMatrix.getM21() * scaleMatrix.getM21()));
                double mh = ExtendedMath.sqrt(((double) scaleMatrix.getM22() * scaleMatrix.getM22()) + ((double) scaleMatrix.getM12() * scaleMatrix.getM12()));
                float scale = (float) ExtendedMath.min(mk, mh);
                // The width is changed on the passed StrokeStyle object itself, so the stack entry
                // that supplied it sees the new value too.
                style.getStyle().setWidth(style.getStyle().getWidth() * scale);
                Image2 image = new Image2(pathRecords.toArray(new PathRecord[0]), style);
                pathRecords.clear();
                return image;
            }
            else return null;
        }

        private static Point3D toPointRecord(PointF2 pointF2)
        {
            return new Point3D(pointF2.getX(), pointF2.getY());
        }

        /**
         * Returns renderMode points, with the ends exactly at p1 and p4. With renderMode 4, the
         * inner points are at t=1/3 and t=2/3. With 0 the first store throws, and with 1 the
         * single slot ends up holding p4.
         */
        private static Point3D[] sampleCurve(byte renderMode, Point3D p1, Point3D p2, Point3D p3, Point3D p4)
        {
            // The byte is read as unsigned, so values above 127 still give counts up to 255.
            Point3D[] points = new Point3D[renderMode & 0xFF];
            points[0] = new Point3D(p1.getX(), p1.getY());
            points[points.length - 1] = new Point3D(p4.getX(), p4.getY());
            for (int i = 1; i < (renderMode & 0xFF) - 1; i++)
            {
                double t = i / ((renderMode & 0xFF) - 1.0);
                points[i] = new Point3D(cubicBezier(t, p1.getX(), p2.getX(), p3.getX(), p4.getX()), cubicBezier(t, p1.getY(), p2.getY(), p3.getY(), p4.getY()));
            }

            return points;
        }

        /**
         * Bernstein form of a cubic Bezier on one coordinate. For example, t=0.5 with a=0, b=0,
         * c=1, d=1 gives 0+0+0.375+0.125=0.5.
         */
        private static double cubicBezier(double t, double a, double b, double c, double d)
        {
            double tMinus1 = 1 - t;
            double tMinus1Square = tMinus1 * tMinus1;
            double tSquare = t * t;
            return (a * (tMinus1Square * tMinus1)) + (b * (3 * tMinus1Square * t)) + (c * (3 * tMinus1 * tSquare)) + (d * (tSquare * t));
        }
    }

    /**
     * Shared by all visit methods: segments go in as they are visited, and an image comes out at
     * each shape boundary.
     */
    private final PathBuilder builder = new PathBuilder();
    /**
     * Built images in traversal order; this becomes the result of collectPaths.
     */
    private final ObjectList<Image2> paths = new ObjectList<Image2>();
    private final StrokeSettings context;
    /**
     * True only while a StyledText's rebuilt shapes are being walked, which changes the Bezier
     * sample count.
     */
    private boolean inPattern = false;

    public PathCollector(StrokeSettings context)
    {
        this.context = context;
    }

    /**
     * The page is changed in place, because initialize moves its elements under a new root canvas
     * before traversal.
     */
    public final Image2[] collectPaths(Page2 dxfPage)
    {
        initialize(dxfPage);

        try {
            dxfPage.accept(this);
        } catch (AbortSignal abortSignal) {
            // Traversal was stopped; the paths gathered so far are returned.
        }

        // Entries come from build, so the array can hold null where a boundary had no pending
        // records.
        return paths.toArray(new Image2[0]);
    }

    @Override
    public void visitAlt(Page2 e)
    {

    }

    @Override
    public void visitOther(Page2 e)
    {
        // Closes out any records still pending under the current matrix and stroke.
        paths.addItem(builder.build(currentMatrix, this.stateStack.peek(), flagStack.peek()));
    }

    @Override
    public void visit(CanvasElement e)
    {
        // Build happens before pushing the new transform, so the pending points get a width scale
        // from the matrix they were mapped with.
        paths.addItem(builder.build(currentMatrix, stateStack.peek(), flagStack.peek()));
        if (e.getTransform() != null)
            pushMatrix(e.getTransform());
    }

    @Override
    public void visitAlt(CanvasElement e)
    {
        paths.addItem(builder.build(this.currentMatrix, this.stateStack.peek(), this.flagStack.peek()));
        // The matrix is popped only when the element has a transform, mirroring the push on entry
        // and keeping matrixStack in step with the tree.
        if (e.getTransform() != null)
            popMatrix();
    }

    @Override
    public void visit(PathShape e)
    {
        paths.addItem(builder.build(this.currentMatrix, this.stateStack.peek(), this.flagStack.peek()));
        if (e.getTransform() != null)
            pushMatrix(e.getTransform());

        // A new stroke definition is pushed after the flush, so earlier points keep the outer
        // stroke.
        pushState(e);
    }

    @Override
    public void visitAlt(PathShape e)
    {
        paths.addItem(builder.build(this.currentMatrix, this.stateStack.peek(), this.flagStack.peek()));
        if (e.getTransform() != null)
            popMatrix();

        popState();
    }

    @Override
    public void visit(PathFigure e)
    {
        // Pending points from before this figure are closed out with the enclosing figure's flag,
        // and only then is this figure's own flag pushed.
        builder.flush(this.flagStack.peek());
        this.flagStack.push(e.isClosed());
    }

    @Override
    public void visitAlt(PathFigure e)
    {
        // The figure's points become one record using its own closed flag, which is still on top
        // until the pop.
        builder.flush(this.flagStack.peek());
        this.flagStack.pop();
    }

    @Override
    public void visit(PolyLineSegment e)
    {
        // The sample count is read per segment, so curves inside styled text can use a different
        // density.
        this.builder.addSegment(e, this.currentMatrix, this.currentRenderMode());
    }

    @Override
    public void visit(BezierSegment3 e)
    {
        this.builder.addSegment(e, this.currentMatrix, this.currentRenderMode());
    }

    @Override
    public void visit(StyledText e)
    {
        // The flag is cleared after the rebuilt shape has been fully visited, so it covers only
        // that text's segments.
        inPattern = true;
        buildPattern(e).accept(this);
        inPattern = false;
    }

    /**
     * Resets the stacks for a fresh traversal and rewrites the page's element list.
     */
    private void initialize(Page2 dxfPage)
    {
        this.matrixStack = new ObjectList<Matrix2>();
        this.flagStack = new CssNodeStack<Boolean>();
        this.stateStack = new CssNodeStack<StrokeDefinition>();
        // Base entries let peek work at top level: the figure flag is not closed, and the stroke
        // has width 0, black colour and no brush.
        this.flagStack.push(false);
        this.stateStack.push(new StrokeDefinition(new StrokeStyle(0, DrawingColor.Black, null), null));

        // Root element flips the Y axis of the page.
        CanvasElement root = new CanvasElement();
        // With this matrix, y becomes pageY − y. For example, on a page with Y of 800, a point at
        // y=100 maps to y=700.
        root.setMatrix(new Matrix2(1, 0, 0, -1, 0, dxfPage.getY()));
        for (int i = 0; i < dxfPage.getElementCount(); i++)
            root.addChild(dxfPage.getElement(i));
        dxfPage.clearElements();
        dxfPage.setCanvas(root);
    }

    // Number of points used when sampling a Bezier curve.
    private byte currentRenderMode()
    {
        // Inside styled text with the context disabled, a fixed 4 samples are used; in every other
        // case the count is the context width.
        if (inPattern && !context.isEnabled())
            return 4;
        return context.getWidth();
    }

    /**
     * Transforms from entered elements, outermost first; currentMatrix is always rebuilt from this
     * list.
     */
    private ObjectList<Matrix2> matrixStack;
    private CssNodeStack<Boolean> flagStack;
    private CssNodeStack<StrokeDefinition> stateStack;
    private Matrix2 currentMatrix = new Matrix2();

    /**
     * Instead of combining incrementally, the current matrix is recomposed from a fresh Matrix2
     * over the whole stack, from the last entry to the first.
     */
    private void pushMatrix(Matrix2 matrix)
    {
        this.matrixStack.addItem(matrix);
        this.currentMatrix = new Matrix2();
        for (int tx=this.matrixStack.size()-1; tx>=0; tx--)
            this.currentMatrix.multiply(this.matrixStack.get_Item(tx), 1);
    }

    private void popMatrix()
    {
        // Drops the innermost transform and recomposes in the same order as pushMatrix, so push
        // then pop restores an equal matrix.
        this.matrixStack.removeAt(this.matrixStack.size()-1);
        Matrix2 rv = new Matrix2();
        for (int tx=this.matrixStack.size()-1; tx>=0; tx--)
            rv.multiply(this.matrixStack.get_Item(tx), 1);
        this.currentMatrix = rv;
    }

    /**
     * Inherits the parent definition and overrides only what the shape supplies. A solid fill
     * colour sets the brush and the stroke colour, while keeping the inherited width and dashes.
     */
    private void pushState(PathShape e)
    {
        StrokeDefinition aprev = this.stateStack.peek();
        StrokeStyle style = aprev.getStyle();
        Brush brush = aprev.getBrush();
        if (e != null && e.getBrush() != null && TypeHelper.isInstance(e.getBrush(), SolidBrush2.class) && ((SolidBrush2)e.getBrush()).getColor() != null)
        {
            brush = new Brush(((SolidBrush2)e.getBrush()).getColor());
            style = new StrokeStyle(style.getWidth(), ((SolidBrush2)e.getBrush()).getColor(), style.getDashArray());
        }

        // A pen with a coloured brush replaces the whole stroke (width, colour and dash array),
        // taking precedence over the fill colour set above.
        if (e != null && e.getPen() != null && e.getPen().getBrush() != null && ((SolidBrush2)e.getPen().getBrush()).getColor() != null)
        {
            style = new StrokeStyle(e.getPen().getWidth(), ((SolidBrush2)e.getPen().getBrush()).getColor(), e.getPen().getDashArray());
        }

        if (e != null && e.getBrush() != null && TypeHelper.isInstance(e.getBrush(), SolidBrush2.class) && ((SolidBrush2)e.getBrush()).getColor() != null)
        {
            brush = new Brush(((SolidBrush2)e.getBrush()).getColor());
        }

        this.stateStack.push(new StrokeDefinition(style, brush));
    }

    private void popState()
    {
        stateStack.pop();
    }

    /**
     * Turns text into a path shape whose children hold only closed figures of polylines and Bezier
     * segments, already mapped through the text's transform and origin.
     */
    private static PathShape buildPattern(StyledText pattern)
    {
        PathShape gs = PathShape.fromShape(pattern);
        // The pen's brush comes from the end cap and its width is 0, while the fill comes from the
        // start cap only when that is a solid brush.
        Pen2 pen = new Pen2(pattern.getEndCap().getBrush(), 0);
        SolidBrush2 brush = null;
        if (TypeHelper.isInstance(pattern.getStartCap(), SolidBrush2.class))
            brush = new SolidBrush2(((SolidBrush2)pattern.getStartCap()).getColor());

        // Starts from identity, or a copy of the style matrix, so the translation below never
        // changes the text's own matrix.
        Matrix2 transform = new Matrix2(1, 0, 0, 1, 0, 0);
        Matrix2 m2d = pattern.getStyle();
        if (m2d != null)
            transform = new Matrix2(m2d.getM11(), m2d.getM12(), m2d.getM21(), m2d.getM22(), m2d.getOffsetX(), m2d.getOffsetY());

        if (pattern.getOrigin() != null)
            transform.translate(pattern.getOrigin().getX(), pattern.getOrigin().getY(), 0);
        PathShape result = new PathShape();
        result.setPen(pen);
        result.setBrush(brush);
        int count=gs.getChildCount();
        for (int i=0; i<count; i++)
        {
            PathShape shape = (PathShape)gs.getChild(i);
            Matrix2 childTrans = shape.getTransform().copy();
            // Each glyph is shifted up by the font size divided by its own vertical scale. For
            // example, size 12 with M22 0.5 gives −24.
            childTrans.translate(0, -pattern.getFont().getSize() / childTrans.getM22());
            childTrans.multiply(transform, 1);
            PathShape child = new PathShape();
            child.setPen(pen);
            child.setBrush(brush);
            int figureCount = shape.getChildCount();
            for (int j=0; j<figureCount; j++)
            {
                PathFigure figure = (PathFigure)shape.getChild(j);
                PathFigure outputFigure = new PathFigure();
                // Every rebuilt figure is marked closed, whatever the source figure said.
                outputFigure.setClosed(true);
                ObjectList<Point3D> accPoints = new ObjectList<Point3D>();
                for (int k=0; k<figure.getSegmentCount(); k++)
                {
                    if (TypeHelper.isInstance(figure.getSegment(k), PolyLineSegment.class))
                    {
                        Iterator iterator = ((PolyLineSegment)figure.getSegment(k)).getPoints().iterator();
                        try
                        {
                            while (iterator.hasNext())
                                accPoints.addItem(toPointRecord(childTrans.transformPoint(toPoint(Point3D.fromPoint2F((PointF2)iterator.next())))));
                        }
                        finally
                        {
                            if (TypeHelper.implementsInterface(iterator, Disposable.class))
                                ((Disposable)iterator).dispose();
                        }
                    }

                    // At a Bezier, the current polyline run is ended at the curve's start point,
                    // and then the curve is emitted whole. The next run starts from the curve's
                    // end point, so segments stay joined.
                    if (TypeHelper.isInstance(figure.getSegment(k), BezierSegment3.class))
                    {
                        BezierSegment3 bezierSegment = (BezierSegment3)figure.getSegment(k);
                        accPoints.addItem(toPointRecord(childTrans.transformPoint(bezierSegment.getPoints().getFirst())));
                        if (accPoints.size() > 1)
                            outputFigure.addSegment(new PolyLineSegment(toPoints(accPoints.toArray(new Point3D[0]))));

                        accPoints.clear();
                        accPoints.addItem(toPointRecord(childTrans.transformPoint(bezierSegment.getPoints().getFirst())));
                        accPoints.addItem(toPointRecord(childTrans.transformPoint(bezierSegment.getPoints().getSecond())));
                        accPoints.addItem(toPointRecord(childTrans.transformPoint(bezierSegment.getPoints().getThird())));
                        accPoints.addItem(toPointRecord(childTrans.transformPoint(bezierSegment.getPoints().getFourth())));
                        outputFigure.addSegment(new BezierSegment3(toPoints(accPoints.toArray(new Point3D[0]))));

                        accPoints.clear();
                        accPoints.addItem(toPointRecord(childTrans.transformPoint(bezierSegment.getPoints().getFourth())));
                    }
                }

                // Trailing polyline points are emitted only when they form at least one line, i.e.
                // two points.
                if (accPoints.size() > 1)
                    outputFigure.addSegment(new PolyLineSegment(toPoints(accPoints.toArray(new Point3D[0]))));

                child.addFigure(outputFigure);
            }

            result.addChild(child);
        }

        return result;
    }

    private static Point3D toPointRecord(PointF2 pointF2)
    {
        return new Point3D(pointF2.getX(), pointF2.getY());
    }

    private static PointF2 toPoint(Point3D p)
    {
        // Narrowing to float can lose precision on large coordinates.
        return new PointF2((float) p.getX(), (float) p.getY());
    }

    private static PointF2[] toPoints(Point3D[] p3Ds)
    {
        PointF2[] result = new PointF2[p3Ds.length];
        for (int i=0; i<result.length; i++)
            result[i] = toPoint(p3Ds[i]);
        return result;
    }
}
