/*
 * Builds a Page2 while PostScript is executed, turning path, arc, curve, text and image calls into
 * layout elements. The constructor creates the page, puts a clipped and transformed root canvas on
 * it (behind a filled background canvas when a color is set) and starts a primary path covering
 * the page bounds. Drawing calls add to the current figure of the primary path in the
 * GraphicsState, run each point through its matrix, and keep the current point untransformed in
 * getTextMatrix. After each call flushPending merges the fallback path into the primary path;
 * applyLineWidth and appendStyle finish the primary path and start a new one. saveState and
 * restoreState keep the fallback path on the state's stack.
 */
package com.belvovio.editor.internal.ext.lib.imaging.internal.epspage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.eu.TextStyleApplier;
import com.belvovio.editor.internal.ext.lib.imaging.internal.epsstyle.TextFragmentBuilder;
import com.belvovio.editor.internal.c.a.i.internal.ev.GraphicsState;
import com.belvovio.editor.internal.drawing.support.PathUtil;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.drawing2.RenderContext2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.HashMap;
import java.util.Map;

/**
 * Page builder used during PostScript execution.
 */
public  class PageComposer  {
    private final Page2 document;
    private final RectangleF2 pageBounds;
    private final boolean clipToBounds;
    private final HashMap<String, String> textReplacements;
    /**
     * Resources of the root's group, read once in the constructor and given to every text
     * fragment.
     */
    private final Matrix2 resources;
    private final CanvasShape root;
    /**
     * Not final: run swaps in a whole new state, and all later calls work on that one.
     */
    private GraphicsState contentBuilder;

    public PageComposer(RenderContext2 settings) {
        if (settings == null) {
            throw new ArgumentNullException("settings");
        }

        SizeF2 pageSize = settings.getPen();
        this.document = new Page2(pageSize.getWidth(), pageSize.getHeight());
        this.root = createRoot(settings);

        // The root must be on the page before its group resources are read below.
        attachRoot(root, document, settings);
        this.resources = root.getGroup().getResources();
        this.contentBuilder = new GraphicsState();
        this.pageBounds = settings.getFont();
        this.clipToBounds = settings.isVisible();
        this.textReplacements = settings.getProperties();

        // The fallback path must be set before initPage, because every later flushPending reads
        // it.
        resetContent();
        initPage();
    }

    public final Page2 getDocument() {
        return this.document;
    }

    public final GraphicsState getContentBuilder() {
        return contentBuilder;
    }

    public final RectangleF2 getPageBounds() {
        // Returns a copy, so callers cannot change the stored bounds.
        return pageBounds.copy();
    }

    public final boolean isClipToBounds() {
        return this.clipToBounds;
    }

    /**
     * Starts an empty fallback path; the one in place before is dropped, not merged.
     */
    public final void resetContent() {
        this.contentBuilder.setFallbackFont(new Path2());
    }

    /**
     * Starts a new, empty primary path with default text parameters and adds it to the root at
     * once, so it draws above anything already there.
     */
    public final void initPageContent() {
        this.contentBuilder.setPrimaryFont(new Path2());
        this.contentBuilder.setTextParams(RectangleF2.DEFAULT);
        this.root.addChild((VisualElement) this.contentBuilder.getPrimaryFont());
    }

    /**
     * Only marks the current figure as closed; no clip path is built here.
     */
    public final void enableClipping() {
        this.applyToCurrentPage( new TypedDelegate<PathFigure>() {

            @Override
            public void invoke(PathFigure g1) {
                g1.setClosed(true);
            }
        });
    }

    /**
     * The point is stored after the matrix is applied, while the current point stays
     * untransformed. If the figure's last child is not a polyline, currentGroup first starts one
     * at the current point.
     */
    public final void appendItem(PointF2 b) {
        currentGroup().getPoints().addItem(transformItem(b));
        flushPending();
        contentBuilder.setTextMatrix(b);
    }

