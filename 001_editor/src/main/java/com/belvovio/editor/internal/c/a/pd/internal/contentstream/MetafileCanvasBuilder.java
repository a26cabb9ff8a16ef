/*
 * Builds a tree of canvas nodes from the drawing records of a metafile. The static render methods
 * create a player for the metafile's type and a builder over it, then play the metafile so the
 * player calls back into the builder's methods, and finally return the root canvas. Each shape
 * becomes a PathObject that takes the pen, brush, clip and transform in the player's graphics
 * state at the moment of the call, and is appended to the current canvas. Between beginPath and
 * endPath, line and curve records go into a pending figure and path instead of being drawn, and
 * fill, stroke or clip-path records then use that path. saveState nests a new child canvas and
 * restoreState returns to the saved one, while clip-rectangle changes switch drawing to a new
 * sibling canvas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.RegionPathConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

/**
 * Converts metafile graphics to a Canvas tree.
 */
public class MetafileCanvasBuilder extends MetafileRenderer {
    /**
     * Path collected between beginPath and the fill, stroke or clip record that uses it; set back
     * to null once flushed or turned into a clip.
     */
    private PathObject currentPath;
    /**
     * Open figure, created lazily by ensureFigure; closeFigure moves it into currentPath and
     * clears this field.
     */
    private PathFigure currentFigure;

    /**
     * Canvas that receives all new output; saveState, beginClipLayer and restoreState switch it to
     * another canvas.
     */
    private Canvas canvas;
    /**
     * Canvases saved by saveState, popped in last-in-first-out order by restoreState.
     */
    private ObjectStack<Canvas> resourceStack = new ObjectStack<Canvas>();

    /**
     * Top of the tree returned to callers; its only direct child here is the scaled drawing canvas
     * made in the constructor.
     */
    private Canvas rootCanvas;

    /**
     * True from beginPath until endPath; while set, line, polyline, Bezier and polygon records add
     * to currentFigure instead of drawing.
     */
    private boolean pathOpen;
    private MetafilePlayer parser;

    // last position at which text was drawn
    private PointF currentPoint = PointF.EMPTY.clone();

    /**
     * Parses the raw bytes into a Metafile and hands off to the overload below.
     */
    public static Canvas render(byte[] data, SizeF size, RenderOptions options) {
        Metafile metafile = new Metafile(data);
        return render(metafile, size.clone(), options);
    }

    /**
     * The builder must exist before play, because play calls back into it; the root canvas holds
     * the complete result only after play returns.
     */
    public static Canvas render(Metafile metafile, SizeF size, RenderOptions options) {
        MetafilePlayer parser = MetafilePlayer.create(metafile.getType());
        MetafileCanvasBuilder builder = new MetafileCanvasBuilder(metafile, parser, size.clone());

        parser.play(metafile, builder, options);

        return builder.getRootCanvas();
    }

    /**
     * Sets up a root canvas with no transform and a child canvas scaled from the metafile bounds
     * to the requested size; all drawing goes below that child.
     */
    private MetafileCanvasBuilder(final Metafile metafile, MetafilePlayer parser, SizeF size) {
        this.parser = parser;
        this.rootCanvas = new Canvas();

        // We want root canvas to remain without transformation matrix
        Canvas child = new Canvas();
        this.rootCanvas.addChild((ApsNode) child);

        this.canvas = child;

        // Scale canvas to fit size:
        RectangleF bounds = metafile.getBounds().clone();

        // Example: bounds 200 by 100 and a target size of 400 by 300 give scaleX 2 and scaleY 3. A
        // bounds width or height of zero gives an infinite or NaN scale, because float division
        // does not throw.
        float scaleX = size.getWidth() / bounds.getWidth();
        float scaleY = size.getHeight() / bounds.getHeight();

        this.canvas.setTransform(new Matrix(scaleX, 0.0F, 0.0F, scaleY, 0.0F, 0.0F));
        // Adds a translation by the negated bounds origin, for example (-10, -20) for bounds
        // starting at (10, 20), so the metafile's own origin offset is taken out.
        this.canvas.getTransform().translate(-bounds.getX(), -bounds.getY(), 0);
    }

