/*
 * Builds a tree of vector visual elements: a page root holding a content root, to which drawing
 * calls append Path2 operations, text fragments and image composites. Drawing works in two modes
 * chosen by pathOpen. In immediate mode each shape becomes its own Path2, gets pens and brushes
 * from the abstract getters, and is stamped with a copy of the graphics state's combined
 * transform. After beginPath, figures build up in currentPath and are committed into
 * pendingOperations with the transform baked into their coordinates; endFill, endStroke or
 * endFillAndStroke then attach pen and brush and flush the group to the content root. The
 * graphicsState field is read throughout but never assigned in this class.
 */
package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.copy.Cloner;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for different canvas classes that can draw vector objects somewhere.
 */
public abstract class VectorCanvas extends DisposableObject {

    /**
     * Used both to copy a fresh CanvasShape as the content root and to copy the source's pruned
     * page tree in the copy constructor.
     */
    protected final Cloner nodeFactory;

    /**
     * Figure under construction while a path is open. It is null between commits, and ensurePath
     * creates it lazily.
     */
    protected PathFigure currentPath;
    /**
     * Group of committed figures. beginPath creates it; flushOperations and clearState set it back
     * to null, and the end methods do nothing while it is null.
     */
    protected Path2 pendingOperations;
    /**
     * Top of the tree returned by getOptimizedRoot. The content root is one of its children.
     */
    protected CanvasShape pageRoot;
    /**
     * Node that receives new drawing. reparentContent can swap it for a fresh sibling under the
     * same parent.
     */
    protected CanvasShape contentRoot;
    protected GraphicsState graphicsState;
    /**
     * Selects the mode: true means figures go into currentPath and pendingOperations, false means
     * each call adds its own node at once.
     */
    protected boolean pathOpen;
    /**
     * Source of the text replacement mapping applied by drawText.
     */
    private VectorRasterizationOptions rasterOptions;

    /**
     * The content root is a nodeFactory copy of an empty shape and is attached under a new page
     * root, so getOptimizedRoot sees it as a child.
     */
    protected VectorCanvas(Cloner nodeFactory, VectorRasterizationOptions rasterOptions) {
        this.nodeFactory = nodeFactory;
        this.contentRoot = this.nodeFactory.copy(new CanvasShape());
        this.pageRoot = new CanvasShape();
        this.pageRoot.addChild(this.contentRoot);
        this.rasterOptions = rasterOptions;
    }

    /**
     * Takes the source's optimized root, which also prunes empty composites from the source's own
     * page root, and places a copy of it under a new page root.
     */
    protected VectorCanvas(VectorCanvas source) {
        this.nodeFactory = source.nodeFactory;
        this.contentRoot = nodeFactory.copy(source.getOptimizedRoot());
        this.pageRoot = new CanvasShape();
        this.pageRoot.addChild(this.contentRoot);
    }

    /**
     * Creates a Path2 visualization for a text fragment.
     *
     * @param f text fragment to visualize
     * @param color color to use for visualization
     * @return path operation
     */
    public static Path2 createTextOperation(TextFragment2 f, Color2 color) {
        // The visualization is only the fragment's bounding rectangle filled with a solid brush of
        // the given colour.
        Path2 r = Path2.fromRect(f.getBoundsRect());
        r.setBrush(new SolidBrush2(color));
        return r;
    }

    /**
     * Each mapping entry is applied to the result of the previous one, in HashMap iteration order,
     * which is unspecified. Entries with overlapping keys can therefore chain. For example, the
     * mapping "a"→"b" turns "cat" into "cbt". A null or empty mapping returns the text unchanged.
     */
    protected final String applyTextReplacements(String text) {
        HashMap<String, String> replaceTextMapping = this.rasterOptions.getReplaceTextMapping();
        if (replaceTextMapping != null && !replaceTextMapping.isEmpty()) {
            for (Map.Entry<String, String> mapping : replaceTextMapping.entrySet()) {
                text = StringHelper.replace(text, mapping.getKey(), mapping.getValue());
            }
        }
        return text;
    }

    public final GraphicsState getGraphicsState() {
        return graphicsState;
    }

    public final CanvasShape getContentRoot() {
        return contentRoot;
    }

