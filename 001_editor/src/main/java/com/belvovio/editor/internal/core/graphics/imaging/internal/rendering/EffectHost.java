/*
 * Walks a page's shape tree and writes what it finds into a PsdImage. Strokes are traced by a
 * FillConverter into a layer chosen by the GroupFactory, text is drawn by a PsdPageRenderer, and
 * raster images are decoded, transformed and copied into a new layer. The Bitmap2 effects object
 * is entered and left around canvases and strokes, so its transform list follows the current
 * nesting. The onItemEntered/onItemLeft hooks let subclasses follow the same nesting. The page
 * start and end markers bracket the whole walk with the factory's prepare and finish.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.rendering;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.psd.FillConverter;
import com.belvovio.editor.internal.c.a.i.internal.psd.PsdPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.groups.GroupFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.core.graphics.imaging.internal.psdlayers.RasterTransformer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TransformMatrix;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

import java.lang.ref.WeakReference;

public class EffectHost extends ShapeVisitor implements Effect {
    /**
     * Held weakly, so this host does not keep the image alive; every use calls get() again.
     */
    private final WeakReference<PsdImage> pageRef;
    private final GroupFactory factory;
    /**
     * Carries the state of the stroke being traced from visitStroke to leaveStroke, where it is
     * committed.
     */
    private final FillConverter tracker;
    private final Bitmap2 effects;
    private final PsdPageRenderer renderer;

    public EffectHost(PsdImage owner, GroupFactory groupFactory, Bitmap2 effects) {
        this.pageRef = new WeakReference<PsdImage>(owner);
        this.factory = groupFactory;
        this.tracker = new FillConverter();
        this.effects = effects;
        // The renderer is built over the same effects object that the visit methods enter and
        // leave.
        this.renderer = new PsdPageRenderer(this.effects);
    }

    protected final PsdImage getOwner() {
        return this.pageRef.get();
    }

    protected final Bitmap2 getEffects() {
        return this.effects;
    }

    protected final FillConverter getTracker() {
        return this.tracker;
    }

    @Override
    public void visitStartMarker(Page2 page) {
        super.visitStartMarker(page);
        // Runs before any shape is visited, so a factory that opens a group in prepare has it
        // ready for the first stroke.
        factory.prepare(pageRef.get());
    }

    @Override
    public void visitEndMarker(Page2 page) {
        super.visitEndMarker(page);
        // Runs after the whole page has been visited, letting the factory close what prepare
        // opened.
        factory.finish(pageRef.get());
    }

    @Override
    public void visitCanvas(CanvasShape canvas) {
        super.visitCanvas(canvas);
        // The item is entered into effects before the hook fires, and leaving follows the same
        // order, so hooks run with effects already updated.
        effects.enter(canvas);
        onItemEntered(canvas);
    }

    @Override
    public void leaveCanvas(CanvasShape canvas) {
        super.leaveCanvas(canvas);
        effects.leave(canvas);
        onItemLeft(canvas);
    }

    @Override
    public void visitStroke(Path2 stroke) {
        effects.enter(stroke);
        onItemEntered(stroke);

        // Each stroke asks the factory for its target layer: a fresh page layer, a layer in the
        // current group, or the page's last layer, depending on the factory.
        PsdLayer layer = factory.createLayer(pageRef.get());

        tracker.setShape(layer);
        tracker.visitStroke(stroke);
    }

    @Override
    public void leaveStroke(Path2 stroke) {
        // Tracing is finished first, then the tracker gets the effect transforms as they stand
        // before this stroke is left. commit then writes into the layer chosen in visitStroke.
        tracker.leaveStroke(stroke);
        tracker.setTransforms(effects.getTransforms());
        tracker.commit();
        effects.leave(stroke);
        onItemLeft(stroke);
    }

    @Override
    public void visitGroup(PathFigure group) {
        // Figures and their segments are only forwarded to the tracker; they neither enter effects
        // nor fire the hooks.
        tracker.visitGroup(group);
    }

    @Override
    public void leaveGroup(PathFigure group) {
        tracker.leaveGroup(group);
    }

    @Override
    public void visitPolyline(PolyLineSegment polyLine) {
        tracker.visitPolyline(polyLine);
    }

    @Override
    public void visitBezier(BezierSegment2 bezier) {
        tracker.visitBezier(bezier);
    }

    @Override
    public void visitText(TextFragment2 text) {
        onItemEntered(text);
        // Text fires the hooks around rendering but is not entered into effects.
        renderer.render(pageRef.get(), text);
        onItemLeft(text);
    }

    @Override
    public void visitImage(RasterImage2 image) {
        // A RuntimeException leads to one retry on a copy of the image; a failure on the copy
        // propagates to the caller.
        try {
            applyEffects(image);
        } catch (RuntimeException ex) {
            // retry on a copy of the image
            applyEffects(RasterImage2.copy(image));
        }
    }

    /**
     * Empty here; LayeredEffectHost overrides it.
     */
    @Override
    public void syncLayers() {
    }

    /**
     * Called after effects.enter(item); onItemLeft is called after effects.leave(item).
     */
    protected void onItemEntered(ITransformed operator) {
    }

    protected void onItemLeft(ITransformed operator) {
    }

    private void applyEffects(RasterImage2 op) {
        PsdImage page = pageRef.get();
        // If the image has been collected, nothing is decoded and no layer is added.
        if (page == null) {
            return;
        }

        // The decoded raster is closed in the finally block, whether placement succeeds or fails.
        RasterImage raster = (RasterImage) Image.fromStream(op.getStream());
        try {
            PsdLayer newLayer = page.addNewLayer();
            Matrix2 matrix = new Matrix2();
            // All transforms but the last are folded into matrix. The last is indexed on its own
            // below, so the list must hold at least one matrix.
            Matrix2[] operations = effects.getTransforms().toArray(new Matrix2[0]);

            // pretransform
            for (int i = 0; i < operations.length - 1; i++) {
                matrix.multiply(operations[i], 1);
            }

            TransformMatrix transform = new TransformMatrix();
            // Six values in the order M11, M12, M21, M22, Dx, Dy.
            transform.setMatrix(new double[]{
                    matrix.getM11(),
                    matrix.getM12(),
                    matrix.getM21(),
                    matrix.getM22(),
                    matrix.getDx(),
                    matrix.getDy()});

            if (transform.isIdentity()) {
                RasterTransformer transformer = new RasterTransformer(transform.getMatrix(), raster.getWidth(), raster.getHeight());
                ArgbLoaderAdapter imageda = new ArgbLoaderAdapter(raster, transformer);
                RegionProcessor.process(raster.getBounds(), imageda);

                raster.resize(transformer.getBounds().getWidth(), transformer.getBounds().getHeight(), 0);
                raster.saveArgb32Pixels(transformer.getBounds(), transformer.getPixels());
            }

            // Only the last transform's scale terms are used here: a 200x100 raster with M11 = 0.5
            // and M22 = 2 is resized to 100x200.
            if (!operations[operations.length - 1].isIdentity()) {
                raster.resize(
                        TypeHelper.toInt(raster.getWidth() * operations[operations.length - 1].getM11()),
                        TypeHelper.toInt(raster.getHeight() * operations[operations.length - 1].getM22()));
            }

            // From here, matrix holds every transform and is used only to place the image.
            matrix.multiply(operations[operations.length - 1], 1);
            RectangleF2 rfb = matrix.transformRectangle(op.getBounds());
            // Needed size is the raster size plus the placed offset: a raster 100 wide placed at x
            // = 30 needs a layer at least 130 wide.
            int neededWidth = raster.getBounds().getWidth() + TypeHelper.toInt(rfb.getX());
            int neededHeight = raster.getBounds().getHeight() + TypeHelper.toInt(rfb.getY());

            // The layer only grows; each side keeps the larger of its current and needed size.
            if (newLayer.getBounds().getWidth() < neededWidth || newLayer.getBounds().getHeight() < neededHeight) {
                newLayer.resize(
                        MathUtils.max(newLayer.getWidth(), neededWidth),
                        MathUtils.max(newLayer.getBounds().getHeight(), neededHeight));
            }

            // fit raster to new bounds
            Rectangle rectTo = raster.getBounds();
            // Only the origin of the transformed box is used: it shifts the raster's own bounds to
            // their place on the layer.
            Rectangle rectFrom = computeBounds(op, matrix);

            rectTo.offset(rectFrom.getX(), rectFrom.getY());

            // The whole raster is read, and rectTo has the raster's size, so the pixel count
            // matches the target rectangle.
            int[] pixels = raster.loadArgb32Pixels(raster.getBounds());
            newLayer.saveArgb32Pixels(rectTo, pixels);
        } finally {
            raster.close();
        }
    }

    /**
     * Maps three corners of the image bounds through matrix and returns the integer box around the
     * mapped points.
     */
    private static Rectangle computeBounds(RasterImage2 etalon, Matrix2 matrix) {
        // top-left, top-right and bottom-left corners of the image bounds
        PointF2[] points = new PointF2[] {
                etalon.getBounds().getLocation(),
                new PointF2(etalon.getBounds().getX() + etalon.getBounds().getWidth(), etalon.getBounds().getY()),
                new PointF2(etalon.getBounds().getX(), etalon.getBounds().getY() + etalon.getBounds().getHeight())
        };

        matrix.transformPoints(points);

        // Starting at the integer extremes lets the first point set all four limits.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (PointF2 point : points) {
            // Each coordinate is converted with TypeHelper.toInt before it is compared.
            minX = MathUtils.min(minX, TypeHelper.toInt(point.getX()));
            minY = MathUtils.min(minY, TypeHelper.toInt(point.getY()));

            maxX = MathUtils.max(maxX, TypeHelper.toInt(point.getX()));
            maxY = MathUtils.max(maxY, TypeHelper.toInt(point.getY()));
        }

        // For example, mapped points (10,20), (50,20) and (10,80) give Rectangle(10, 20, 40, 60).
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }
}