    @Override
    void begin() {
        // Copies the device DPI into both the player and its graphics state, cloning each time so
        // that neither holds the other's SizeF instance.
        SizeF dpi = parser.getDevice().getDpi().clone();
        parser.setDpi(dpi.clone());
        parser.getState().setDpi(dpi.clone());
    }

    @Override
    void drawString(PointF pos, String s) {
        renderText(pos.clone(), s);
    }

    @Override
    void drawText(PointF pos, String s) {
        renderText(pos.clone(), s);
    }

    private void renderText(PointF pos, String s) {
        // Bit 1 of the text-align flags is read as "use and update the current position". When it
        // is set and the requested position equals the last text position, the text is placed at
        // the player's current position instead.
        boolean isPenDown = (parser.getState().getTextAlign() & 1) != 0;
        if (isPenDown && PointF.areEqual(pos, currentPoint)) {
            parser.getCurrentPosition().cloneTo(pos);
        }

        // Remembers the position actually used, so the next call can compare against it.
        pos.cloneTo(currentPoint);
        GraphicsState state = parser.getState();
        SizeF textSize = state.measureString(s).clone();
        GlyphRun glyphRun = new GlyphRun(
                state.getFontFamily(),
                state.getFont(),
                Color.EMPTY,
                pos.clone(),
                s,
                textSize.clone(),
                state.getTextSettings());
        // A one-element array lets createTextTransform adjust the point; the adjusted point
        // becomes the glyph run's position.
        PointF[] points = ArrayFactory.createArray(PointF.class, 1);
        pos.cloneTo(points[0]);
        glyphRun.setTransform(state.createTextTransform(points, textSize.clone(), glyphRun.getFont()));
        glyphRun.setPosition(points[0].clone());

        // The background is appended before the glyph run, so it comes first among the canvas's
        // children.
        drawTextBackground(glyphRun);
        canvas.addChild(glyphRun);
        if (isPenDown) {
            // Advances the current position by the measured width. For example, text at (100, 50)
            // that measures 40 wide leaves the position at (140, 50).
            parser.setCurrentPosition(new PointF(pos.getX() + textSize.getWidth(), pos.getY()));
        }
    }

    @Override
    void setPixel(PointF pos, Color color) {
        PathObject path = PathObject.createLine(pos.clone(), pos.clone());
        path.setPen(new Pen(color));
        renderPath(path, false, false);
    }

    @Override
    void lineTo(PointF pos) {
        // Inside a path, appends a segment from the player's current position to pos. Outside a
        // path, draws that segment at once with the pen only.
        if (pathOpen) {
            ensureFigure();
            PointF[] points = ArrayFactory.createArray(PointF.class, 2);
            parser.getCurrentPosition().cloneTo(points[0]);
            pos.cloneTo(points[1]);
            currentFigure.addLines(points);
        } else {
            PathObject path = PathObject.createLine(parser.getCurrentPosition().clone(), pos.clone());
            renderPath(path, true, false);
        }
    }

    @Override
    void rectangle(RectangleF rect) {
        PathObject path = PathObject.createRectangle(rect.clone());
        // rectangle uses both pen and brush; drawRectangle and fillRectangle below use only one of
        // them.
        renderPath(path, true, true);
    }

    public void drawRectangle(RectangleF rect) {
        PathObject path = PathObject.createRectangle(rect.clone());
        renderPath(path, true, false);
    }

    @Override
    void fillRectangle(RectangleF rect) {
        PathObject path = PathObject.createRectangle(rect.clone());
        renderPath(path, false, true);
    }

    @Override
    void fillRectangleWithBackground(RectangleF rect) {
        PathObject path = PathObject.createRectangle(rect.clone());
        // The fourth flag replaces the state's brush with a solid brush in the background color,
        // but only when the state has a brush.
        renderPath(path, false, true, true);
    }

