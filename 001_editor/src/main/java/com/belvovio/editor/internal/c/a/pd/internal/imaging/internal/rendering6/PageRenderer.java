/*
 * Records drawing operations as a tree of vector shapes that forms one page. The constructor
 * builds a Page2, an optional background canvas and a content canvas that carries the settings
 * transform. The path being built lives in the mutable GraphicsState as its fill path, and most
 * drawing calls attach the separate stroke path under it once that path has children. Points are
 * mapped through the state's transform when stored, while the state's current position stays
 * untransformed. setAlpha and applyBlendMode finish a path and attach a fresh empty one to the
 * content canvas, so paths stay in drawing order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.StrokeStyleBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders.TextFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.TransformSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.GraphicsPathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.TransformUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class PageRenderer {
    private final CanvasElement root;
    /**
     * Read back from the content canvas after attachRoot, so it is the settings transform; it is
     * handed to TextFactory for each text item.
     */
    private final Matrix2 contentRoot;
    private final Page2 pageSize;
    /**
     * Not final, because setState swaps it whole; every helper reads the fill path, stroke path,
     * position and transform from whichever state is current.
     */
    private GraphicsState state;
    private final RectangleF2 bounds;
    private final boolean transparent;

    public PageRenderer(TransformSettings settings) {
        if (settings == null) {
            throw new ArgumentNullException("settings");
        }

        SizeF2 pageSize = settings.getPageSize();
        this.pageSize = new Page2(pageSize.getWidth(), pageSize.getHeight());
        this.root = PageRenderer.createContent(settings);
        attachRoot(root, this.pageSize, settings);
        this.contentRoot = this.root.getTransform();

        state = new GraphicsState();
        bounds = settings.getBounds();
        transparent = settings.isTransparent();

        // clearState must run before any drawing call because flushPendingItems reads the stroke
        // path's child count, and initializeLayer needs bounds already assigned because it builds
        // the first fill path from them.
        this.clearState();
        this.initializeLayer();
    }

    public final Page2 getPageSize() {
        return pageSize;
    }

    public final GraphicsState getState() {
        return state;
    }

    public final RectangleF2 getBounds() {
        return bounds.Clone();
    }

    public final boolean isTransparent() {
        return transparent;
    }

    public final void clearState() {
        state.setStrokePaint(new PathShape());
    }

    /**
     * The new empty path is attached to the content canvas at once, which fixes its place in
     * drawing order before any figures are added to it.
     */
    public final void resetContent() {
        state.setFillPaint(new PathShape());
        state.setClipRegion(RectangleF2.getEmpty());
        root.addChild(state.getFillPaint());
    }

    public final void enableClipping() {
        applyToContext(new TaskAction<PathFigure>() {
                           @Override
                           public void execute(PathFigure pf) {
                               pf.setClosed(true);
                           }
                       }
        );
    }

    /**
     * Line-to: the transformed point extends the figure's trailing polyline or starts a new one,
     * and the position is stored untransformed.
     */
    public final void addItem3(PointF2 destPoint) {
        getOrCreateGroup().getPoints().addItem(transformItem(destPoint));
        flushPendingItems();
        state.setPosition(destPoint);
    }

    /**
     * Move-to: only the position changes. With no fill path a new one is created; otherwise an
     * empty figure is appended, so later segments go into a new figure.
     */
    public final void applyItem(PointF2 p) {
        state.setPosition(p.copy());
        if (state.getFillPaint() == null) {
            resetContent();
        } else {
            state.getFillPaint().addChild(new PathFigure());
        }
    }

    /**
     * Fills the current path with a solid brush in the state's background colour and closes its
     * open subpaths before the path is finished.
     */
    public final void setAlpha(int fillMode) {
        state.getFillPaint().setFillMode(fillMode);
        state.getFillPaint().setBrush(new SolidBrush2(state.getBackgroundColor()));
        GraphicsPathUtils.closeSubpaths(state.getFillPaint());
        flushPendingItems();
        resetContent();
    }

    /**
     * Strokes the current path with a pen built from the state, then finishes it with the same
     * steps as setAlpha.
     */
    public final void applyBlendMode() {
        state.getFillPaint().setPen(StrokeStyleBuilder.buildStrokeStyle(state));
        flushPendingItems();
        resetContent();
    }

    public final void addTransform(RectangleF2 rc, double startAngle, double endAngle) {
        final EllipticalArc arc = new EllipticalArc(transformBounds(rc), startAngle, endAngle);

        applyToContext(new TaskAction<PathFigure>() {
                           @Override
                           public void execute(PathFigure pf) {
                               pf.addSegments(arc);
                           }
                       }
        );
        flushPendingItems();
        // The arc is drawn in transformed bounds, but the new position is its end point computed
        // from the untransformed rectangle.
        state.setPosition(PageRenderer.transformRect(rc, startAngle, endAngle));
    }

    public final void addQuadrilateral(final PointF2 control1, final PointF2 control2, final PointF2 endPoint) {
        applyToContext(new TaskAction<PathFigure>() {
                           @Override
                           public void execute(PathFigure pf) {
                               pf.addBeziers(new PointF2[]
                                       {
                                               transformItem(state.getPosition()),
                                               transformItem(control1),
                                               transformItem(control2),
                                               transformItem(endPoint)
                                       });
                           }
                       }
        );
        // This must follow applyToContext, because the callback reads state.getPosition() as the
        // curve's start; in the other order the curve would start at endPoint.
        state.setPosition(endPoint);
        flushPendingItems();
    }

    public final void addText(String text) {
        // Text goes straight onto the content canvas, not into the current fill path.
        root.addChild(createTextItem(text));
        flushPendingItems();
    }

    public final void addImage(byte[] imageBytes) {
        if (state.getFillPaint() == null) {
            resetContent();
        }
        // Placement and size come only from mapping the unit square; for example, a scale of 200
        // by 100 gives an image area of 200 by 100.
        RectangleF2 rect = state.getTransform().transform(new RectangleF2(0, 0, 1, 1));
            state.getFillPaint().addChild(new BitmapShape(rect.getLocation(), rect.getSize(), imageBytes));
        flushPendingItems();
    }

    public final void setState(GraphicsState value) {
        state = value;
        // Re-attaching the new state's fill path, if it has one, keeps later drawing inside the
        // tree.
        commitState();
    }

    public final void applyPending() {
        // Pushes onto the state's own stack, so a setState between this and restorePreviousState
        // makes the pop read the new state's stack.
        state.getStateStack().push(state.getStrokePaint());
    }

    public final void restorePreviousState() {
        state.setStrokePaint((PathShape) state.getStateStack().pop());
    }

    private static CanvasElement createRoot(TransformSettings settings) {
        CanvasElement canvasElement = new CanvasElement();
        PathShape pathShape = PathShape.fromRectangle(new RectangleF2(0, 0, settings.getPageSize().getWidth(), settings.getPageSize().getHeight()));
        pathShape.setBrush(new SolidBrush2(new DrawingColor(settings.getBackgroundColor().toArgb())));
        canvasElement.addChild(pathShape);
        return canvasElement;
    }

    private static CanvasElement createContent(TransformSettings settings) {
        CanvasElement canvasElement = new CanvasElement();
        canvasElement.setTransform(settings.getTransform());
        canvasElement.addChild(PathShape.fromRectangle(settings.getBounds()));
        return canvasElement;
    }

    private static void attachRoot(CanvasElement canvasElement, Page2 pageSize, TransformSettings settings) {
        // With an empty background colour the content canvas hangs directly under the page;
        // otherwise it is added after the page-sized background rectangle.
        if (settings.getBackgroundColor().isEmpty()) {
            pageSize.addChild(canvasElement);
        } else {
            CanvasElement rootCanvas = createRoot(settings);
            rootCanvas.addChild(canvasElement);
            pageSize.addChild(rootCanvas);
        }
    }

    private static PointF2 transformRect(RectangleF2 rc, double startAngle, double endAngle) {
        return new EllipticalArc(rc, startAngle, endAngle).getEndPoint();
    }

    private StyledText createTextItem(String text) {
        return TextFactory.createText(state, contentRoot, text);
    }

    private void initializeLayer() {
        state.setFillPaint(PathShape.fromRectangle(getBounds()));
        root.addChild(state.getFillPaint());
    }

    private PolyLineSegment getOrCreateGroup() {
        PathFigure context = getCurrentContext();
        // Consecutive line-tos share one polyline: a move to 0,0 followed by lines to 10,0 and
        // 10,10 gives one segment with those three transformed points. After an arc or curve, the
        // next line starts a new polyline that is seeded with the current position.
        Shape2 item = context.getChildCount() == 0 ? null : context.getChild(context.getChildCount() - 1);

        if (item instanceof PolyLineSegment) {
            return (PolyLineSegment) item;
        }
        PolyLineSegment group = new PolyLineSegment();
        group.getPoints().addItem(transformItem(state.getPosition()));
        context.addSegments(group);
        return group;
    }

    private PathFigure getCurrentContext() {
        return GraphicsPathUtils.getOrAddLastFigure(state.getFillPaint());
    }

    private void applyToContext(TaskAction<PathFigure> action) {
        action.execute(getCurrentContext());
    }

    private void commitState() {
        if (state.getFillPaint() != null) {
            root.addChild(state.getFillPaint());
        }
    }

    private void flushPendingItems() {
        // An empty stroke path is never attached.
        if (state.getStrokePaint().getChildCount() > 0) {
            state.getFillPaint().addChild(state.getStrokePaint());
        }
    }

    private PointF2 transformItem(PointF2 point) {
        return state.getTransform().transform(point);
    }

    private RectangleF2 transformBounds(RectangleF2 rc) {
        return state.getTransform().transform(rc);
    }
}