    public final VectorRasterizationOptions getRasterOptions() {
        return this.rasterOptions;
    }

    public final void setRasterOptions(VectorRasterizationOptions value) {
        this.rasterOptions = value;
    }

    /**
     * Builds a zero-length line from the point to itself. When a path is open, the point is also
     * appended to currentPath as a one-point polyline; the addPath call follows in both modes.
     */
    public void addPoint(PointF point) {
        if (this.pathOpen) {
            ensurePath();
            currentPath.addPolyline(new PointF2[]{GeometryConverter.toFloatPoint(point)});
        }
        addPath(PathFigure.fromLine(GeometryConverter.toFloatPoint(point), GeometryConverter.toFloatPoint(point)));
    }

    public void addLine(PointF point1, PointF point2) {
        if (this.pathOpen) {
            ensurePath();
            currentPath.addPolyline(GeometryConverter.toFloatPoints(new PointF[]{point1, point2}));
        } else {
            addPath(PathFigure.fromLine(GeometryConverter.toFloatPoint(point1), GeometryConverter.toFloatPoint(point2)));
        }
    }

    /**
     * In path mode this replaces currentPath, so any uncommitted figure is dropped. Otherwise the
     * rectangle is added with the outline pen and the clip brush.
     */
    public final void fillRectangle3(RectangleF rect) {
        if (this.pathOpen) {
            this.currentPath = PathFigure.fromRect(GeometryConverter.toFloatRectangle(rect));
        } else {
            addPathWithStrokeAndClip(PathFigure.fromRect(GeometryConverter.toFloatRectangle(rect)));
        }
    }

    /**
     * Same path-mode behaviour as fillRectangle3. In immediate mode only the clip brush is set,
     * with no pen.
     */
    public final void strokeRectangle(RectangleF rect) {
        if (this.pathOpen) {
            this.currentPath = PathFigure.fromRect(GeometryConverter.toFloatRectangle(rect));
        } else {
            addPathWithClip(PathFigure.fromRect(GeometryConverter.toFloatRectangle(rect)));
        }
    }