    @Override
    void drawRegion(Region region, Pen pen, Brush brush) {
        // Each rectangle of the region becomes one figure of a single path, so the explicit pen
        // and brush apply to the whole region as one node.
        PathObject path = new PathObject();
        for (int i = 0; i < region.getRectangles().size(); i++)
            path.addChild((ApsNode) PathFigure.createRectangle(((RectangleF) region.getRectangles().get_Item(i)).clone()));
        renderPath(path, pen, brush);
    }

    @Override
    void polyline(PointF[] points) {
        // An empty point array produces nothing, both inside and outside a path.
        if (points.length > 0) {
            if (pathOpen) {
                ensureFigure();
                currentFigure.addLines(points);
            } else {
                PathObject path = ShapePathFactory.createLines(points, false);
                renderPath(path, true, false);
            }
        }
    }

    @Override
    void polyBezier(PointF[] points) {
        if (points.length > 0) {
            if (pathOpen) {
                ensureFigure();
                currentFigure.addBeziers(points);
            } else {
                PathObject path = ShapePathFactory.createBeziers(points);
                renderPath(path, true, false);
            }
        }
    }

    @Override
    void polyPolyline(PointF[][] points) {
        if (points.length >= 0) {
            if (pathOpen) {
                // Each sub-polyline gets its own figure, finished with resetPosAfterClose false.
                for (PointF[] points1 : points) {
                    ensureFigure();
                    currentFigure.addLines(points1);
                    closeFigure(false);
                }
            } else {
                PathObject path = ShapePathFactory.createLines(points, false);
                renderPath(path, true, false);
            }
        }
    }

    @Override
    void polygon(PointF[] points) {
        if (points.length > 0) {
            if (pathOpen) {
                // Inside a path the polygon is finished with closeFigure(true), unlike polyline;
                // outside a path it is drawn closed with both pen and brush.
                ensureFigure();
                currentFigure.addLines(points);
                closeFigure(true);
            } else {
                PathObject path = ShapePathFactory.createLines(points, true);
                renderPath(path, true, true);
            }
        }
    }

    public void fillPolygon(PointF[] points) {
        if (points.length > 0) {
            PathObject path = ShapePathFactory.createLines(points, true);
            renderPath(path, false, true);
        }
    }

    public void drawPolygon(PointF[] points) {
        if (points.length > 0) {
            PathObject path = ShapePathFactory.createLines(points, true);
            renderPath(path, true, false);
        }
    }

    @Override
    void polyPolygon(PointF[][] points) {
        if (points.length > 0) {
            if (pathOpen) {
                for (PointF[] points1 : points) {
                    ensureFigure();
                    currentFigure.addLines(points1);
                    closeFigure(true);
                }
            } else {
                PathObject path = ShapePathFactory.createLines(points, true);
                renderPath(path, true, true);
            }
        }
    }

    @Override
    void arc(RectangleF rect, PointF startPoint, PointF endPoint) {
        // Arcs are stroked only; pie, chord and roundRect below are also filled.
        PathObject path = ShapePathFactory.createArc(rect.clone(), startPoint.clone(), endPoint.clone());
        renderPath(path, true, false);
    }

    public void drawArc(RectangleF rect, float startAngle, float sweepAngle) {
        PathObject path = ShapePathFactory.createArc(rect.clone(), startAngle, sweepAngle);
        renderPath(path, true, false);
    }

    @Override
    void ellipse(RectangleF rect) {
        PathObject path = ShapePathFactory.createEllipse(rect.clone());
        renderPath(path, true, true);
    }

    public void drawEllipse(RectangleF rect) {
        PathObject path = ShapePathFactory.createEllipse(rect.clone());
        renderPath(path, true, false);
    }

    public void fillEllipse(RectangleF rect) {
        PathObject path = ShapePathFactory.createEllipse(rect.clone());
        renderPath(path, false, true);
    }