    /**
     * Sets the current point; a new primary path is made if none exists, otherwise a new figure
     * starts in the existing one.
     */
    public final void updateContent(PointF2 b) {
        contentBuilder.setTextMatrix(b);
        if (contentBuilder.getPrimaryFont() == null) {
            initPageContent();
        } else {
            contentBuilder.getPrimaryFont().addFigure(new PathFigure());
        }
    }

    /**
     * Once line width, brush and fill are set on the primary path, it is finished: a new primary
     * path is started, so later drawing does not change what was just filled.
     */
    public final void applyLineWidth(int lineWidth) {
        contentBuilder.getPrimaryFont().setLineWidth(lineWidth);
        contentBuilder.getPrimaryFont().setBrush(new SolidBrush2(contentBuilder.getFillColor()));

        PathUtil.applyFill(contentBuilder.getPrimaryFont());

        flushPending();
        initPageContent();
    }

    /**
     * Finishes the primary path like applyLineWidth, but with a style built from the whole
     * graphics state.
     */
    public final void appendStyle() {
        contentBuilder.getPrimaryFont().setStyle(TextStyleApplier.buildStyle(contentBuilder));
        flushPending();
        initPageContent();
    }

    public final void appendArc(RectangleF2 rect, double startAngle, double sweepAngle) {
        // The arc gets the transformed rectangle, but the new current point below is taken from
        // the untransformed one, which keeps the current point in user space.
        final TransformBase arc = new TransformBase(transformRect(rect), startAngle, sweepAngle);
        this.applyToCurrentPage(new TypedDelegate<PathFigure>() {

            @Override
            public void invoke(PathFigure g1) {
                g1.addChild(arc);
            }
        });
        flushPending();
        this.contentBuilder.setTextMatrix(createArc(rect, startAngle, sweepAngle));
    }

    public final void appendCurve(final PointF2 b, final PointF2 c, final PointF2 d) {
        this.applyToCurrentPage(new TypedDelegate<PathFigure>() {

            @Override
            public void invoke(PathFigure g1) {
                // The Bezier starts at the current point, read here before setTextMatrix(d) below
                // replaces it; reversing those steps would start the curve at d.
                g1.addBezier(
                        new PointF2[]{transformItem(contentBuilder.getTextMatrix()), transformItem(b), transformItem(c), transformItem(d)});
            }
        });

        this.contentBuilder.setTextMatrix(d);
        flushPending();
    }

    /**
     * Replacements are applied before the fragment is built, and the fragment is added straight to
     * the root, not to the primary path.
     */
    public final void appendText(String text) {
        String processed = replaceText(text);
        this.root.addChild(transformText(processed));
        this.flushPending();
    }

    public final void appendImage(Stream stream) {
        if (this.contentBuilder.getPrimaryFont() == null) {
            initPageContent();
        }

        // The image fills the unit square mapped through the current matrix: a matrix scaling by
        // 50 and 30 gives a 50 by 30 image at the translated origin.
        RectangleF2 rect = this.contentBuilder.getMatrix().transformRect(new RectangleF2(0.0F, 0.0F, 1.0F, 1.0F));
        this.contentBuilder.getPrimaryFont()
                .addImage(new RasterImage2(rect.getLocation(), rect.getSize(), stream));
        flushPending();
    }

    /**
     * Adopts the given state as the current one; its primary path, if any, is added to the root
     * again so it stays visible.
     */
    public final void run(GraphicsState snapshot) {
        this.contentBuilder = snapshot;
        updateRoot();
    }

    /**
     * Pushes only the fallback path, not the rest of the graphics state.
     */
    public final void saveState() {
        this.contentBuilder.getResources().push(this.contentBuilder.getFallbackFont());
    }

    public final void restoreState() {
        // A restore with an empty stack is ignored, so an unmatched restore in the content does
        // not throw.
        if (this.contentBuilder.getResources().size() > 0) {
            this.contentBuilder.setFallbackFont(
                    (Path2) this.contentBuilder.getResources().pop());
        }
    }

