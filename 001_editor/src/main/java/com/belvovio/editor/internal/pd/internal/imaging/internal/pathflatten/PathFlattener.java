/*
 * Walks a page's element tree as a visitor, gathering polyline, Bezier and text segments into a
 * CurveBuilder and cutting them into CadSection results whenever an element is entered or left.
 * flatten first prunes page children that lie wholly outside the page rectangle, then wraps the
 * rest in a canvas that flips the y axis, and then drives the visit. On entry and exit the visit
 * methods push and pop three stacks (matrices, figure closed flags and graphics states), so each
 * visit call must be matched by its visitAlt in nested order. Text is either handed to the builder
 * as is or, when settings.getTopLeft() is set, rebuilt as path shapes with underline and overline
 * strokes and visited in place. The static bounds helpers compute axis-aligned boxes through
 * transforms and clips for the pruning step.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.pathflatten;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.CadSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.ColorPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.ScaledColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements2.TransformedNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.AbortSignal;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.StrokeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/// <summary>
/// Flattens the shape tree of a page into sections.
/// Transformation matrices are applied to the collected segments.
/// </summary>
public class PathFlattener extends ElementVisitor {
    public static final float FLATNESS_LIMIT = 20480;
    /**
     * Accumulates segments between buildResult calls; each buildResult turns what was gathered so
     * far into one section.
     */
    private final CurveBuilder shapeBuilder = new CurveBuilder();
    /**
     * Never cleared, so a second flatten call also returns the sections of the earlier call.
     */
    private final ObjectList<CadSection> results = new ObjectList<CadSection>();
    private final StrokeSettings settings;
    /**
     * Transforms of the currently open elements, outermost first; currentMatrix is rebuilt from it
     * on every push and pop.
     */
    private ObjectList<Matrix2> matrixStack;
    /**
     * Holds the isClosed flag of each open figure, over a bottom entry of false, so peek is valid
     * outside any figure.
     */
    private CssNodeStack<Boolean> clipStates;
    /**
     * One entry per open PathShape over a black default, so nested shapes inherit and override
     * their parent's pen and fill.
     */
    private CssNodeStack<GraphicsState> graphicsStates;
    /**
     * Replaced, never changed in place after it is built, so a matrix passed to the builder is not
     * altered by later pushes or pops.
     */
    private Matrix2 currentMatrix = new Matrix2();
    /**
     * True only while a text element rebuilt by flattenImage is being visited; it changes the
     * render mode.
     */
    private boolean inPattern = false;

    public PathFlattener(final StrokeSettings settings) {
        super();
        this.settings = settings;
    }

    ///<summary>
    ///Flattens the shape tree of the given page
    ///</summary>
    public final CadSection[] flatten(final Page2 page) {
        // Sets up the stacks and alters the page itself: pruning children and wrapping the rest in
        // a flipping canvas. Flattening the same page twice therefore nests a second canvas.
        initialize(page);
        // Throwing AbortSignal ends the walk early; the sections collected up to that point are
        // still returned.
        try {
            page.accept(this);
        }
        catch (final AbortSignal e) {
            //do nothing
        }

        return this.results.toArray(new CadSection[0]);
    }

    ///<summary>
    ///Does nothing
    ///</summary>
    @Override
    public void visitAlt(Page2 page) {
        //do nothing
    }

    @Override
    public void visitOther(Page2 page) {
        // Emits whatever the builder still holds, using the bottom states, as one last section.
        this.results.addItem(this.shapeBuilder.buildResult(this.currentMatrix,
                this.graphicsStates.peek(),
                this.clipStates.peek()));
    }

    @Override
    public void visit(CanvasElement element) {
        // Closes off the segments collected so far under the outer matrix before this element's
        // transform takes effect; visitAlt pops the same transform.
        this.results.addItem(this.shapeBuilder.buildResult(this.currentMatrix,
                this.graphicsStates.peek(),
                this.clipStates.peek()));
        if (element.getTransform() != null) {
            this.pushMatrix(element.getTransform());
        }
    }

    @Override
    public void visitAlt(CanvasElement element) {
        // Flushes before the pop so segments inside the element are cut under its own matrix and
        // state.
        this.results.addItem(this.shapeBuilder.buildResult(this.currentMatrix,
                this.graphicsStates.peek(),
                this.clipStates.peek()));
        if (element.getTransform() != null) {
            this.popMatrix();
        }
    }

    @Override
    public void visit(PathShape shape) {
        this.results.addItem(this.shapeBuilder.buildResult(this.currentMatrix,
                this.graphicsStates.peek(),
                this.clipStates.peek()));
        if (shape.getTransform() != null) {
            this.pushMatrix(shape.getTransform());
        }
        // Pushed even when the shape has no brush or pen, so popPattern in visitAlt always has a
        // matching entry.
        this.pushPattern(shape);
    }

    @Override
    public void visitAlt(PathShape shape) {
        this.results.addItem(this.shapeBuilder.buildResult(this.currentMatrix,
                this.graphicsStates.peek(),
                this.clipStates.peek()));
        if (shape.getTransform() != null) {
            this.popMatrix();
        }
        // Undoes pushPattern; the order of pops does not matter because matrix and state stacks
        // are separate.
        this.popPattern();
    }

    @Override
    public void visit(PathFigure figure) {
        // Points pending from before the figure are flushed under the enclosing flag before this
        // figure's own closed flag applies.
        this.shapeBuilder.flushPoints(this.clipStates.peek());
        this.clipStates.push(figure.isClosed());
    }

    @Override
    public void visitAlt(PathFigure figure) {
        // The flush uses this figure's flag, which is still on top, and only then is it removed.
        this.shapeBuilder.flushPoints(this.clipStates.peek());
        this.clipStates.pop();
    }

    @Override
    public void visit(PolyLineSegment segment) {
        // Segments are transformed into page space while collected, with the matrix in force at
        // this point.
        this.shapeBuilder.collectSegments(segment,
                this.currentMatrix,
                this.getRenderMode());
    }

    @Override
    public void visit(BezierSegment3 segment) {
        this.shapeBuilder.collectSegments(segment,
                this.currentMatrix,
                this.getRenderMode());
    }

    @Override
    public void visit(StyledText text) {
        // When set, the text becomes path figures with its decorations and is visited like any
        // other shape, under the pattern render mode.
        if (this.settings.getTopLeft()) {
            this.inPattern = true;
            // The built shape is visited as a fresh subtree, so its PathShape entries push and pop
            // their own transform and state.
            flattenImage(text).accept(this);
            this.inPattern = false;
        }
        else {
            // Otherwise the builder receives the text as a whole, with no underline or overline
            // geometry added.
            this.shapeBuilder.collectSegments(text,
                    this.currentMatrix,
                    this.getRenderMode());
        }
    }

    private void initialize(Page2 page2) {
        // Starting with no matrix, zero width and the risky flag set, children of a
        // CompositeElement page lying entirely outside the rectangle from the origin to (getX,
        // getY) are removed.
        intersectsClip(page2, new PointF2(0, 0), new PointF2(page2.getX(), page2.getY()), null, 0, true);
        this.matrixStack = new ObjectList<Matrix2>();
        this.clipStates = new CssNodeStack<Boolean>();
        this.graphicsStates = new CssNodeStack<GraphicsState>();
        // Bottom entries that are never popped, so peek in the visit methods always finds a value.
        this.clipStates.push(false);
        // The default state is black with scale 0 and no pattern, used for anything drawn outside
        // a PathShape.
        this.graphicsStates.push(new GraphicsState(new ScaledColor(0, DrawingColor.Black, null), null));

        CanvasElement canvas = new CanvasElement();
        // Maps (x, y) to (x, pageY - y); with a page height of 800, a point at y 100 lands at y
        // 700.
        canvas.setTransform(new Matrix2(1, 0, 0, -1, 0, page2.getY()));
        for (int i = 0; i < page2.getChildCount(); i++) {
            canvas.addChild(page2.getChild(i));
        }
        // The children now live only under the canvas, so the visit reaches them through its
        // transform.
        page2.clearChildren();
        page2.addChild(canvas);
    }


    private byte getRenderMode() {
        // The fixed mode 4 applies only to text rebuilt as shapes while the settings are disabled;
        // everything else uses the configured width byte.
        if (this.inPattern && !this.settings.isEnabled()) {
            return 4;
        }
        return this.settings.getWidth();
    }

    private void pushPattern(final PathShape shape) {
        GraphicsState state = this.graphicsStates.peek();
        ScaledColor color = state.getColor();
        ColorPattern pattern = state.getPattern();
        if (shape != null && shape.getBrush() != null) {
            // A solid fill with a color sets the pattern and recolors the inherited color, keeping
            // its scale and components.
            if (TypeHelper.isInstance(shape.getBrush(), SolidBrush2.class) &&
                    ((SolidBrush2) shape.getBrush()).getColor() != null) {
                pattern = new ColorPattern(((SolidBrush2) shape.getBrush()).getColor());
                color = new ScaledColor(
                        color.getScale(),
                        ((SolidBrush2) shape.getBrush()).getColor(),
                        color.getComponents());
            }
        }
        // A pen color overrides the fill color and brings its own width and dash array. Example:
        // inherited scale 0 black, red fill, blue pen width 2 give pattern red and color (2, blue,
        // dashes). The pen brush is cast to SolidBrush2 without a type check, so only solid pen
        // brushes are accepted here.
        if (shape != null &&
                shape.getPen() != null &&
                shape.getPen().getBrush() != null &&
                ((SolidBrush2) shape.getPen().getBrush()).getColor() != null) {
            color = new ScaledColor(
                    shape.getPen().getWidth(),
                    ((SolidBrush2) shape.getPen().getBrush()).getColor(),
                    shape.getPen().getDashArray());
        }
        // Sets the pattern from the fill again after the pen step; with no solid fill the parent's
        // pattern is kept.
        if (shape != null && shape.getBrush() != null) {
            if (TypeHelper.isInstance(shape.getBrush(), SolidBrush2.class) &&
                    ((SolidBrush2) shape.getBrush()).getColor() != null) {
                pattern = new ColorPattern(((SolidBrush2) shape.getBrush()).getColor());
            }
        }
        this.graphicsStates.push(new GraphicsState(color, pattern));
    }

    private void popPattern() {
        this.graphicsStates.pop();
    }

    private void pushMatrix(final Matrix2 matrix) {
        this.matrixStack.addItem(matrix);
        // The product is rebuilt from scratch rather than extended, so a pop needs no inverse
        // matrix.
        this.currentMatrix = new Matrix2();
        // The newest transform is multiplied in first and the outermost last; popMatrix follows
        // the same order so both give the same product for the same stack.
        for (int i = this.matrixStack.size() - 1; i >= 0; i--) {
            this.currentMatrix.multiply(this.matrixStack.get_Item(i), 1);
        }
    }

    private void popMatrix() {
        // Drops the newest transform and recomputes the product; a stack left empty yields the
        // identity.
        this.matrixStack.removeAt(this.matrixStack.size() - 1);
        Matrix2 currentMatrix = new Matrix2();
        for (int i = this.matrixStack.size() - 1; i >= 0; i--) {
            currentMatrix.multiply(this.matrixStack.get_Item(i), 1);
        }
        this.currentMatrix = currentMatrix;
    }

    /**
     * Turns text into a PathShape tree: glyph outlines and decoration lines from buildDecorations,
     * all moved into page space, sharing one pen from the end cap and a fill from the start cap.
     * Every child shape must carry a transform, because each one is copied without a null check.
     */
    private static PathShape flattenImage(final StyledText _text) {
        PathShape shape = buildDecorations(_text);

        // The fill stays null unless the start cap is a SolidBrush2, so non-solid start caps give
        // outlines with no fill.
        Pen2 pen = new Pen2(_text.getEndCap().getBrush(), _text.getEndCap().getWidth());
        SolidBrush2 brush = null;
        if (TypeHelper.isInstance(_text.getStartCap(), SolidBrush2.class)) {
            brush = new SolidBrush2(((SolidBrush2) _text.getStartCap()).getColor());
        }

        // Starts from the identity, so text without a style is placed by its origin alone.
        Matrix2 transform = new Matrix2(1, 0, 0, 1, 0, 0);
        if (_text.getStyle() != null) {
            transform = new Matrix2(
                    _text.getStyle().getM11(),
                    _text.getStyle().getM12(),
                    _text.getStyle().getM21(),
                    _text.getStyle().getM22(),
                    _text.getStyle().getOffsetX(),
                    _text.getStyle().getOffsetY());
        }
        // The origin is applied to the text-level transform and thus shifts every glyph and line
        // alike.
        if (_text.getOrigin() != null) {
            transform.translate(_text.getOrigin().getX(),
                    _text.getOrigin().getY(),
                    0);
        }


        PathShape result = new PathShape();
        result.setPen(pen);
        result.setBrush(brush);
        for (int i1 = 0; i1 < shape.getChildCount(); i1++) {
            // Children are cast without a check, so buildDecorations must return only PathShape
            // children here.
            PathShape child = (PathShape) shape.getChild(i1);
            Matrix2 matrix = child.getTransform().copy();
            // Shifts the glyph by the font size divided by the child's M22; size 12 with M22 0.5
            // gives a shift of -24.
            matrix.translate(0, -_text.getFont().getSize() / matrix.getM22());
            // Combines the glyph's own transform with the text transform, so the points below come
            // out in page space.
            matrix.multiply(transform, 1);
            PathShape rebuilt = new PathShape();
            rebuilt.setPen(pen);
            rebuilt.setBrush(brush);
            for (int i = 0; i < child.getChildCount(); i++) {
                PathFigure figure = (PathFigure) child.getChild(i);
                PathFigure newFigure = new PathFigure();
                // Every rebuilt figure is closed, whatever the source figure said.
                newFigure.setClosed(true);
                ObjectList<Point3D> points = new ObjectList<Point3D>();
                for (int j = 0; j < figure.getChildCount(); j++) {
                    if (TypeHelper.isInstance(figure.getChild(j), PolyLineSegment.class)) {
                        Iterator iterator = ((PolyLineSegment) figure.getChild(j)).getPoints().iterator();
                        try {
                            while (iterator.hasNext()) {
                                // Points pass through Point3D and back to PointF2 so the matrix
                                // can transform them; the result is kept as Point3D until a
                                // segment is made.
                                points.addItem(toPdfPoint(matrix.transformPoint(
                                        fromPdfPoint(Point3D.fromPoint2F((PointF2) iterator.next())))));
                            }
                        }
                        finally {
                            // Iterators that are Disposable are released even if the transform
                            // throws.
                            if (TypeHelper.castOrNull(iterator, Disposable.class) != null) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }
                    if (TypeHelper.isInstance(figure.getChild(j), BezierSegment3.class)) {
                        BezierSegment3 curve = (BezierSegment3) figure.getChild(j);
                        // Adding the curve start first ends the pending polyline at the point
                        // where the curve begins.
                        points.addItem(toPdfPoint(matrix.transformPoint(
                                curve.getPoints().getStartPoint())));
                        if (points.size() > 1) {
                            // A polyline is emitted only with at least two points; a single
                            // pending point would draw nothing.
                            newFigure.addChild(new PolyLineSegment(fromPdfPoints(points.toArray(new Point3D[0]))));
                        }
                        // All four curve points are transformed the same way, so the rebuilt curve
                        // matches the original under the affine matrix.
                        points.clear();
                        points.addItem(toPdfPoint(matrix.transformPoint(
                                curve.getPoints().getStartPoint())));
                        points.addItem(toPdfPoint(matrix.transformPoint(
                                curve.getPoints().getControl1())));
                        points.addItem(toPdfPoint(matrix.transformPoint(
                                curve.getPoints().getControl2())));
                        points.addItem(toPdfPoint(matrix.transformPoint(
                                curve.getPoints().getEndPoint())));
                        // The collected points are four here, exactly the start, two controls and
                        // end of this curve.
                        newFigure.addChild(new BezierSegment3(fromPdfPoints(points.toArray(new Point3D[0]))));
                        // The pending list restarts at the curve end, so a following polyline
                        // continues from it without a gap.
                        points.clear();
                        points.addItem(toPdfPoint(matrix.transformPoint(
                                curve.getPoints().getEndPoint())));
                    }
                }
                // Any points still pending after the last child become a final polyline.
                if (points.size() > 1) {
                    newFigure.addChild(new PolyLineSegment(fromPdfPoints(points.toArray(new Point3D[0]))));
                }
                rebuilt.addChild(newFigure);
            }
            result.addChild(rebuilt);
        }
        return result;
    }

    private static PointF2 fromPdfPoint(final Point3D point) {
        // Narrows both coordinates to float.
        return new PointF2((float) point.getX(), (float) point.getY());
    }

    private static Point3D toPdfPoint(final PointF2 point) {
        // Widens back into the two-coordinate Point3D form used while collecting.
        return new Point3D(point.getX(), point.getY());
    }

    private static PointF2[] fromPdfPoints(final Point3D[] points) {
        PointF2[] result = new PointF2[points.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = fromPdfPoint(points[i]);
        }
        return result;
    }

    /**
     * Returns the text's glyph shapes, each followed by its overline and then its underline shape
     * when the font flags ask for them. Slots whose source child is not a PathShape are left null.
     */
    private static PathShape buildDecorations(StyledText _text) {
        PathShape shape = PathShape.fromShape(_text);

        int mul = 1;
        int under = 0;
        int overl = 0;

        // Flag 8 turns on the underline and flag 4 the overline; each adds one slot per glyph.
        if (hasFlag(_text.getFont().getStyleFlags(), 8)) {
            under = 1;
            mul++;
        }

        if (hasFlag(_text.getFont().getStyleFlags(), 4)) {
            overl = 1;
            mul++;
        }

        // Example: 3 glyphs with both lines give mul 3 and 9 slots; glyph 1 sits at 3, its
        // overline at 4 and its underline at 5.
        PathShape[] children = new PathShape[mul * shape.getChildCount()];

        // Holds the previous glyph's unscaled x offset; -1 marks that no glyph has been seen yet.
        float lastDecoy = -1;
        // Walks backwards so each glyph can use the offset of the glyph after it.
        for (int i = shape.getChildCount() - 1; i >= 0; i--) {
            if (TypeHelper.isInstance(shape.getChild(i), PathShape.class)) {
                PathShape child = (PathShape) shape.getChild(i);
                // The glyph keeps its slot even when no decoration is drawn.
                children[i * mul] = child;

                if (under != 0 || overl != 0) {
                    float decoy = 0;
                    // Divides the x offset by the x scale to get the position in glyph units; zero
                    // when there is no transform or the scale is 0.
                    if (child.getTransform() != null && child.getTransform().getM11() != 0) {
                        decoy = (child.getTransform().getOffsetX() /
                                child.getTransform().getM11());
                    }

                    float y;
                    // The last glyph has no follower, so its line spans its widest x; others span
                    // to the next glyph's offset. Offsets 100 and 160 at scale 2 give 50 and 80,
                    // so the earlier glyph's line length is 30.
                    if (lastDecoy == -1) {
                        y = maxCoordinate(child);
                    }
                    else {
                        y = lastDecoy - decoy;
                    }

                    lastDecoy = decoy;
                    int line = 0;

                    FontFile2 font = _text.getFont().getFontFile();
                    if (overl != 0) {
                        // The pre-increment puts the overline right after the glyph and the
                        // underline after that, or right after the glyph when alone.
                        children[i * mul + ++line] = createLine(child, font.getUnitsPerEm(),
                                font.getOverlinePosition(), font.getOverlineThickness(), y);
                    }
                    if (under != 0) {
                        children[i * mul + ++line] = createLine(child, font.getUnitsPerEm(),
                                font.getUnderlinePosition(), font.getUnderlineThickness(), y);
                    }
                }
            }
        }

        PathShape result = new PathShape();
        result.addChildren(children);
        return result;
    }

    /**
     * Returns the largest x among the Bezier points (controls included) and polyline points of the
     * shape's figures, or -Float.MAX_VALUE when there are none.
     */
    private static float maxCoordinate(final PathShape child) {
        float result = -Float.MAX_VALUE;
        for (int i = 0; i < child.getChildCount(); i++) {
            if (TypeHelper.isInstance(child.getChild(i), PathFigure.class)) {
                PathFigure figure = (PathFigure) child.getChild(i);
                for (int j = 0; j < figure.getChildCount(); j++) {
                    if (TypeHelper.isInstance(figure.getChild(j), BezierSegment3.class)) {
                        BezierSegment3 segment = BezierSegment3.class.cast(figure.getChild(j));
                        if (segment.getPoints().getStartPoint().getX() > result) {
                            result = segment.getPoints().getStartPoint().getX();
                        }
                        if (segment.getPoints().getControl1().getX() > result) {
                            result = segment.getPoints().getControl1().getX();
                        }
                        if (segment.getPoints().getControl2().getX() > result) {
                            result = segment.getPoints().getControl2().getX();
                        }
                        if (segment.getPoints().getEndPoint().getX() > result) {
                            result = segment.getPoints().getEndPoint().getX();
                        }
                    }
                    if (TypeHelper.isInstance(figure.getChild(j), PolyLineSegment.class)) {
                        Iterator iterator = ((PolyLineSegment) figure.getChild(j)).getPoints().iterator();
                        try {
                            while (iterator.hasNext()) {
                                PointF2 pt = (PointF2) iterator.next();
                                if (pt.getX() > result) {
                                    result = pt.getX();
                                }
                            }
                        }
                        finally {
                            if (TypeHelper.castOrNull(iterator, Disposable.class) != null) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds a one-segment line shape from the glyph origin to x = _y, offset and thickened by
     * font metrics scaled by the units per em; the pen brush is transparent.
     */
    private static PathShape createLine(final PathShape _shape,
                                        float _scale,
                                        final int _offset,
                                        final int _width,
                                        final float _y) {
        PathShape line = new PathShape();
        SolidBrush2 brush = new SolidBrush2(DrawingColor.Transparent);
        line.setPen(new Pen2(brush));
        // Metrics are scaled to a 1024-unit em before conversion; a thickness of 50 with 2048
        // units per em gives 25.
        line.getPen().setWidth((float) UnitConverter.pointsToTwentieths(_width * 1024 / _scale));
        // A copy of the glyph transform, so translating it below leaves the glyph unchanged.
        line.setTransform(_shape.getTransform().copy());
        line.getTransform().translate(
                0,
                -UnitConverter.pointsToTwentieths(_offset * 1024 / _scale),
                0);
        PathFigure figure = new PathFigure();
        // The line runs along x at the translated baseline; its length is the span found by
        // buildDecorations.
        figure.addChild(new PolyLineSegment(new PointF2[]{
                new PointF2(0, 0),
                new PointF2(_y, 0)
        }));
        line.addChild(figure);
        return line;
    }

    /**
     * True only when every bit of the flag is set; flags 12 with flag 8 gives true, with flag 3
     * gives false.
     */
    private static boolean hasFlag(long _value, long _flag) {
        long result = _value & _flag;
        if (result != _flag) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Removes children of a composite shape that lie outside the given bounds
     * when risky is set. Single-item arrays are used as output parameters.
     *
     * @return true if no child lies within the bounds; false if the shape is not a composite
     */
    private static boolean intersectsClip(final Shape2 _image,
                                          final PointF2 _ul,
                                          final PointF2 _lr,
                                          Matrix2 _ctm,
                                          float _width,
                                          boolean _risky) {
        // Becomes true once any child is found inside the bounds; the method returns its negation.
        boolean result = false;
        CompositeElement composite = TypeHelper.castOrNull(_image, CompositeElement.class);
        if (composite != null) {
            // The node's own transform is combined in, so children are measured in the same space
            // as the given bounds.
            Matrix2 matrix = effectiveMatrix(_image, _ctm);
            PointF2 min = _ul.copy();
            PointF2 max = _lr.copy();
            PointF2[] minref = new PointF2[]{min};
            PointF2[] maxref = new PointF2[]{max};
            // Narrows the bounds to the node's clip, if it has one; the single-item arrays carry
            // the new corners back, which are then copied into min and max.
            expandBoundsWithNode(_image, _ul.copy(), _lr.copy(), matrix, minref, maxref);
            minref[0].cloneTo(min);
            maxref[0].cloneTo(max);
            // A PathShape with a fill stops removal for its whole subtree; other nodes keep the
            // caller's flag.
            boolean risky = resolveNestedFlag(_image, _risky);
            _width = resolveWidth(_image, _width);
            // The tolerance is half the pen width scaled by the larger axis scale; a width of 4 at
            // scale 2 gives eps 4.
            float eps = scaleByMatrix(_width, matrix);
            for (int i = 0; i < composite.getChildCount(); i++) {
                boolean remove = false;
                // A nested composite is pruned by its own recursive call; it is removed here only
                // when it reported nothing inside yet still has children.
                if (TypeHelper.isInstance(composite.getChild(i), CompositeElement.class)) {
                    CompositeElement inner = (CompositeElement) composite.getChild(i);
                    boolean intersects =
                            intersectsClip(inner, min.copy(), max.copy(), matrix, _width, risky);
                    // false from the recursive call means something inside lies within the bounds,
                    // so this composite does too.
                    if (!intersects) {
                        result = true;
                    }
                    else if (risky && inner.getChildCount() > 0) {
                        remove = true;
                    }
                }
                else {
                    // White text and text with empty bounds are skipped: neither counted as inside
                    // nor removed.
                    if (TypeHelper.isInstance(composite.getChild(i), StyledText.class) &&
                            (DrawingColor.isEqual(
                                    ((StyledText) composite.getChild(i)).getStartOffset(),
                                    DrawingColor.RgbWhite) ||
                            ((StyledText) composite.getChild(i)).getBounds().isEmpty())) {
                        continue;
                    }

                    // Starts inverted so the first transformed point sets both corners.
                    PointF2 ymin = new PointF2(Float.MAX_VALUE, Float.MAX_VALUE);
                    PointF2 ymax = new PointF2(-Float.MAX_VALUE, -Float.MAX_VALUE);
                    PointF2[] yminref = new PointF2[]{ymin};
                    PointF2[] ymaxref = new PointF2[]{ymax};
                    expandBounds(composite.getChild(i), yminref, ymaxref, matrix);
                    yminref[0].cloneTo(ymin);
                    ymaxref[0].cloneTo(ymax);
                    // Despite its name, this is true when the child's box lies wholly past one
                    // edge of the bounds widened by eps, meaning outside.
                    boolean intersects = (
                            ymax.getX() < min.getX() - eps ||
                                    ymin.getX() > max.getX() + eps ||
                                    ymin.getY() > max.getY() + eps ||
                                    ymax.getY() < min.getY() - eps);
                    if (!intersects) {
                        result = true;
                    }
                    else if (risky) {
                        remove = true;
                    }
                }

                // The index is stepped back so the child that slides into this slot is still
                // checked.
                if (remove) {
                    composite.removeChild(composite.getChild(i));
                    i--;
                }
            }
        }
        else {
            return false;
        }
        return !result;
    }

    /**
     * Returns the caller's matrix, the identity when none, combined with the node's transform on a
     * copy so the caller's matrix is not changed.
     */
    private static Matrix2 effectiveMatrix(final Shape2 _image, final Matrix2 _ctm) {
        Matrix2 matrix = _ctm;
        if (matrix == null) {
            matrix = new Matrix2();
        }
        if (TypeHelper.isInstance(_image, TransformedNode.class)) {
            TransformedNode node = (TransformedNode) _image;
            if (node.getTransform() != null) {
                matrix = matrix.copy();
                matrix.multiply(node.getTransform());
            }
        }
        return matrix;
    }

    /**
     * Writes into the single-item arrays the given box, cut down to the node's clip box when the
     * node has a clip. A clip that misses the box leaves min greater than max.
     */
    private static void expandBoundsWithNode(final Shape2 _node,
                                             final PointF2 _min,
                                             final PointF2 _max,
                                             final Matrix2 _matrix,
                                             final PointF2[] _minref,
                                             final PointF2[] _maxref) {
        if (TypeHelper.isInstance(_node, TransformedNode.class)) {
            TransformedNode container = (TransformedNode) _node;
            if (container.getClip() != null) {
                PointF2 clipMin = new PointF2(Float.MAX_VALUE, Float.MAX_VALUE);
                PointF2 clipMax = new PointF2(-Float.MAX_VALUE, -Float.MAX_VALUE);
                PointF2[] clipMinRef = new PointF2[]{clipMin};
                PointF2[] clipMaxRef = new PointF2[]{clipMax};
                expandBounds(container.getClip(), clipMinRef, clipMaxRef, _matrix);
                clipMinRef[0].cloneTo(clipMin);
                clipMaxRef[0].cloneTo(clipMax);
                // Intersection of the two boxes: larger minimums and smaller maximums.
                float f1 = Math.max(clipMin.getX(), _min.getX());
                float f2 = Math.max(clipMin.getY(), _min.getY());
                float f3 = Math.min(clipMax.getX(), _max.getX());
                float f4 = Math.min(clipMax.getY(), _max.getY());
                _minref[0] = new PointF2(f1, f2);
                _maxref[0] = new PointF2(f3, f4);
                return;
            }
        }
        // Without a clip the given corners are copied into the objects the arrays already hold.
        _min.cloneTo(_minref[0]);
        _max.cloneTo(_maxref[0]);
    }

    /**
     * Grows the box in the single-item arrays by the node's extent in the space of _matrix.
     * Composites recurse and are cut by their clip; leaf types not handled below add nothing.
     */
    private static void expandBounds(final Shape2 _node,
                                     final PointF2[] _minref,
                                     final PointF2[] _maxref,
                                     final Matrix2 _matrix) {
        if (TypeHelper.isInstance(_node, CompositeElement.class)) {
            Matrix2 matrix = _matrix;
            if (TypeHelper.isInstance(_node, TransformedNode.class)) {
                TransformedNode container = (TransformedNode) _node;
                // Multiplies a copy when both exist; with only one, that one is used as is.
                if (_matrix != null && container.getTransform() != null) {
                    matrix = _matrix.copy();
                    matrix.multiply(container.getTransform());
                }
                else {
                    matrix = _matrix;
                    if (matrix == null) {
                        matrix = container.getTransform();
                    }
                }
            }
            // Children are first gathered into a separate inverted box, so the clip can be applied
            // to them before merging.
            PointF2 min = new PointF2(Float.MAX_VALUE, Float.MAX_VALUE);
            PointF2 max = new PointF2(-Float.MAX_VALUE, -Float.MAX_VALUE);
            CompositeElement composite = (CompositeElement) _node;
            for (int i = 0; i < composite.getChildCount(); i++) {
                Shape2 image = composite.getChild(i);

                PointF2[] minref = new PointF2[]{min};
                PointF2[] maxref = new PointF2[]{max};
                expandBounds(image, minref, maxref, matrix);
                minref[0].cloneTo(min);
                maxref[0].cloneTo(max);
            }
            PointF2 absmin = new PointF2();
            PointF2 absmax = new PointF2();
            PointF2[] newminref = new PointF2[]{absmin};
            PointF2[] newmaxref = new PointF2[]{absmax};

            // An empty composite leaves the box inverted, which changes nothing when merged below.
            expandBoundsWithNode(_node, min.copy(), max.copy(), matrix, newminref, newmaxref);
            newminref[0].cloneTo(absmin);
            newmaxref[0].cloneTo(absmax);
            // Merging only widens the caller's box, never shrinks it.
            _minref[0].setX(ExtendedMath.min(_minref[0].getX(), absmin.getX()));
            _minref[0].setY(ExtendedMath.min(_minref[0].getY(), absmin.getY()));
            _maxref[0].setX(ExtendedMath.max(_maxref[0].getX(), absmax.getX()));
            _maxref[0].setY(ExtendedMath.max(_maxref[0].getY(), absmax.getY()));
        }
        else {
            // A leaf with no matrix is measured in its own coordinates.
            Matrix2 matrix = _matrix != null ? _matrix : new Matrix2();

            PointF2[] pointsCollection = null;
            if (TypeHelper.isInstance(_node, PolyLineSegment.class)) {
                PolyLineSegment polyline = (PolyLineSegment) _node;
                pointsCollection = polyline.getPoints().toArray(new PointF2[0]);
            }
            else if (TypeHelper.isInstance(_node, BezierSegment3.class)) {
                BezierSegment3 segment = (BezierSegment3) _node;
                // Control points are included, and a Bezier curve stays within the hull of its
                // control points, so the box holds the whole curve.
                pointsCollection = new PointF2[4];
                BezierSegment2 points = segment.getPoints();
                pointsCollection[0] = points.getStartPoint();
                pointsCollection[1] = points.getControl1();
                pointsCollection[2] = points.getControl2();
                pointsCollection[3] = points.getEndPoint();
            }
            else if (TypeHelper.isInstance(_node, BitmapShape.class)) {
                BitmapShape b = (BitmapShape) _node;
                pointsCollection = new PointF2[2];
                // Uses the matrix position and clip size, two opposite corners of the bitmap.
                pointsCollection[0] = new PointF2(b.getMatrix().getX(), b.getMatrix().getY());
                pointsCollection[1] = new PointF2(b.getMatrix().getX() + b.getClip().getWidth(),
                        b.getMatrix().getY() + b.getClip().getHeight());
            }
            else if (TypeHelper.isInstance(_node, StyledText.class)) {
                StyledText text = (StyledText) _node;
                // The text style is applied on a copy, on top of the caller's matrix, to the two
                // corners of the text bounds.
                if (text.getStyle() != null) {
                    matrix = matrix.copy();
                    matrix.multiply(text.getStyle());
                }
                pointsCollection = new PointF2[2];
                pointsCollection[0] = new PointF2(text.getBounds().getX(), text.getBounds().getY());
                pointsCollection[1] = new PointF2(text.getBounds().getX() + text.getBounds().getWidth(),
                        text.getBounds().getY() + text.getBounds().getHeight());
            }

            if (pointsCollection != null) {

                for (PointF2 pf2 : pointsCollection) {
                    // Each point is transformed first, so the box is axis aligned in the target
                    // space.
                    PointF2 point = matrix.transformPoint(pf2);

                    _minref[0].setX(ExtendedMath.min(_minref[0].getX(), point.getX()));
                    _minref[0].setY(ExtendedMath.min(_minref[0].getY(), point.getY()));
                    _maxref[0].setX(ExtendedMath.max(_maxref[0].getX(), point.getX()));
                    _maxref[0].setY(ExtendedMath.max(_maxref[0].getY(), point.getY()));
                }
            }
        }
    }

    /**
     * Removal stays allowed under a PathShape only when it has no fill and the caller allowed it.
     */
    private static boolean resolveNestedFlag(Shape2 _image, boolean _risky) {
        if (TypeHelper.isInstance(_image, PathShape.class)) {
            PathShape path = (PathShape) _image;
            return path.getBrush() == null && _risky;
        }
        else {
            return _risky;
        }
    }

    /**
     * Uses the larger absolute diagonal scale, so the tolerance does not shrink under mirroring or
     * uneven scaling.
     */
    private static float scaleByMatrix(float _width, Matrix2 _matrix) {
        return _width *
                Math.max(
                        ExtendedMath.abs(_matrix.getM11()),
                        ExtendedMath.abs(_matrix.getM22()));
    }

    /**
     * A PathShape with a pen replaces the width with half its pen width; others keep the inherited
     * width.
     */
    private static float resolveWidth(Shape2 _image, float _width) {
        if (TypeHelper.isInstance(_image, PathShape.class)) {
            PathShape path = (PathShape) _image;
            return path.getPen() != null ? path.getPen().getWidth() / 2f : _width;
        }
        return _width;
    }
}