    @Override
    void pie(RectangleF rect, PointF startPoint, PointF endPoint) {
        PathObject path = ShapePathFactory.createPie(rect.clone(), startPoint.clone(), endPoint.clone());
        renderPath(path, true, true);
    }

    public void drawPie(RectangleF rect, float startAngle, float sweepAngle) {
        PathObject path = ShapePathFactory.createPie(rect.clone(), startAngle, sweepAngle);
        renderPath(path, true, false);
    }

    public void fillPie(RectangleF rect, float startAngle, float sweepAngle) {
        PathObject path = ShapePathFactory.createPie(rect.clone(), startAngle, sweepAngle);
        renderPath(path, false, true);
    }

    public void drawCurve(PointF[] points, float tension) {
        // The input points and tension are turned into Bezier points, which are then stroked like
        // any Bezier run.
        PointF[] bezierPoints = ShapePathFactory.createCurvePoints(points, false, tension);
        drawBeziers(bezierPoints);
    }

    public void drawClosedCurve(PointF[] points, float tension) {
        PointF[] bezierPoints = ShapePathFactory.createCurvePoints(points, true, tension);
        drawBeziers(bezierPoints);
    }

    public void drawBeziers(PointF[] points) {
        PathObject path = ShapePathFactory.createBeziers(points);
        renderPath(path, true, false);
    }

    public void fillClosedCurve(PointF[] points, float tension) {
        PointF[] bezierPoints = ShapePathFactory.createCurvePoints(points, true, tension);
        fillBeziers(bezierPoints);
    }

    public void fillBeziers(PointF[] points) {
        PathObject path = ShapePathFactory.createBeziers(points);
        renderPath(path, false, true);
    }

    public void drawPath(PointF[] points, int[] types, boolean isClosed) {
        PathObject path = ShapePathFactory.createPath(points, types, isClosed);
        renderPath(path, true, false);
    }

    public void fillPath(PointF[] points, int[] types, boolean isClosed) {
        PathObject path = ShapePathFactory.createPath(points, types, isClosed);
        renderPath(path, false, true);
    }

    @Override
    void chord(RectangleF rect, PointF startPoint, PointF endPoint) {
        PathObject path = ShapePathFactory.createChord(rect.clone(), startPoint.clone(), endPoint.clone());
        renderPath(path, true, true);
    }

    @Override
    void roundRect(RectangleF rect, SizeF newSize) {
        PathObject path = ShapePathFactory.createRoundRectangle(rect.clone(), newSize.clone());
        renderPath(path, true, true);
    }

    @Override
    void drawImage(RectangleF srcRect, RectangleF destRect, byte[] data) {
        // The image is placed in its own child canvas, with a copy of the current state transform
        // on that child and the image node positioned at the destination rectangle's corner and
        // size.
        Canvas child = new Canvas();
        PointF pos = new PointF(destRect.getLeft(), destRect.getTop());
        SizeF size = new SizeF(destRect.getWidth(), destRect.getHeight());
        child.addChild(new ImageNode(pos.clone(), size.clone(), data));
        child.setTransform(parser.getState().getTransform().clone());

        canvas.addChild((ApsNode) child);
    }

    @Override
    void drawImage(RectangleF rect, RectangleF bounds, Matrix matrix, Color currentColor, int status, byte[] data) {
        Canvas child = new Canvas();
        PointF pos = new PointF(bounds.getLeft(), bounds.getTop());
        SizeF size = new SizeF(bounds.getWidth(), bounds.getHeight());

        child.addChild(new ImageNode(pos.clone(), size.clone(), data));
        child.setTransform(parser.getState().getTransform().clone());
        // This overload also multiplies the given matrix into the copied state transform, so the
        // image's bounds are read in that combined space.
        child.getTransform().multiply(matrix, 0);

        canvas.addChild((ApsNode) child);
    }

    private void renderPath(PathObject path, boolean drawPen, boolean drawBrush) {
        renderPath(path, drawPen, drawBrush, false);
    }