    /**
     * Fills a rectangle the size of the page, starting at the origin, with the context color as an
     * ARGB solid brush.
     */
    private static CanvasShape createBackground(RenderContext2 settings) {
        CanvasShape root = new CanvasShape();
        Path2 canvas = Path2.fromRect(
                new RectangleF2(0.0F, 0.0F, settings.getPen()
                        .getWidth(), settings.getPen().getHeight()));
        canvas.setBrush(new SolidBrush2(new Color2(settings.getColor()
                .toArgb())));
        root.addChild((VisualElement) canvas);
        return root;
    }

    private static CanvasShape createRoot(RenderContext2 settings) {
        CanvasShape path = new CanvasShape();
        // Every drawn element goes under this canvas, so its transform and clip rectangle affect
        // all content.
        path.setRenderTransform(MatrixUtil2.fromContext(settings));
        path.setClip(Path2.fromRect(settings.getFont()));
        return path;
    }

    /**
     * With a background, the root is a child of the background canvas, so content is drawn over
     * the fill.
     */
    private static void attachRoot(CanvasShape root, Page2 document, RenderContext2 settings) {
        if (settings.getColor()
                .isEmpty()) {
            document.addCanvas(root);
        } else {
            CanvasShape background = createBackground(settings);
            background.addChild(root);
            document.addCanvas(background);
        }
    }

    /**
     * Returns only the end point of the arc, used as the next current point.
     */
    private static PointF2 createArc(RectangleF2 rect, final double startAngle, final double sweepAngle) {
        return new TransformBase(rect, startAngle, sweepAngle).getEndPoint();
    }

    private TextFragment2 transformText(String text) {
        return TextFragmentBuilder.create(this.contentBuilder, this.resources, text);
    }

    private void initPage() {
        // The first primary path is the page bounds rectangle itself, added to the root before any
        // content.
        contentBuilder.setPrimaryFont(Path2.fromRect(getPageBounds()));
        root.addChild((VisualElement) contentBuilder.getPrimaryFont());
    }

    /**
     * Extends the last polyline of the current figure. Otherwise a new one is added, already
     * holding the transformed current point, so the line starts where the path stands.
     */
    private PolyLineSegment currentGroup() {
        PathFigure page = currentPage();
        VisualElement last = page.getChildCount() == 0 ? null : page.getChild(
                page.getChildCount() - 1);

        if (last instanceof PolyLineSegment) {
            return (PolyLineSegment) last;
        }

        PolyLineSegment segment = new PolyLineSegment();
        segment.getPoints().addItem(transformItem(contentBuilder.getTextMatrix()));
        page.addChild(segment);
        return segment;
    }

    private PathFigure currentPage() {
        return PathUtil.currentFigure(contentBuilder.getPrimaryFont());
    }

    private void applyToCurrentPage(final TypedDelegate<PathFigure> action) {
        action.invoke(currentPage());
    }

    public void updateRoot() {
        if (contentBuilder.getPrimaryFont() != null) {
            this.root.addChild((VisualElement) contentBuilder.getPrimaryFont());
        }
    }

    /**
     * Appends the fallback path to the primary path only when it has figures; it stays in place
     * afterwards.
     */
    private void flushPending() {
        Path2 pending = contentBuilder.getFallbackFont();
        if (pending.getFigureCount() > 0) {
            contentBuilder.getPrimaryFont().addPath(pending);
        }
    }

    private PointF2 transformItem(PointF2 item) {
        return contentBuilder.getMatrix().transformPoint(item);
    }

    private RectangleF2 transformRect(RectangleF2 rect) {
        return this.contentBuilder.getMatrix().transformRect(rect);
    }

    /**
     * Mappings are applied one after another in HashMap order, so with overlapping keys the result
     * depends on that order; with "a" to "b", "cat" becomes "cbt".
     */
    private String replaceText(String text) {
        if (this.textReplacements == null || this.textReplacements.isEmpty()) {
            return text;
        }

        String result = text;
        for (Map.Entry<String, String> entry : this.textReplacements.entrySet()) {
            result = StringHelper.replace(result, entry.getKey(), entry.getValue());
        }
        return result;
    }
}
