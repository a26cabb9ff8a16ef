/*
 * Turns the drawing calls of a metafile into a tree of canvas elements scaled to a requested size.
 * create picks a Device for the metafile type, builds the recorder and passes it to
 * device.initialize, whose calls into the overridden handler methods add shapes, text and bitmaps
 * to currentGroup; the root is returned afterwards. Outside path mode each primitive becomes its
 * own PathShape, styled from the device context's pen, brush, fill mode and transform. Between
 * beginPath and an apply call or finishPath, points collect in currentFigure, finishFigure moves
 * each figure into currentPath, and the finished path is then added to the current group.
 * saveState and restoreState push and pop groups on the stack, and clip changes start a new
 * sibling group.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PathReader;

class MetafileRecorder extends DrawingHandler {
    /**
     * Empty point set once in the constructor; emitTextRun compares each incoming text position
     * with it.
     */
    private final PointF2 origin;
    private final Device device;
    /**
     * Top of the returned tree; its only direct child is the group made in the constructor, which
     * carries the scale to desiredSize.
     */
    private final CanvasElement root;
    /**
     * Holds the groups saved by saveState; restoreState takes them back in reverse order.
     */
    private final ContentStack stack;
    /**
     * Path being built in path mode; null before the first beginPath and again after it has been
     * handed to a group.
     */
    private PathShape currentPath;
    /**
     * Set by beginPath and cleared by endPath; while set, line, polyline, Bezier and polygon calls
     * feed currentFigure instead of making standalone shapes.
     */
    private boolean pathMode;
    /**
     * Figure under construction, created lazily by ensureFigure and set back to null once
     * finishFigure adds it to currentPath.
     */
    private PathFigure currentFigure;
    /**
     * Group that receives each new element; replaced by saveState, restoreState and
     * wrapCurrentGroup.
     */
    private CanvasElement currentGroup;

    /**
     * Wraps the raw bytes in a Metafile and defers to create.
     */
    public static CanvasElement createFromBytes(byte[] view, SizeF2 desiredSize, RenderOptions options) {
        return create(new Metafile(view), desiredSize, options);
    }

    /**
     * The recorder must exist before device.initialize because it is passed in as the handler;
     * root is returned after that call, holding whatever the handler calls added to it.
     */
    public static CanvasElement create(Metafile metafile, SizeF2 desiredSize, RenderOptions options) {
        Device device = Device.createForType(metafile.getType());
        MetafileRecorder recorder = new MetafileRecorder(metafile, device, desiredSize);
        device.initialize(metafile, recorder, options);
        return recorder.root;
    }

    /**
     * Sets up the root with one child group whose matrix maps the metafile bounds onto
     * desiredSize.
     */
    private MetafileRecorder(Metafile metafile, Device device, SizeF2 desiredSize) {
        this.origin = PointF2.getEmpty();
        this.stack = new ContentStack();
        this.device = device;
        root = new CanvasElement();
        CanvasElement group = new CanvasElement();
        root.addChild(group);
        currentGroup = group;
        RectangleF2 frameRect = metafile.getBounds();
        // Each axis is scaled separately: bounds 200 by 100 and a desired size of 400 by 300 give
        // scaleX 2 and scaleY 3. Zero-width or zero-height bounds give an infinite or NaN scale,
        // not an exception.
        float scaleX = desiredSize.getWidth() / frameRect.getWidth();
        float scaleY = desiredSize.getHeight() / frameRect.getHeight();
        currentGroup.setTransform(new Matrix2(scaleX, 0.0f, 0.0f, scaleY, 0.0f, 0.0f));
        // The translation uses the negated bounds corner, so bounds at (50,10) translate by
        // (-50,-10).
        currentGroup.getTransform().translate(-frameRect.getLeft(), -frameRect.getTop(), 0);
    }

    /**
     * Uses the header size both as the device size and as the context window size.
     */
    @Override
    void initialize() {
        SizeF2 deviceShape = device.getHeader().getSize();
        device.setSize(deviceShape);
        device.getContext().setWindowSize(deviceShape);
    }

    @Override
    void drawText(PointF2 pos, String line) {
        emitTextRun(pos, line);
    }

    @Override
    void drawCharacters(PointF2 pos, String line) {
        emitTextRun(pos, line);
    }

    /**
     * Builds a StyledText from the context's font, background color, measured size and character
     * spacing. It adds the text's background rectangle and then the text to currentGroup, and
     * moves the current position when the alignment bit asks for it.
     */
    private void emitTextRun(PointF2 pos, String line) {
        // Bit 1 of the text alignment: text output uses and advances the current position
        boolean shouldUpdateMatrix = (device.getContext().getTextAlign() & 1) != 0;
        if (shouldUpdateMatrix && PointF2.areEqual(pos, origin)) {
            pos.copyTo(device.getCurrentPosition());
        }
        origin.copyTo(pos);
        DeviceContext deviceContext = device.getContext();
        SizeF2 size = deviceContext.measureText(line);
        StyledText text = new StyledText(deviceContext.getFontInfo(), deviceContext.getBackgroundColor(), DrawingColor.Transparent, pos, line, size, deviceContext.getCharSpacing());
        // The one-element array is passed to computeTextMatrix and its element then given to
        // text.copyOriginTo, so any change the call makes to that element reaches the text.
        PointF2[] textOrigin = {pos.copy()};
        text.setStyle(deviceContext.computeTextMatrix(textOrigin, size, text.getFont()));
        text.copyOriginTo(textOrigin[0]);
        // The rectangle is added before the text, so it comes earlier in currentGroup's child
        // list.
        appendTextRun(text);
        currentGroup.addChild(text);
        if (shouldUpdateMatrix) {
            // Moves the position along x by the measured width: pos (10,20) with width 35 gives
            // (45,20).
            device.setCurrentPosition(new PointF2(pos.getX() + size.getWidth(), pos.getY()));
        }
    }

    @Override
    void fillWithBrush(PointF2 point, DrawingColor color) {
        PathShape path = PathShape.fromLine(point, point);
        path.setPen(new Pen2(color));
        appendPath(path, false, false);
    }

    /**
     * In path mode, adds a two-point segment from the current position to point into the figure;
     * otherwise emits a line with the pen only. The current position itself is not moved here.
     */
    @Override
    void addPathPoint(PointF2 point) {
        if (pathMode) {
            ensureFigure();
            PointF2[] figurePoints = {device.getCurrentPosition().copy(), point.copy()};
            currentFigure.addPoints(figurePoints);
        } else {
            PathShape path = PathShape.fromLine(device.getCurrentPosition(), point);
            appendPath(path, true, false);
        }
    }

    @Override
    void drawRectangle(RectangleF2 rect) {
        PathShape path = PathShape.fromRectangle(rect);
        appendPath(path, true, true);
    }

    void fillRectangle(RectangleF2 rect) {
        PathShape path = PathShape.fromRectangle(rect);
        appendPath(path, true, false);
    }

    @Override
    void strokeRectangle(RectangleF2 rect) {
        PathShape path = PathShape.fromRectangle(rect);
        appendPath(path, false, true);
    }

    /**
     * Asks for a brush only. If the context has one, it is replaced by a solid brush in the text
     * color; if not, appendPathWithStyle drops the rectangle.
     */
    @Override
    void clipRectangle(RectangleF2 rect) {
        PathShape path = PathShape.fromRectangle(rect);
        appendPathWithOptions(path, false, true, true);
    }

    /**
     * Every item must be a RectangleF2 or the cast throws. All rectangles become figures of one
     * path drawn with the given pen and brush instead of the context's.
     */
    @Override
    void drawGroup(RasterImageHolder group, Pen2 pen, Brush2 brush) {
        PathShape path = new PathShape();
        for (int i = 0; i < group.getItems().size(); i++) {
            RectangleF2 rect = (RectangleF2) group.getItems().get_Item(i);
            PathFigure figure = PathFigure.fromRectangle(rect);
            path.addChild(figure);
        }
        appendPathWithStyle(path, pen, brush);
    }

    /**
     * An empty array is ignored, while a null array throws on the length check.
     */
    @Override
    void addPolyline(PointF2[] points) {
        if (points.length > 0) {
            if (pathMode) {
                ensureFigure();
                currentFigure.addPoints(points);
            } else {
                PathShape path = PathFactory.fromPointArray(points, false);
                appendPath(path, true, false);
            }
        }
    }

    @Override
    void polyBezier(PointF2[] points) {
        if (points.length > 0) {
            if (pathMode) {
                ensureFigure();
                currentFigure.addBeziers(points);
            } else {
                PathShape path = PathFactory.fromPoints(points);
                appendPath(path, true, false);
            }
        }
    }

    /**
     * Null is ignored here, but an empty outer array still reaches the loop or factory; in path
     * mode each inner array becomes its own open figure.
     */
    @Override
    void addPolylines(PointF2[][] point2s) {
        if (point2s != null) {
            if (pathMode) {
                for (PointF2[] points : point2s) {
                    ensureFigure();
                    currentFigure.addPoints(points);
                    finishFigure(false);
                }
            } else {
                PathShape path = PathFactory.fromPointArrays(point2s, false);
                appendPath(path, true, false);
            }
        }
    }

    /**
     * In path mode the points form one closed figure; otherwise they form a closed path drawn with
     * both pen and brush.
     */
    @Override
    void fillPolygon(PointF2[] points) {
        if (points.length > 0) {
            if (pathMode) {
                ensureFigure();
                currentFigure.addPoints(points);
                finishFigure(true);
            } else {
                PathShape path = PathFactory.fromPointArray(points, true);
                appendPath(path, true, true);
            }
        }
    }

    void strokePolygon(PointF2[] points) {
        if (points.length > 0) {
            PathShape path = PathFactory.fromPointArray(points, true);
            appendPath(path, false, true);
        }
    }

    void fillPolyline(PointF2[] points) {
        if (points.length > 0) {
            PathShape path = PathFactory.fromPointArray(points, true);
            appendPath(path, true, false);
        }
    }

    /**
     * Checks length rather than null, so a null array throws. In path mode each inner array is
     * closed into its own figure.
     */
    @Override
    void fillPolylines(PointF2[][] point2s) {
        if (point2s.length > 0) {
            if (pathMode) {
                for (PointF2[] points : point2s) {
                    ensureFigure();
                    currentFigure.addPoints(points);
                    finishFigure(true);
                }
            } else {
                PathShape path = PathFactory.fromPointArrays(point2s, true);
                appendPath(path, true, true);
            }
        }
    }

    @Override
    void drawArc(RectangleF2 rect, PointF2 start, PointF2 end) {
        PathShape path = PathFactory.fromCurve(rect, start, end);
        appendPath(path, true, false);
    }

    @Override
    void drawEllipse(RectangleF2 rect) {
        PathShape path = PathFactory.fromRect(rect);
        appendPath(path, true, true);
    }

    void fillEllipse(RectangleF2 rect) {
        PathShape path = PathFactory.fromRect(rect);
        appendPath(path, true, false);
    }

    void strokeEllipse(RectangleF2 rect) {
        PathShape path = PathFactory.fromRect(rect);
        appendPath(path, false, true);
    }

    @Override
    void fillPie(RectangleF2 rect, PointF2 point3, PointF2 point4) {
        PathShape path = PathFactory.fromCurveWithHandles(rect, point3, point4);
        appendPath(path, true, true);
    }

    void fillRoundedRectangle(RectangleF2 rect, float width, float height) {
        PathShape path = PathFactory.fromRoundedRectWithHandles(rect, width, height);
        appendPath(path, true, false);
    }

    @Override
    void drawPie(RectangleF2 rect, PointF2 point, PointF2 point2) {
        PathShape path = PathFactory.fromSingleCurve(rect, point, point2);
        appendPath(path, true, true);
    }

    @Override
    void drawScaledRectangle(RectangleF2 rect, SizeF2 size) {
        PathShape path = PathFactory.fromRoundedRectSized(rect, size);
        appendPath(path, true, true);
    }

    /**
     * Places the bitmap at imageSize's corner and size inside its own element, which takes the
     * matrix that copy() returns from the context transform at this call.
     */
    @Override
    void drawImage(RectangleF2 clip, RectangleF2 imageSize, byte[] view) {
        CanvasElement imgElement = new CanvasElement();
        PointF2 point = new PointF2(imageSize.getX(), imageSize.getY());
        SizeF2 size = new SizeF2(imageSize.getWidth(), imageSize.getHeight());
        imgElement.addChild(new BitmapShape(point, size, view));
        imgElement.setTransform(device.getContext().getTransform().copy());
        currentGroup.addChild(imgElement);
    }

    /**
     * Builds the element like drawImage but from destRect, then multiplies the given transform
     * into the element's matrix.
     */
    @Override
    void drawImageWithMatrix(RectangleF2 sourceRect, RectangleF2 destRect, Matrix2 transform, DrawingColor colorKey, int opacity, byte[] view) {
        CanvasElement imgElement = new CanvasElement();
        PointF2 point = new PointF2(destRect.getX(), destRect.getY());
        SizeF2 size = new SizeF2(destRect.getWidth(), destRect.getHeight());
        imgElement.addChild(new BitmapShape(point, size, view));
        imgElement.setTransform(device.getContext().getTransform().copy());
        imgElement.getTransform().multiply(transform, 0);
        currentGroup.addChild(imgElement);
    }

    /**
     * The second flag selects the context pen and the third the context brush; no clip brush
     * substitution.
     */
    private void appendPath(PathShape path, boolean stroke, boolean fillPath) {
        appendPathWithOptions(path, stroke, fillPath, false);
    }

    private void appendPathWithOptions(PathShape path, boolean stroke, boolean fillPath, boolean clipRegion) {
        DeviceContext deviceContext = device.getContext();
        Pen2 pen = stroke ? deviceContext.getPenObject() : null;
        Brush2 brush = fillPath ? deviceContext.getBrushObject() : null;
        // A brush that is present is swapped for a solid one in the text color; a missing brush
        // stays missing.
        if (clipRegion && brush != null) {
            brush = new SolidBrush2(deviceContext.getTextColorRef());
        }
        appendPathWithStyle(path, pen, brush);
    }

    /**
     * A path with neither pen nor brush is dropped without being added. Fill mode and transform
     * come from the context at the moment of this call.
     */
    private void appendPathWithStyle(PathShape path, Pen2 pen, Brush2 brush) {
        if (pen != null || brush != null) {
            path.setPen(pen);
            path.setBrush(brush);
            DeviceContext deviceContext = device.getContext();
            path.setFillMode(Device.toFillMode(deviceContext.getPolyFillMode()));
            path.setTransform(deviceContext.getTransform().copy());
            currentGroup.addChild((Shape2) path);
        }
    }

    @Override
    void applyPathState(int mode) {
        if (pathMode) {
            currentPath.setFillMode(Device.toFillMode(device.getContext().getPolyFillMode()));
        }
    }

    // Adds a filled rectangle behind the text run
    private void appendTextRun(StyledText text) {
        PathShape path = PathShape.fromRectangle(new RectangleF2(text.getOrigin(), text.getTextSize()));
        path.setBrush(new SolidBrush2(device.getContext().getTextColorRef()));
        path.setTransform(text.getStyle().copy());
        // Shifts the rectangle up by the font size: with size 12 it moves by -12 along y in the
        // text's own matrix.
        path.getTransform().translate(0, -text.getFont().getSize(), 0);
        currentGroup.addChild((Shape2) path);
    }

    CanvasElement getRootGroup() {
        return root;
    }

    private void ensureFigure() {
        if (currentFigure == null) {
            currentFigure = new PathFigure();
        }
    }

    @Override
    void closeFigure() {
        finishFigure(true);
    }

    @Override
    void beginPath() {
        pathMode = true;
        currentPath = new PathShape();
    }

    @Override
    void endPath() {
        finishFigure(false);
        ensurePathStyle();
        pathMode = false;
    }

    @Override
    void commitPath() {
        ensurePathStyle();
    }

    private void ensurePathStyle() {
        // Only the first call in path mode records the transform, because it is set only while
        // still null.
        if (pathMode && currentPath.getTransform() == null) {
            currentPath.setTransform(device.getContext().getTransform().copy());
        }
    }

    @Override
    public void finishFigure(boolean closed) {
        if (currentFigure == null) {
            return;
        }
        currentFigure.setClosed(closed);
        currentPath.addChild(currentFigure);
        currentFigure = null;
    }

    @Override
    void applyBrushToPath() {
        Brush2 brush = device.getContext().getBrushObject();
        if (currentPath == null || brush == null) {
            return;
        }
        finishFigure(true);
        currentPath.setBrush(brush);
        pushPathToRoot();
    }

    @Override
    void applyPenToPath() {
        Pen2 pen = device.getContext().getPenObject();
        if (currentPath == null || pen == null) {
            return;
        }
        finishFigure(false);
        currentPath.setPen(pen);
        pushPathToRoot();
    }

    @Override
    void applyPenAndBrushToPath() {
        Brush2 brush = device.getContext().getBrushObject();
        Pen2 pen = device.getContext().getPenObject();
        if (currentPath == null || brush == null && pen == null) {
            return;
        }
        finishFigure(false);
        currentPath.setBrush(brush);
        currentPath.setPen(pen);
        pushPathToRoot();
    }

    /**
     * Keeps the path's transform as a matrix, unlike pushPath, and clears currentPath so later
     * apply calls return early.
     */
    private void pushPathToRoot() {
        currentGroup.addChild((Shape2) currentPath);
        currentPath = null;
    }

    @Override
    void finishPath(int mode) {
        if (currentPath == null) {
            return;
        }
        finishFigure(true);
        pushPath(currentPath);
        currentPath = null;
    }

    @Override
    void saveState() {
        stack.push(currentGroup);
        CanvasElement group = new CanvasElement();
        currentGroup.addChild(group);
        currentGroup = group;
    }

    @Override
    void intersectClipRect(RectangleF2 rect) {
        prepareState();
        device.getContext().getClipRegion().intersect(rect);
    }

    @Override
    void replaceClipRect(RectangleF2 rect) {
        prepareState();
        device.getContext().setClipRegion(new Region2(rect));
    }

    @Override
    void prepareState() {
        applyDefaultBrush();
        wrapCurrentGroup();
    }

    @Override
    void restoreState() {
        applyDefaultBrush();
        currentGroup = (CanvasElement) stack.pop();
    }

    // Bakes the path's matrix into its geometry before adding it
    private void pushPath(PathShape path) {
        if (path.getTransform() != null) {
            path.applyTransform(path.getTransform());
            path.setTransform((Matrix2) null);
        }
        currentGroup.addChild(path);
    }

    // Emits the active clip region as a path when the current group is still empty
    private void applyDefaultBrush() {
        DeviceContext deviceContext = device.getContext();
        // A group that already has children is skipped, so this method can only add the clip path
        // as a group's first child.
        if (deviceContext.hasClipRegion() && currentGroup.getChildCount() == 0) {
            PathShape path = PathReader.toPathData(deviceContext.getClipRegion());
            pushPath(path);
        }
    }

    /**
     * The new group is a sibling of the old one and takes its transform, so the constructor's
     * scale and offset carry over. When the current group has no parent, the new group is not
     * attached to the tree.
     */
    private void wrapCurrentGroup() {
        CanvasElement group = new CanvasElement();
        CompositeElement parentGroup = (CompositeElement) currentGroup.getParent();
        group.setTransform(currentGroup.getTransform());
        if (parentGroup != null) {
            parentGroup.addChild(group);
        }
        currentGroup = group;
    }
}