    /**
     * The two flags decide which of the state's pen and brush take part. A null pen or brush in
     * the state also drops that part, even when its flag is true.
     */
    private void renderPath(PathObject path, boolean drawPen, boolean drawBrush, boolean fillWithPen) {
        GraphicsState state = parser.getState();

        Pen pen = drawPen ? state.getPen() : null;
        Brush brush = drawBrush ? state.getBrush() : null;

        // Swaps in the background color only when a brush would be drawn, so a state without a
        // brush still fills nothing.
        if (fillWithPen && brush != null)
            brush = new SolidBrush(state.getBackgroundColor());

        renderPath(path, pen, brush);
    }

    private void renderPath(PathObject path, Pen pen, Brush brush) {
        // With neither pen nor brush the path is discarded and the canvas is unchanged.
        if (pen == null && brush == null)
            return; //nothing to draw

        path.setPen(pen);
        path.setBrush(brush);

        GraphicsState state = parser.getState();
        // Clip and transform are taken from the state at this moment; the transform is cloned, so
        // later transform changes do not affect this node.
        path.setClip(MetafilePlayer.createClip(state.getClip()));
        path.setTransform(state.getTransform().clone());

        canvas.addChild((ApsNode) path);
    }

    @Override
    void updatePathClip(int command) {
        // While a path is open, replaces its clip with one built from the current state clip; the
        // command argument is not used here.
        if (pathOpen)
            currentPath.setClip(MetafilePlayer.createClip(parser.getState().getClip()));
    }

    private void drawTextBackground(GlyphRun glyphRun) {
        // Builds a box with the glyph run's position and size, filled with the background color
        // and using the glyph's transform.
        PathObject path = PathObject.createRectangle(new RectangleF(glyphRun.getPosition().clone(), glyphRun.getSize().clone()).clone());
        path.setBrush(new SolidBrush(parser.getState().getBackgroundColor()));
        path.setTransform(glyphRun.getTransform().clone());

        // Moves the box by minus the font size on y, for example by -12 for a 12-unit font.
        path.getTransform().translate(0.0F, -glyphRun.getFont().getSize(), 0);
        canvas.addChild((ApsNode) path);
    }

    Canvas getRootCanvas() {
        return rootCanvas;
    }

    private void ensureFigure() {
        // Creates the figure only on demand, so a figure is made only when a line or curve record
        // first needs one.
        if (currentFigure == null) {
            currentFigure = new PathFigure();
        }
    }

    @Override
    void closeFigure() {
        // A separate close-figure record always finishes the figure with resetPosAfterClose true.
        closeFigure(true);
    }

    @Override
    void beginPath() {
        // Any earlier unused path is replaced. Its transform stays unset until the first transform
        // change or endPath.
        pathOpen = true;
        currentPath = new PathObject();
    }

    @Override
    void endPath() {
        // Finishes the pending figure and fixes the transform, but keeps currentPath for a later
        // fill, stroke or clip record. Once pathOpen is false, shape records draw at once again.
        closeFigure(false);
        applyPathTransform();

        pathOpen = false;
    }

    @Override
    void onTransformChanged() {
        // Only the first transform seen while the path is open is kept, because applyPathTransform
        // sets it only when none is set yet.
        applyPathTransform();
    }

    private void applyPathTransform() {
        if (pathOpen && currentPath.getTransform() == null) {
            // set path current transform
            currentPath.setTransform(parser.getState().getTransform().clone());
        }
    }

    @Override
    public void closeFigure(boolean resetPosAfterClose) {
        // Does nothing without an open figure. Otherwise it finishes the figure, moves it into
        // currentPath and clears it, so the next segment starts a new figure.
        if (currentFigure == null)
            return;

        currentFigure.finish(resetPosAfterClose);

        currentPath.addChild((ApsNode) currentFigure);
        currentFigure = null;
    }