    /**
     * This method ignores pathOpen and always adds immediately. The corner box r, of cornerSize,
     * visits the four corners in turn: top-left at 180°, top-right with x = right − width at 270°,
     * bottom-right with y = bottom − height at 0°, and bottom-left with x = left at 90°. Each
     * corner sweeps 90°. For rect (0,0,100,50) and corners 10×10, the boxes sit at (0,0), (90,0),
     * (90,40) and (0,40). An empty corner size falls back to a plain rectangle.
     */
    public final void addRoundedRectangle(RectangleF rect, SizeF cornerSize) {
        RectangleF r = new RectangleF(rect.getLocation(), cornerSize);
        Path2 operation = new Path2();
        if (cornerSize.isEmpty()) {
            operation.addChild(PathFigure.fromRect(GeometryConverter.toFloatRectangle(rect)));
            addWithFillAndStroke(operation);
            return;
        }

        // Calculate positions of bezier curves' points for four rounded corners
        PathFigure path = new PathFigure();
        path.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(r), 180, 90));
        r.setX(rect.getRight() - r.getWidth());
        path.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(r), 270, 90));
        r.setY(rect.getBottom() - r.getHeight());
        path.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(r), 0, 90));
        r.setX(rect.getLeft());
        path.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(r), 90, 90));
        path.setClosed(true);

        operation.addChild(path);
        addWithFillAndStroke(operation);
    }

    /**
     * Equal start and end points give a full ellipse. Otherwise the angles come from
     * ArcAngleCalculator, which receives the state's opacity value as its orientation argument: 1
     * yields a negative sweep, and any other value yields a non-negative one.
     */
    public final void addArc(Rectangle bounds, Point start, Point end) {
        PathFigure path = new PathFigure();
        if (Point.op_Inequality(start, end)) {
            float f_startAngle = 0;
            float f_sweepAngle = 0;
            float[] startAngle = {f_startAngle};
            float[] sweepAngle = {f_sweepAngle};
            ArcAngleCalculator.calculateArcAngles(RectangleF.to_RectangleF(bounds), Point.to_PointF(start),
                    Point.to_PointF(end), this.graphicsState.getOpacity(), startAngle, sweepAngle);
            path.addCurves(new TransformBase(RectangleF2.fromRectangle(GeometryConverter.toDoubleRectangle(bounds)), startAngle[0], sweepAngle[0]));
        } else {
            path.addCurves(new TransformBase(RectangleF2.fromRectangle(GeometryConverter.toDoubleRectangle(bounds))));
        }
        addPath(path);
    }

    /**
     * Path mode appends the arc to the open figure without committing it. Immediate mode wraps the
     * arc in its own figure and adds it with the fill pen.
     */
    public final void addArcSegment(RectangleF rect, float startAngle, float sweepAngle) {
        if (this.pathOpen) {
            ensurePath();
            TransformBase curve1 = new TransformBase(GeometryConverter.toFloatRectangle(rect), startAngle, sweepAngle);
            this.currentPath.addCurves(curve1);
        } else {
            PathFigure path = new PathFigure();
            path.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(rect), startAngle, sweepAngle));
            addPath(path);
        }
    }

    /**
     * Always immediate, and drawn with the outline pen and the clip brush whatever pathOpen is.
     */
    public final void addEllipse(RectangleF rect) {
        PathFigure path = new PathFigure();
        path.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(rect)));
        addPathWithStrokeAndClip(path);
    }

    /**
     * When the points differ, the arc figure is closed, which joins its ends with a chord. Equal
     * points give a full ellipse.
     */
    public final void strokeArc(Rectangle bounds, Point start, Point end) {
        PathFigure path = new PathFigure();
        if (Point.op_Inequality(start, end)) {
            float f_startAngle = 0;
            float f_sweepAngle = 0;
            float[] startAngle = {f_startAngle};
            float[] sweepAngle = {f_sweepAngle};
            ArcAngleCalculator.calculateArcAngles(RectangleF.to_RectangleF(bounds), Point.to_PointF(start),
                    Point.to_PointF(end), this.graphicsState.getOpacity(), startAngle, sweepAngle);
            path.addCurves(new TransformBase(RectangleF2.fromRectangle(GeometryConverter.toDoubleRectangle(bounds)), startAngle[0], sweepAngle[0]));
            path.setClosed(true);
        } else {
            path.addCurves(new TransformBase(RectangleF2.fromRectangle(GeometryConverter.toDoubleRectangle(bounds))));
        }
        addPathWithStrokeAndClip(path);
    }

    /**
     * When the points differ, the local path is left unused and the wedge is drawn by
     * addArcAroundCenter instead.
     */
    public final void fillArc(Rectangle bounds, Point start, Point end) {
        PathFigure path = new PathFigure();
        if (Point.op_Inequality(start, end)) {
            float f_startAngle = 0;
            float f_sweepAngle = 0;
            float[] startAngle = {f_startAngle};
            float[] sweepAngle = {f_sweepAngle};
            ArcAngleCalculator.calculateArcAngles(RectangleF.to_RectangleF(bounds), Point.to_PointF(start),
                    Point.to_PointF(end), this.graphicsState.getOpacity(), startAngle, sweepAngle);
            addArcAroundCenter(RectangleF.to_RectangleF(bounds), startAngle[0], sweepAngle[0]);
        } else {
            path.addCurves(new TransformBase(RectangleF2.fromRectangle(GeometryConverter.toDoubleRectangle(bounds))));
            addPathWithStrokeAndClip(path);
        }
    }

    /**
     * The centre is the middle of bounds; for bounds (0,0,100,50) it is (50,25). The arc start is
     * read from the first child, which is cast to BezierSegment2. If the figure has no children,
     * the empty point is used. A line between the centre and that start point is added and the
     * figure is closed.
     */
    public final void addArcAroundCenter(RectangleF bounds, float startAngle, float sweepAngle) {
        PathFigure p = new PathFigure();
        float cx = bounds.getX() + bounds.getWidth() / 2;
        float cy = bounds.getY() + bounds.getHeight() / 2;
        p.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(bounds), startAngle, sweepAngle));
        PointF start;
        if (p.getChildCount() > 0) {
            start = GeometryConverter.toPointF(((BezierSegment2) p.getChild(0)).getPoints().getStart());
        } else {
            start = PointF.getEmpty();
        }
        p.addLine(GeometryConverter.toFloatPoint(new PointF(cx, cy)), GeometryConverter.toFloatPoint(start));
        p.setClosed(true);
        addPathWithStrokeAndClip(p);
    }

    /**
     * In path mode the figure is committed at once, as its own nested Path2 carrying the fill
     * mode, instead of waiting for endPath.
     */
    public final void addClosedPolyline(PointF[] points) {
        if (this.pathOpen) {
            ensurePath();
            currentPath.addPolyline(GeometryConverter.toFloatPoints(points));
            commitStrokePath(true);
        } else {
            addPathWithFillStrokeOpacity(PathFigure.fromPoints(GeometryConverter.toFloatPoints(points), true));
        }
    }

    public final void addPolyline(PointF[] points) {
        if (this.pathOpen) {
            ensurePath();
            currentPath.addPolyline(GeometryConverter.toFloatPoints(points));
        } else {
            addPath(PathFigure.fromPoints(GeometryConverter.toFloatPoints(points), false));
        }
    }

    /**
     * Each polygon is committed as an open figure. In path mode each one goes separately into
     * pendingOperations; in immediate mode all share one Path2 drawn with the fill pen only.
     */
    public final void addClosedPaths(PolyPoints polyPoints) {
        PointF[][] poly = polyPoints.getPolygons();
        if (this.pathOpen) {
            for (PointF[] points : poly) {
                ensurePath();
                currentPath.addPolyline(GeometryConverter.toFloatPoints(points));
                commitPath(false);
            }
        } else {
            Path2 operation = new Path2();
            for (PointF[] points : poly) {
                operation.addChild(PathFigure.fromPoints(GeometryConverter.toFloatPoints(points), false));
            }
            addWithFill(operation);
        }
    }

    /**
     * Same structure as addClosedPaths, but the figures are closed. Immediate mode also sets the
     * clip brush and the fill mode from the render flags.
     */
    public final void addPaths(PolyPoints polyPoints) {
        PointF[][] poly = polyPoints.getPolygons();
        if (this.pathOpen) {
            for (PointF[] points : poly) {
                ensurePath();
                currentPath.addPolyline(GeometryConverter.toFloatPoints(points));
                commitStrokePath(true);
            }
        } else {
            Path2 operation = new Path2();
            for (PointF[] points : poly) {
                operation.addChild(PathFigure.fromPoints(GeometryConverter.toFloatPoints(points), true));
            }
            addWithFillStrokeAndOpacity(operation);
        }
    }

    /**
     * The points array is handed over unchanged, so its layout must suit PathFigure.addBezier. The
     * local path is used only in immediate mode.
     */
    public final void addBezier(PointF[] points) {
        PathFigure path = new PathFigure();
        if (this.pathOpen) {
            ensurePath();
            currentPath.addBezier(GeometryConverter.toFloatPoints(points));
        } else {
            path.addBezier(GeometryConverter.toFloatPoints(points));
            addPath(path);
        }
    }

    /**
     * Replacements run before the fragment is built; the trailing 0 is a fixed constructor
     * argument. The optional visualization rectangle is added to the content root before the
     * fragment. Unlike path operations, the fragment gets no combined transform here; the given
     * matrix is set as its extent. DEFAULT_COLOR, like null, disables the visualization.
     */
    public final void drawText(String text, FontInfo2 font, Pen2 pen, Brush2 brush, Color2 visualizationColor, RectangleF rect, Matrix2 matrix, boolean rtl) {
        text = applyTextReplacements(text);
        TextFragment2 fragment = new TextFragment2(font, brush, pen, GeometryConverter.toFloatPoint(rect.getLocation()), text, GeometryConverter.toFloatSize(rect.getSize()), 0);

        fragment.setRightToLeft(rtl);
        fragment.setExtent(matrix);

        // Visualize the text fragment location, if requested
        if ((visualizationColor != null) && Color2.notSameColor(visualizationColor, Color2.DEFAULT_COLOR)) {
            Path2 op = createTextOperation(fragment, visualizationColor);
            this.contentRoot.addChild((VisualElement) op);
        }

        this.contentRoot.addChild(fragment);
    }

    public final void drawTextInRectangle(String text, RectangleF rect, Matrix2 matrix, boolean rtl) {
        // Passes getFillBrush as the pen and getTextBrush as the brush. DEFAULT_COLOR suppresses
        // the bounds visualization.
        drawText(text, getFont(), getFillBrush(), getTextBrush(), Color2.DEFAULT_COLOR, rect, matrix, rtl);
    }

    public final void drawTextAtPoint(String text, PointF location, Matrix2 matrix, boolean rtl) {
        // The layout rectangle starts at the location and takes its size from the font's
        // measurement of the unreplaced text.
        FontInfo2 font = getFont();
        drawText(text, font, getFillBrush(), getTextBrush(), Color2.DEFAULT_COLOR,
                new RectangleF(location, GeometryConverter.toSizeF(font.measureSize(text))), matrix, rtl);
    }

    public final void drawTextAtPointDefault(String text, PointF location, Matrix2 matrix) {
        drawTextAtPoint(text, location, matrix, false);
    }

    /**
     * Does nothing unless a path group exists and a clip brush is present. Otherwise it closes and
     * commits the current figure, sets the fill mode from the render flags, and flushes.
     */
    public final void endFill() {
        Brush2 clipBrush = getClipBrush();
        if (pendingOperations != null && clipBrush != null) {
            commitPath(true);
            pendingOperations.setBrush(clipBrush);
            pendingOperations.setFillMode(graphicsState.getRenderFlags());
            flushOperations();
        }
    }

    /**
     * Commits the current figure open and needs a non-null fill pen. Without one, the pending
     * group stays unflushed.
     */
    public final void endStroke() {
        Pen2 fillPen = getFillBrush();
        if (pendingOperations != null && fillPen != null) {
            commitPath(false);
            pendingOperations.setTransform(fillPen);
            flushOperations();
        }
    }

    /**
     * Unlike endFill and endStroke, this flushes whenever a group exists, even if the pen or brush
     * is null.
     */
    public final void endFillAndStroke() {
        Pen2 fillPen = getFillBrush();
        Brush2 clipBrush = getClipBrush();
        if (pendingOperations == null) {
            return;
        }
        commitPath(true);
        pendingOperations.setTransform(fillPen); // Brush for line
        pendingOperations.setBrush(clipBrush); // Brush for backing
        pendingOperations.setFillMode(graphicsState.getRenderFlags());
        flushOperations();
    }

    public final void setCurrentPoint(PointF translation) {
        graphicsState.setTranslation(translation);
    }

    /**
     * Drops any pending group and open figure without adding them to the tree.
     */
    public final void clearState() {
        this.pathOpen = false;
        this.pendingOperations = null;
        this.currentPath = null;
    }

    /**
     * Starts a fresh group, so an earlier group that was never flushed is discarded.
     */
    public final void beginPath() {
        this.pathOpen = true;
        this.pendingOperations = new Path2();
        this.currentPath = null;
    }

    /**
     * Commits the open figure but does not flush, so a later end call can still style and emit the
     * group.
     */
    public final void endPath() {
        commitPath(false);
        this.pathOpen = false;
    }

    /**
     * Closes and commits the figure drawn so far, so following figures start a new one.
     */
    public final void beginFill() {
        commitPath(true);
    }

    public final void addShape(CanvasShape shape) {
        contentRoot.addChild(shape);
    }

    /**
     * getCombinedTransform returns a deep clone, so later transform changes do not alter
     * operations already added.
     */
    protected final void addOperations(Path2 op) {
        Matrix2 ctm = graphicsState.getCombinedTransform();
        op.setMatrix(ctm);
        contentRoot.addChild((VisualElement) op);
    }

    /**
     * Fill pen only, with no brush or fill mode.
     */
    private void addWithFill(Path2 operation) {
        operation.setTransform(getFillBrush());
        addOperations(operation);
    }

    /**
     * Fill pen plus the clip brush.
     */
    private void addWithFillAndStroke(Path2 operation) {
        operation.setTransform(getFillBrush());
        operation.setBrush(getClipBrush());
        addOperations(operation);
    }

    /**
     * Fill pen, clip brush and fill mode from the render flags.
     */
    private void addWithFillStrokeAndOpacity(Path2 operation) {
        operation.setTransform(getFillBrush());
        operation.setBrush(getClipBrush());
        operation.setFillMode(graphicsState.getRenderFlags());
        addOperations(operation);
    }

    /**
     * Wraps one figure in a Path2 drawn with the fill pen only; the basis of most immediate-mode
     * line and curve calls.
     */
    protected final void addPath(PathFigure figure) {
        Path2 operation = new Path2();
        operation.setTransform(getFillBrush());
        operation.addChild(figure);
        addOperations(operation);
    }

    /**
     * Brush only, so the figure is filled but not outlined.
     */
    private void addPathWithClip(PathFigure figure) {
        Path2 operation = new Path2();
        operation.setBrush(getClipBrush());
        operation.addChild(figure);
        addOperations(operation);
    }

    /**
     * Uses the outline pen rather than the fill pen, together with the clip brush.
     */
    private void addPathWithStrokeAndClip(PathFigure figure) {
        Path2 operation = new Path2();
        operation.setTransform(getOutlineBrush());
        operation.setBrush(getClipBrush());
        operation.addChild(figure);
        addOperations(operation);
    }

    /**
     * Single-figure counterpart of addWithFillStrokeAndOpacity.
     */
    private void addPathWithFillStrokeOpacity(PathFigure figure) {
        Path2 operation = new Path2();
        operation.setTransform(getFillBrush());
        operation.setBrush(getClipBrush());
        operation.setFillMode(graphicsState.getRenderFlags());
        operation.addChild(figure);
        addOperations(operation);
    }

    public final void drawRasterImage(RectangleF bounds, RasterImage image, int imageFormat) {
        // The stream is rewound to position 0 so that the image reader starts from the first
        // encoded byte.
        Stream encodedStream = RasterImageEncoder.encodeRaster(image);
        encodedStream.setPosition(0);
        drawImageStream(bounds, encodedStream, imageFormat);
    }

    public void drawImageStream(RectangleF bounds, Stream imageStream, int imageFormat) {
        // The image keeps untransformed bounds; its enclosing CanvasShape carries a copy of the
        // combined transform.
        RasterImage2 image = new RasterImage2(GeometryConverter.toFloatPoint(bounds.getLocation()), GeometryConverter.toFloatSize(bounds.getSize()), imageStream);
        image.setMagic(imageFormat);

        CanvasShape composite = new CanvasShape();
        composite.setMatrix(graphicsState.getCombinedTransform());
        composite.addChild(image);
        this.contentRoot.addChild(composite);
    }

    public final void drawImage(RectangleF bounds, Stream imageStream) {
        // Fixes the format argument to a constant value.
        drawImageStream(bounds, imageStream, 13369376);
    }

    /**
     * Gets the current {@code Pen} used for lines, paths and text.
     *
     * @return The {@code Pen}.
     */
    public abstract Pen2 getFillBrush();

    /**
     * Gets the current {@code Pen} used for the outline of rectangles, ellipses and arcs.
     *
     * @return The {@code Pen}.
     */
    public abstract Pen2 getOutlineBrush();

    /**
     * Gets the current {@code Brush} used to fill shapes.
     *
     * @return The {@code Brush}.
     */
    public abstract Brush2 getClipBrush();

    /**
     * Gets the font of the canvas.
     *
     * @return the font of the canvas.
     */
    public abstract FontInfo2 getFont();

    /**
     * Gets the brush used for text.
     *
     * @return The text {@code Brush}.
     */
    public abstract Brush2 getTextBrush();

    /**
     * Precondition for the path-mode appends: it guarantees currentPath exists without replacing a
     * figure in progress.
     */
    protected final void ensurePath() {
        if (currentPath == null) {
            currentPath = new PathFigure();
        }
    }

    /**
     * Unlike immediate mode, the transform is applied to the figure's coordinates, and the
     * identity is skipped. If currentPath is set, pendingOperations must exist; beginPath provides
     * it.
     */
    protected final void commitPath(boolean closed) {
        if (currentPath == null) {
            return;
        }
        currentPath.setClosed(closed);
        Matrix2 matrix = graphicsState.getCombinedTransform();
        if (!matrix.isIdentity()) {
            currentPath.applyTransform(matrix);
        }
        pendingOperations.addChild(currentPath);
        currentPath = null;
    }

    /**
     * Wraps the figure in its own Path2 carrying the fill mode, so each such figure keeps its own
     * fill rule inside the group. Each getCombinedTransform call returns a separate copy.
     */
    private void commitStrokePath(boolean closed) {
        if ((currentPath == null)) return;
        currentPath.setClosed(closed);
        if (!graphicsState.getCombinedTransform().isIdentity())
            currentPath.applyTransform(graphicsState.getCombinedTransform());
        Path2 path = new Path2();
        path.setFillMode(graphicsState.getRenderFlags());
        path.addChild(currentPath);
        pendingOperations.addChild((VisualElement) path);
        currentPath = null;
    }

    /**
     * The coordinates are already transformed, so the pen and the brush are adjusted by the
     * combined transform here instead of a matrix being set on the group. The group must exist; it
     * is cleared after being added.
     */
    protected void flushOperations() {
        if (pendingOperations.getTransform2() != null) {
            GeometryConverter.scaleTransform(pendingOperations.getTransform2(), graphicsState.getCombinedTransform());
        }
        if (pendingOperations.getBrush() != null) {
            GeometryConverter.applyTransform(pendingOperations.getBrush(), graphicsState.getCombinedTransform());
        }
        this.contentRoot.addChild((VisualElement) pendingOperations);
        this.pendingOperations = null;
    }

    protected final void finishPath() {
        commitPath(false);
    }

    /**
     * Must run in this order: the clip target is fixed on the current root before a fresh root
     * takes over new drawing.
     */
    protected final void prepareContent() {
        ensureContent();
        reparentContent();
    }

    /**
     * Only when the content root has no target, or an empty one, and the state holds either form
     * of clip. getClipOperations converts a stored region into operations when needed.
     */
    protected final void ensureContent() {
        if (contentRoot.getTarget() == null || contentRoot.getTarget().getChildCount() == 0) {
            if (!graphicsState.hasNoClipPath() || !graphicsState.hasNoClipOperations()) {
                contentRoot.setTarget(graphicsState.getClipOperations());
            }
        }
    }

    /**
     * The new root inherits the old root's matrix and is added to the same parent; the old root
     * stays in place with its content. The not-null check runs only with assertions enabled.
     */
    private void reparentContent() {
        CanvasShape newroot = new CanvasShape();
        newroot.setMatrix(contentRoot.getMatrix());
        CompositeNode2 parentNode = (CompositeNode2) contentRoot.getParent();
        assert parentNode != null : "Parent must be not null.";
        parentNode.addChild(newroot);
        contentRoot = newroot;
    }

    /**
     * Only direct children of the page root are checked. After a removal, i and the count both
     * drop, so the element that shifts into slot i is tested next. For children [emptyA, B], A is
     * removed at i=0, i returns to 0 with a count of 1, and B is checked.
     */
    public final CanvasShape getOptimizedRoot() {
        ensureContent();
        int totalContentSize = pageRoot.getChildCount();
        for (int i = 0; i < totalContentSize; i++) {
            VisualElement e = pageRoot.getChild(i);
            CompositeNode2 composite = TypeHelper.tryCast(e, CompositeNode2.class);
            if (composite != null && composite.getChildCount() == 0) {
                pageRoot.removeChild(e);
                --totalContentSize;
                --i;
            }
        }
        return this.pageRoot;
    }

    /**
     * Nodes are disposed only when the page root has no parent, i.e. when it was not attached into
     * another tree. The references are cleared in every case.
     */
    @Override
    protected void releaseManagedResources() {
        if (this.pageRoot != null && this.pageRoot.getParent() == null) {
            if (this.contentRoot != null)
                this.contentRoot.dispose();
            this.pageRoot.dispose();
        }

        this.contentRoot = null;
        this.pageRoot = null;
        super.releaseManagedResources();
    }
}
