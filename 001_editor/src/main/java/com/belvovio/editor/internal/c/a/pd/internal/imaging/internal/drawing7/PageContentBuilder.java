/*
 * Records drawing calls as a tree of canvas elements and path shapes, with subclasses supplying
 * pens, brush, font and text color through the abstract getters. Outside batching, each call wraps
 * its figure in a PathShape, gives it a pen, brush or fill mode through one of the private
 * helpers, and addOperation stamps the page's combined transform on it before appending it to
 * contents. Inside batching, begun by beginGroup, figures build up in currentGroup and move into
 * stateGroup with the transform applied to their points. They reach contents only when a fill or
 * stroke group call runs finishGroup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.RectangleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class PageContentBuilder {
    /**
     * Used only by the constructors, which pass the starting container through its serialize call.
     */
    protected final DocumentContext factory;
    /**
     * Container that addOperation, drawString, drawImageBytes, appendContents and finishGroup
     * append to; nestContents replaces it with a new sibling, so it does not stay the same for the
     * builder's life.
     */
    protected CanvasElement contents;
    /**
     * When true, the line, arc, polygon, path and curve calls add to currentGroup instead of each
     * emitting a shape; set by beginGroup, cleared by resetGroup and finishBatch.
     */
    protected boolean batching;
    /**
     * Root holding contents as its first child; getCleanedContents prunes and returns it.
     */
    protected CanvasElement pendingContents;
    /**
     * Source of the combined transform, arc and fill flags, cursor position and clip. No
     * constructor here assigns it, so it must be set before any method that reads it runs.
     */
    protected PathState page;
    /**
     * Figure being built in batching mode; null until ensureGroup creates it, and null again after
     * endGroup or closeGroup moves it into stateGroup.
     */
    protected PathFigure currentGroup;
    /**
     * Collects finished figures between beginGroup and finishGroup. endGroup and closeGroup
     * dereference it whenever a figure is pending, so beginGroup must run again before batching
     * more figures once finishGroup has cleared it.
     */
    protected PathShape stateGroup;

    protected PageContentBuilder(DocumentContext factory) {
        this.factory = factory;
        this.contents = factory.serialize(new CanvasElement());
        this.pendingContents = new CanvasElement();
        this.pendingContents.addChild(this.contents);
    }

    protected PageContentBuilder(PageContentBuilder builder) {
        this.factory = builder.factory;
        // getCleanedContents changes the source builder: it may add that builder's clip and drops
        // its empty composite children before the result is serialized.
        this.contents = factory.serialize(builder.getCleanedContents());
        this.pendingContents = new CanvasElement();
        this.pendingContents.addChild(this.contents);
    }

    /// Creates a shape covering the bounds of the given text, filled with the given color.
    public static PathShape createRecord(StyledText text, DrawingColor color) {
        // The shape has no pen and no transform; drawString appends it to contents just before the
        // text.
        PathShape shape = PathShape.fromRectangle(text.getBounds());
        shape.setBrush(new SolidBrush2(color));
        return shape;
    }

    public final PathState getPage() {
        return this.page;
    }

    /// Gets the container of the contents.
    public final CanvasElement getContents() {
        return this.contents;
    }

    public void addPoint(PointF2 pt) {
        if (this.batching) {
            this.ensureGroup();
            this.currentGroup.addPoints(new PointF2[] { PathConverter.toPointF(pt) });
        }

        // A point is recorded as a zero-length line with both ends at pt, stroked with the
        // getFillPaint pen.
        this.addOperationList(PathFigure.fromLine(PathConverter.toPointF(pt), PathConverter.toPointF(pt)));
    }

    public void addLine(PointF2 point1, PointF2 point2) {
        if (this.batching) {
            this.ensureGroup();
            // Both end points are appended to the pending figure instead of creating a shape; the
            // figure is emitted later by endGroup or closeGroup.
            this.currentGroup.addPoints(PathConverter.toPointFArray(new PointF2[] { point1, point2 }));
        } else {
            this.addOperationList(PathFigure.fromLine(PathConverter.toPointF(point1), PathConverter.toPointF(point2)));
        }
    }

    /// Adds a rectangle.
    /// <param name="rect">
    /// The rectangle to add.
    public final void addRectangle(RectangleF2 rect) {
        // Outlined with the getStrokePaint pen and filled with the getFont brush, through
        // addFillStateOperationList.
        this.addFillStateOperationList(PathFigure.fromRectangle(PathConverter.toRectangleF(rect)));
    }

    /// Fills the specified rectangle.
    /// <param name="rect">
    /// The rectangle to fill.
    public final void fillRectangle5(RectangleF2 rect) {
        // Only the getFont brush is set, so the rectangle is filled with no outline.
        this.addStateOperationList(PathFigure.fromRectangle(PathConverter.toRectangleF(rect)));
    }

    /// Adds a rounded rectangle.
    /// <param name="rect">
    /// The rounded rectangle to add.
    /// <param name="radius">
    /// The corner radius of this geometry.
    public final void addRoundedRectangle(RectangleF2 rect, SizeF2 radius) {
        // The corner box has the size of radius itself, so radius is the full width and height of
        // each corner ellipse. For rect (0,0,100,50) and radius (20,10) the four boxes sit at
        // (0,0), (80,0), (80,40) and (0,40), each 20 by 10.
        RectangleF2 bounds = new RectangleF2(rect.getLocation(), radius);
        PathShape shape = new PathShape();
        // An empty radius gives a plain rectangle with the same pen and brush as the rounded case.
        if (radius.isEmpty()) {
            shape.addChild(PathFigure.fromRectangle(PathConverter.toRectangleF(rect)));
            this.addFillStateOperation(shape);
            return;
        }

        PathFigure path = new PathFigure();
        // Corners run top-left, top-right, bottom-right, bottom-left with start angles 180, 270, 0
        // and 90, each sweeping 90 degrees; bounds moves to the next corner box between arcs.
        path.addSegments(new EllipticalArc(PathConverter.toRectangleF(bounds), 180.0, 90.0));
        bounds.setX(rect.getRight() - radius.getWidth());
        path.addSegments(new EllipticalArc(PathConverter.toRectangleF(bounds), 270.0, 90.0));
        bounds.setY(rect.getBottom() - radius.getHeight());
        path.addSegments(new EllipticalArc(PathConverter.toRectangleF(bounds), 0.0, 90.0));
        bounds.setX(rect.getLeft());
        path.addSegments(new EllipticalArc(PathConverter.toRectangleF(bounds), 90.0, 90.0));
        path.setClosed(true);
        shape.addChild(path);
        this.addFillStateOperation(shape);
    }

    public final void addArc(Rectangle2 rect, Point2 start, Point2 end) {
        PathFigure path = new PathFigure();
        // Equal start and end points give a full ellipse, as in the else branch; otherwise
        // ArcAngles turns the two radial points into a start and a sweep, using the page flags.
        if (Point2.op_Inequality(start, end)) {
            // Single-element arrays serve as output parameters that computeArcAngles fills.
            float[] startAngle = new float[] { 0.0f };
            float[] sweepAngle = new float[] { 0.0f };

            ArcAngles.computeArcAngles(
                RectangleF2.to_RectangleF(rect),
                Point2.to_PointF(start),
                Point2.to_PointF(end),
                this.page.getFlags(),
                startAngle,
                sweepAngle);

            // The angles are computed on the rectangle as given, while the arc is placed on
            // RectangleUtil's normalized form of it.
            path.addSegments(new EllipticalArc(
                RectangleUtil.normalizedRectangle(PathConverter.toRectangle(rect)),
                startAngle[0],
                sweepAngle[0]));
        } else {
            path.addSegments(new EllipticalArc(RectangleUtil.normalizedRectangle(
                PathConverter.toRectangle(rect))));
        }

        // Stroked only, with the getFillPaint pen.
        this.addOperationList(path);
    }

    public final void addArcInRect(RectangleF2 rect, float startAngle, float sweepAngle) {
        if (this.batching) {
            this.ensureGroup();
            EllipticalArc arc = new EllipticalArc(PathConverter.toRectangleF(rect), startAngle, sweepAngle);
            this.currentGroup.addSegments(arc);
        } else {
            PathFigure path = new PathFigure();
            path.addSegments(new EllipticalArc(PathConverter.toRectangleF(rect), startAngle, sweepAngle));
            this.addOperationList(path);
        }
    }

    /// Adds an ellipse.
    public final void addEllipse(RectangleF2 rect) {
        PathFigure path = new PathFigure();
        path.addSegments(new EllipticalArc(PathConverter.toRectangleF(rect)));
        this.addFillStateOperationList(path);
    }

    public final void fillArc(Rectangle2 rect, Point2 start, Point2 end) {
        PathFigure path = new PathFigure();
        if (Point2.op_Inequality(start, end)) {
            float[] startAngle = new float[] { 0.0f };
            float[] sweepAngle = new float[] { 0.0f };

            ArcAngles.computeArcAngles(
                RectangleF2.to_RectangleF(rect),
                Point2.to_PointF(start),
                Point2.to_PointF(end),
                this.page.getFlags(),
                startAngle,
                sweepAngle);

            path.addSegments(new EllipticalArc(
                RectangleUtil.normalizedRectangle(PathConverter.toRectangle(rect)),
                startAngle[0],
                sweepAngle[0]));
            // Closing the single arc joins its end back to its start, so the filled shape is a
            // chord.
            path.setClosed(true);
        } else {
            path.addSegments(new EllipticalArc(RectangleUtil.normalizedRectangle(
                PathConverter.toRectangle(rect))));
        }

        // Filled with getFont and outlined with getStrokePaint.
        this.addFillStateOperationList(path);
    }

    public final void strokeArc(Rectangle2 rect, Point2 start, Point2 end) {
        PathFigure path = new PathFigure();
        if (Point2.op_Inequality(start, end)) {
            float[] startAngle = new float[] { 0.0f };
            float[] sweepAngle = new float[] { 0.0f };

            ArcAngles.computeArcAngles(
                RectangleF2.to_RectangleF(rect),
                Point2.to_PointF(start),
                Point2.to_PointF(end),
                this.page.getFlags(),
                startAngle,
                sweepAngle);

            // Unequal points are drawn as a pie through addArcSegment, which builds and adds its
            // own figure.
            this.addArcSegment(RectangleF2.to_RectangleF(rect), startAngle[0], sweepAngle[0]);
        } else {
            // Equal points give a full ellipse, filled and outlined as in fillArc.
            path.addSegments(new EllipticalArc(RectangleUtil.normalizedRectangle(
                PathConverter.toRectangle(rect))));
            this.addFillStateOperationList(path);
        }
    }

    /// Adds an arc closed by lines to the center of the rectangle.
    public final void addArcSegment(RectangleF2 rect, float start, float sweep) {
        PathFigure path = new PathFigure();
        // Center of the rectangle; for rect (0,0,100,60) it is (50,30).
        float centerX = (rect.getX() + (rect.getWidth() / 2.0f));
        float centerY = (rect.getY() + (rect.getHeight() / 2.0f));
        path.addSegments(new EllipticalArc(PathConverter.toRectangleF(rect), start, sweep));

        PointF2 lastPoint = PointF2.getEmpty();
        // The arc is the figure's first child, read as a BezierSegment3; its end point is where
        // the radius line meets the arc. With no child, lastPoint stays PointF2.getEmpty().
        if (path.getChildCount() > 0) {
            lastPoint = PathConverter.toPointF(((BezierSegment3) path.getChild(0)).getPoints().getEndPoint());
        }

        // The line between the center and the arc's end, together with closing the figure, bounds
        // the wedge between the arc and the center.
        path.addLine(PathConverter.toPointF(new PointF2(centerX, centerY)), PathConverter.toPointF(lastPoint));
        path.setClosed(true);
        this.addFillStateOperationList(path);
    }

    public final void addPolyline(PointF2[] points) {
        if (this.batching) {
            this.ensureGroup();
            this.currentGroup.addPoints(PathConverter.toPointFArray(points));
            // Each batched polyline is closed at once and wrapped by closeGroup in its own
            // PathShape with the page fill mode, so later points start a new figure.
            this.closeGroup(true);
        } else {
            // Outside batching, the points form a closed figure with pen, brush and the page fill
            // mode.
            this.addStrokeStateOperationList(PathFigure.fromPointsClosed(PathConverter.toPointFArray(points), true));
        }
    }

    public final void addPolygon(PointF2[] points) {
        if (this.batching) {
            this.ensureGroup();
            // Points are appended without ending the figure, so later batched calls continue the
            // same figure.
            this.currentGroup.addPoints(PathConverter.toPointFArray(points));
        } else {
            // Outside batching, the polygon figure is left open and only stroked.
            this.addOperationList(PathFigure.fromPointsClosed(PathConverter.toPointFArray(points), false));
        }
    }

    /// <param name="path">
    /// The paths.
    public final void addPaths(PointArrayHolder path) {
        PointF2[][] paths = path.getPoints();
        if (this.batching) {
            // Each sub-array becomes its own open figure: ensureGroup starts it and
            // endGroup(false) moves it into stateGroup before the next begins. An empty array adds
            // nothing.
            for (PointF2[] point : paths) {
                this.ensureGroup();
                this.currentGroup.addPoints(PathConverter.toPointFArray(point));
                this.endGroup(false);
            }
        } else {
            PathShape shape = new PathShape();
            for (PointF2[] d : paths) {
                shape.addChild(PathFigure.fromPointsClosed(PathConverter.toPointFArray(d), false));
            }

            // All figures share one shape that has only the getFillPaint pen, so nothing is
            // filled.
            this.addStateOperation(shape);
        }
    }

    public final void fillPaths(PointArrayHolder paths) {
        PointF2[][] pathArray = paths.getPoints();
        if (this.batching) {
            for (PointF2[] point : pathArray) {
                this.ensureGroup();
                this.currentGroup.addPoints(PathConverter.toPointFArray(point));
                // Unlike addPaths, each figure is closed and wrapped in its own PathShape carrying
                // the page fill mode.
                this.closeGroup(true);
            }
        } else {
            PathShape shape = new PathShape();
            for (PointF2[] d : pathArray) {
                shape.addChild(PathFigure.fromPointsClosed(PathConverter.toPointFArray(d), true));
            }

            // Closed figures in one shape with pen, brush and fill mode.
            this.addStrokeStateOperation(shape);
        }
    }

    public final void addCurve(PointF2[] points) {
        PathFigure curve = new PathFigure();
        if (this.batching) {
            this.ensureGroup();
            // Bezier points extend the pending figure rather than starting a new one.
            this.currentGroup.addBeziers(PathConverter.toPointFArray(points));
        } else {
            curve.addBeziers(PathConverter.toPointFArray(points));
            this.addOperationList(curve);
        }
    }

    public final void drawString(String text, FontMetrics2 font, Pen2 pen, Brush2 brush, DrawingColor backColor,
            RectangleF2 rect, Matrix2 transform) {
        // The text box takes rect's location and size. The transform argument becomes the text
        // style, and the page's combined transform is not applied here, unlike the shape
        // operations.
        StyledText styledText = new StyledText(font, brush, pen, PathConverter.toPointF(rect.getLocation()), text,
                PathConverter.toSizeF(rect.getSize()), 0.0f);
        styledText.setStyle(transform);
        // A background shape is drawn behind the text when a background color is given
        if (backColor != null && DrawingColor.isNotEqual(backColor, DrawingColor.Transparent)) {
            // The background is sized from the text's bounds, not from rect.
            PathShape background = createRecord(styledText, backColor);
            this.contents.addChild((Shape2) background);
        }

        this.contents.addChild(styledText);
    }

    public final void drawString(String text, RectangleF2 rect, Matrix2 transform) {
        // Default text uses the getResourceDict font, a transparent pen, a solid brush in the
        // getState color and a transparent background, which drawString skips.
        this.drawString(text, this.getResourceDict(), new Pen2(DrawingColor.Transparent), new SolidBrush2(this.getState()),
                DrawingColor.Transparent, rect, transform);
    }

    public final void drawString(String text, PointF2 point, Matrix2 transform) {
        FontMetrics2 font = this.getResourceDict();
        // The box is anchored at point and sized by measuring the text with the same font.
        this.drawString(text, font, new Pen2(DrawingColor.Transparent), new SolidBrush2(this.getState()),
                DrawingColor.Transparent,
                new RectangleF2(point, font.measureSize(text)), transform);
    }

    public final void fillGroup() {
        Brush2 brush = this.getFont();
        // With no group or no brush the call does nothing, and any pending figure stays in
        // currentGroup.
        if (this.stateGroup != null && brush != null) {
            // endGroup(true) closes the pending figure and moves it into stateGroup before the
            // brush and fill mode are set.
            this.endGroup(true);
            this.stateGroup.setBrush(brush);
            this.stateGroup.setFillMode(this.page.getStrokeFlags());
            this.finishGroup();
            return;
        }
    }

    public final void strokeGroup() {
        Pen2 pen = this.getFillPaint();
        if (this.stateGroup != null && pen != null) {
            // Stroked figures are left open, so no closing line runs from the last point to the
            // first.
            this.endGroup(false);
            this.stateGroup.setPen(pen);
            this.finishGroup();
            return;
        }
    }

    public final void fillAndStrokeGroup() {
        Pen2 pen = this.getFillPaint();
        Brush2 brush = this.getFont();
        // Only the group is required; a null pen or brush is set as it is.
        if (this.stateGroup == null) {
            return;
        }

        this.endGroup(true);
        this.stateGroup.setPen(pen);
        this.stateGroup.setBrush(brush);
        this.stateGroup.setFillMode(this.page.getStrokeFlags());
        this.finishGroup();
    }

    /// <param name="value">
    /// The point (new location/cursor position).
    public final void moveCursor(PointF2 value) {
        this.page.setPosition(value);
    }

    /// Adds a line from the cursor to the point, then moves the cursor there.
    public final void lineTo(PointF2 point) {
        // The line starts at the page's stored cursor, so chained calls connect. Example: with the
        // cursor at (0,0), lineTo (10,0) then lineTo (10,5) gives the lines (0,0)-(10,0) and
        // (10,0)-(10,5).
        this.addLine(this.page.getPosition(), point);
        this.moveCursor(point);
    }

    public final void resetGroup() {
        // Discards the group and any pending figure without adding them to contents.
        this.batching = false;
        this.stateGroup = null;
        this.currentGroup = null;
    }

    public final void beginGroup() {
        this.batching = true;
        // Any figure still in currentGroup is dropped, not carried into the new group.
        this.stateGroup = new PathShape();
        this.currentGroup = null;
    }

    public final void finishBatch() {
        // The pending figure moves into stateGroup open, but stateGroup is added to contents only
        // by a fill or stroke group call.
        this.endGroup(false);
        this.batching = false;
    }

    public final void flush() {
        // Closes the pending figure into stateGroup while batching stays on.
        this.endGroup(true);
    }

    public final void appendContents(CanvasElement element) {
        // Appended as it is, with no page transform set on it.
        this.contents.addChild(element);
    }

    /// Removes empty composite children and returns the pending contents.
    public final CanvasElement getCleanedContents() {
        // ensureParent runs first, so an empty contents can take the page clip before the pruning
        // check.
        this.ensureParent();
        int count = this.pendingContents.getChildCount();
        // Only direct children of pendingContents are checked. After a removal, count and i step
        // back so the child that shifted into slot i is examined: [empty, B] removes the empty
        // one, then checks B at index 0.
        for (int i = 0; i < count; i++) {
            Shape2 child = this.pendingContents.getChild(i);
            CompositeElement compositeElement = TypeHelper.tryCast(child, CompositeElement.class);
            if (compositeElement != null && compositeElement.getChildCount() == 0) {
                this.pendingContents.removeChild(child);
                count--;
                i--;
            }
        }

        return this.pendingContents;
    }

    /// Adds a shape as an operation.
    /// <param name="shape">
    /// The <see cref="PathShape"/> representing the path.
    protected final void addOperation(PathShape shape) {
        // The shape carries the transform instead of having it applied to its points, unlike
        // grouped figures in endGroup.
        shape.setTransform(this.page.getCombinedTransform());
        this.contents.addChild((Shape2) shape);
    }

    private void addStateOperation(PathShape shape) {
        // Sets only the pen; any brush already on the shape is kept.
        shape.setPen(this.getFillPaint());
        this.addOperation(shape);
    }

    private void addFillStateOperation(PathShape shape) {
        shape.setPen(this.getFillPaint());
        shape.setBrush(this.getFont());

        this.addOperation(shape);
    }

    private void addStrokeStateOperation(PathShape shape) {
        shape.setPen(this.getFillPaint());
        shape.setBrush(this.getFont());
        shape.setFillMode(this.page.getStrokeFlags());

        this.addOperation(shape);
    }

    /// Adds a shape based on a simple set of points.
    /// <param name="path">
    /// The <see cref="PathFigure"/> representing the path.
    /// <remarks>
    /// The line operations need the <see cref="getFillPaint"/> to be set.
    protected final void addOperationList(PathFigure path) {
        PathShape shape = new PathShape();

        // Only a pen is set, so the figure is stroked and never filled.
        shape.setPen(this.getFillPaint());
        shape.addChild(path);

        this.addOperation(shape);
    }

    private void addStateOperationList(PathFigure path) {
        PathShape shape = new PathShape();
        shape.setBrush(this.getFont());
        shape.addChild(path);
        this.addOperation(shape);
    }

    /// Adds a shape based on a set of points with state to the list.
    /// <param name="path">
    /// The path.
    private void addFillStateOperationList(PathFigure path) {
        PathShape shape = new PathShape();
        // The only helper that takes its pen from getStrokePaint rather than getFillPaint.
        shape.setPen(this.getStrokePaint());
        shape.setBrush(this.getFont());
        shape.addChild(path);
        this.addOperation(shape);
    }

    private void addStrokeStateOperationList(PathFigure path) {
        PathShape shape = new PathShape();
        shape.setPen(this.getFillPaint());
        shape.setBrush(this.getFont());
        shape.setFillMode(this.page.getStrokeFlags());
        shape.addChild(path);

        this.addOperation(shape);
    }

    /// <param name="image">
    /// The image.
    /// <param name="flags">
    /// The flags.
    public final void drawImageStream(RectangleF2 rect, RasterImage4 image, int flags) {
        Stream2 stream = ImageRenderer.renderImage(image);
        try {
            // Rewound because drawImageFromReader sizes its buffer from the whole length but reads
            // from the current position.
            stream.setPosition(0L);
            this.drawImageFromReader(rect, stream, flags);
        } finally {
            stream.dispose();
        }
    }

    /// <summary>
    /// Draw image from reader stream
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="flags">The flag.</param>
    public final void drawImageFromReader(RectangleF2 rect, Stream2 image, int flags) {
        // The buffer is sized from the stream's full length, so the stream must sit at its start
        // for the bytes to fill it.
        byte[] data = new byte[(int) image.getLength()];
        image.read(data, 0, data.length);
        this.drawImageBytes(rect, data, flags);
    }

    /// <param name="flags">
    /// The flags.
    public void drawImageBytes(RectangleF2 rect, byte[] data, int flags) {
        // Location and size come from rect; the bytes and the flags are passed to the bitmap.
        BitmapShape shape = new BitmapShape(PathConverter.toPointF(rect.getLocation()), PathConverter.toSizeF(rect.getSize()), data);
        shape.setFlags(flags);

        // The bitmap gets its own container carrying the page's combined transform, as
        // addOperation does for shapes.
        CanvasElement element = new CanvasElement();
        element.setTransform(this.page.getCombinedTransform());
        element.addChild(shape);
        this.contents.addChild(element);
    }

    public final void drawImageDefault(RectangleF2 rect, byte[] data) {
        // 0xCC0020 (SRCCOPY)
        this.drawImageBytes(rect, data, 13369376);
    }

    // Support for groups

    protected final void ensureGroup() {
        // Reuses a pending figure, so consecutive batched calls extend the same one.
        if (this.currentGroup == null) {
            this.currentGroup = new PathFigure();
        }
    }

    protected final void endGroup(boolean close) {
        // With no pending figure this does nothing, so repeated calls add nothing twice.
        if (this.currentGroup == null) {
            return;
        }

        this.currentGroup.setClosed(close);
        Matrix2 matrix = this.page.getCombinedTransform();
        // The combined transform is applied to the points here, unless it is the identity; the
        // group later added to contents gets no transform of its own.
        if (!matrix.isIdentity()) {
            this.currentGroup.applyTransform(matrix);
        }

        // The figure joins stateGroup directly and takes the group's later pen, brush and fill
        // mode; clearing currentGroup makes the next ensureGroup start a new figure.
        this.stateGroup.addChild(this.currentGroup);
        this.currentGroup = null;
    }

    private void closeGroup(boolean close) {
        if (this.currentGroup == null) {
            return;
        }

        this.currentGroup.setClosed(close);
        if (!this.page.getCombinedTransform().isIdentity()) {
            this.currentGroup.applyTransform(this.page.getCombinedTransform());
        }

        // Unlike endGroup, the figure is wrapped in its own PathShape carrying the page fill mode
        // before joining stateGroup.
        PathShape shape = new PathShape();
        shape.setFillMode(this.page.getStrokeFlags());
        shape.addChild(this.currentGroup);
        this.stateGroup.addChild((Shape2) shape);
        this.currentGroup = null;
    }

    protected void finishGroup() {
        // The figures already hold transformed points, so the pen and brush are passed through the
        // same combined transform here to match them.
        if (this.stateGroup.getPen() != null) {
            PathConverter.transformPen(this.stateGroup.getPen(), this.page.getCombinedTransform());
        }

        if (this.stateGroup.getBrush() != null) {
            PathConverter.transformBrush(this.stateGroup.getBrush(), this.page.getCombinedTransform());
        }

        this.contents.addChild((Shape2) this.stateGroup);
        // Once cleared, batched calls need beginGroup again before another figure is ended.
        this.stateGroup = null;
    }

    /// Ends the pending group.
    protected final void endPendingGroup() {
        this.endGroup(false);
    }

    protected final void prepareContents() {
        // The clip goes into the current contents before nestContents replaces it.
        this.ensureParent();
        this.nestContents();
    }

    protected final void ensureParent() {
        // The clip is added only while contents is empty, so it becomes the first child and is
        // never added twice to the same container.
        if (this.contents.getChildCount() != 0) {
            return;
        }

        // Either a page path or a clip is enough for getClip to be added.
        if ((!this.page.isPathNull()) || (!this.page.isClipNull())) {
            this.contents.addChild(this.page.getClip());
        }
    }

    private void nestContents() {
        CanvasElement element = new CanvasElement();
        // The new container copies the current transform and becomes a sibling under the same
        // parent, so earlier shapes stay in the old container.
        element.setTransform(this.contents.getTransform5());
        CompositeElement parent = (CompositeElement) this.contents.getParent();
        // Diagnostics.require stops here when contents has no parent.
        Diagnostics.require(parent != null, "Parent must be not null.");
        parent.addChild(element);
        this.contents = element;
    }

    /**
     * Pen for stroked operations and groups.
     */
    public abstract Pen2 getFillPaint();

    /**
     * Pen used only by addFillStateOperationList.
     */
    public abstract Pen2 getStrokePaint();

    /**
     * Brush for filled operations and groups.
     */
    public abstract Brush2 getFont();

    /**
     * Font for the drawString overloads that take no font argument.
     */
    public abstract FontMetrics2 getResourceDict();

    /**
     * Color of the default text brush in those drawString overloads.
     */
    public abstract DrawingColor getState();
}