    @Override
    void fillPath() {
        Brush currentBrush = parser.getState().getBrush();
        // Requires both a pending path and a brush. The figure is closed with true and only the
        // brush is set, so the result is filled but not stroked.
        if (currentPath == null || currentBrush == null)
            return;

        closeFigure(true);
        currentPath.setBrush(currentBrush);

        flushPath();
    }

    @Override
    void strokePath() {
        Pen currentPen = parser.getState().getPen();
        // Requires both a pending path and a pen. The figure is finished without resetting the
        // position, and only the pen is set.
        if (currentPath == null || currentPen == null)
            return;

        closeFigure(false);
        currentPath.setPen(currentPen);

        flushPath();
    }

    @Override
    void strokeAndFillPath() {
        Brush currentBrush = parser.getState().getBrush();
        Pen currentPen = parser.getState().getPen();
        // Goes ahead if at least one of brush or pen exists; a missing one is set as null on the
        // path.
        if (currentPath == null || (currentBrush == null && currentPen == null))
            return;

        closeFigure(false); // close and save current figure
        currentPath.setBrush(currentBrush);
        currentPath.setPen(currentPen);

        flushPath();
    }

    private void flushPath() {
        // Appends the path and clears currentPath, so another fill or stroke without a new
        // beginPath does nothing.
        canvas.addChild((ApsNode) currentPath);
        currentPath = null;
    }

    @Override
    void selectClipPath(int points) {
        // The pending path becomes the current canvas's clip instead of being drawn, and it is
        // then cleared.
        if (currentPath == null)
            return;

        closeFigure(true);
        setCanvasClip(currentPath);
        currentPath = null; // release path
    }

    @Override
    void saveState() {
        // The current canvas is pushed and a new child is nested in it, so drawing until
        // restoreState lands inside that child.
        resourceStack.push(canvas);
        Canvas c = new Canvas();
        canvas.addChild((ApsNode) c);
        this.canvas = c;
    }

    @Override
    void intersectClipRect(RectangleF rect) {
        // The clip layer starts before the region changes. applyClip therefore writes the old clip
        // onto the canvas being left, and the new canvas is used for drawing after the
        // intersection.
        beginClipLayer();
        parser.getState().getClipRegion().intersect(rect.clone());
    }

    @Override
    void excludeClipRect(RectangleF rect) {
        beginClipLayer();
        parser.getState().getClipRegion().exclude(rect.clone());
    }

    @Override
    void beginClipLayer() {
        // Closes the current layer with the state's clip, then continues drawing on a fresh
        // sibling.
        applyClip();
        replaceCanvas();
    }

    @Override
    void restoreState() {
        // Applies the state clip to the canvas being left, then resumes drawing on the canvas that
        // saveState pushed.
        applyClip();
        Canvas child = resourceStack.pop();
        this.canvas = child;
    }

    private void setCanvasClip(PathObject path) {
        // Bakes the path's own transform into its geometry and clears it, so the clip is held as
        // plain geometry without a separate matrix.
        if (path.getTransform() != null) {
            path.applyTransform(path.getTransform());
            path.setTransform((Matrix) null);
        }
        canvas.setClip(path);
    }

    private void applyClip() {
        GraphicsState state = parser.getState();
        // Sets a clip only when the state reports clipping and the canvas has no clip or an empty
        // one; a clip with figures is never overwritten.
        if (state.isClipped() && (canvas.getClip() == null || canvas.getClip().getFigureCount() == 0))
            setCanvasClip(RegionPathConverter.toPath(state.getClipRegion()));
    }

    // replaces the current canvas with a sibling that keeps its transform
    private void replaceCanvas() {
        Canvas c = new Canvas();
        ContainerNode parent = (ContainerNode) canvas.getParent();
        // The same transform object is passed on without cloning, so both siblings share one
        // matrix instance.
        c.setTransform(canvas.getTransform());
        // A canvas without a parent leaves the new canvas detached from the tree.
        if (parent != null)
            parent.addChild((ApsNode) c);

        this.canvas = c;
    }
}
