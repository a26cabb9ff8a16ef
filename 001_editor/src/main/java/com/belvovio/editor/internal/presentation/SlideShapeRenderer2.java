/*
 * A slide renderer that draws registered ElementVisitor overlays on top of chosen shapes and
 * paragraphs, and scales chosen shapes while drawing them. When a shape or text frame has a
 * registered result, drawing goes to an off-screen bitmap the size of the slide, made on first
 * use, reused and cleared to transparent. The visitor runs on it, then the bitmap is drawn onto
 * the real context at the origin. Other shapes and frames go straight to the base class. Per-shape
 * trackers are shared and refreshed when position or size changes through this class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

final class SlideShapeRenderer2 extends SlideRenderContext {
    /**
     * Holds the size passed to the constructor. Both off-screen bitmaps are created at this width
     * and height.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 surfaceSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2();
    private final Dictionary<IShape, ElementVisitor> shapeResults;
    private final Dictionary<Paragraph, ElementVisitor> paragraphResults;
    private final Dictionary<IShape, PointF3> shapeTransforms;
    private final Dictionary<IShape, ShapeTracker> shapeTrackers;
    /**
     * The shape and paragraph paths each keep their own bitmap, created by ensureSurface on first
     * use and reused by later calls.
     */
    private RasterBitmap shapeSurface = null;
    private RasterBitmap paragraphSurface = null;
    /**
     * Seeded with 0 in the constructor and only handed out through getCounter.
     */
    private final com.belvovio.editor.internal.dotnet.System2.RandomGenerator nestingCounter;

    /**
     * pointsPerInch comes from the slide size, and each renderer gets a new LruCache. The
     * constructor receives slideSize.copy() results rather than the caller's instance.
     */
    public static SlideShapeRenderer2 create(IBaseSlide slide, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 slideSize) {
        RenderOptions options = new RenderOptions();
        options.pointsPerInch = RenderOptions.toPoints(slideSize.copy());
        com.belvovio.editor.internal.c.a.s.internal.cache.LruCache<com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeKey, com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeEntry> shapeCache = new com.belvovio.editor.internal.c.a.s.internal.cache.LruCache<com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeKey, com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeEntry>(com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeKey.class, com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeEntry.class);
        return new SlideShapeRenderer2(slide, shapeCache, options, slideSize.copy());
    }

    private SlideShapeRenderer2(IBaseSlide slide, com.belvovio.editor.internal.c.a.s.internal.cache.LruCache<com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeKey, com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeEntry> shapeCache, RenderOptions options, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 size) {
        super(slide, shapeCache, options);
        size.copyTo(this.surfaceSize);
        this.shapeResults = new Dictionary<IShape, ElementVisitor>();
        this.paragraphResults = new Dictionary<Paragraph, ElementVisitor>();
        this.shapeTransforms = new Dictionary<IShape, PointF3>();
        this.shapeTrackers = new Dictionary<IShape, ShapeTracker>();
        this.nestingCounter = new com.belvovio.editor.internal.dotnet.System2.RandomGenerator(0);
    }

    @Override
    public void renderThumbnail(RenderContext3 renderContext, Shape shape, InterruptionToken interruptToken) {
        
        // A one-element array acts as the out parameter of tryGetValue.
        ElementVisitor[] results = {null};
        boolean found = this.shapeResults.tryGetValue(shape, results);
        ElementVisitor renderOp = results[0];
        if (found) {
            
            // ensureSurface writes into a one-element array so it can fill an empty slot, which is
            // then stored back in the field.
            RasterBitmap[] surfaces = { shapeSurface };
            this.ensureSurface(surfaces);
            shapeSurface = surfaces[0];
            SizeF2 slideSize = ((SlideSize)(this.getSlide().getPresentation().getSlideSize())).getSizeInPoints().toSizeF();
            TextRenderer renderer = new TextRenderer(this.shapeSurface, slideSize.getWidth(), slideSize.getHeight());
            try {
                // The bitmap is reused between calls, so it is cleared to ARGB 0 to drop the last
                // drawing before the shape and then the visitor draw over it.
                renderer.getGraphics().clear(Color2.fromArgb(0).toColor());
                this.renderTransformedShape(renderer, shape, interruptToken);
                renderOp.accept(renderer);
                // Resources are released only on the normal path, while dispose in finally runs
                // even if drawing throws.
                com.belvovio.editor.internal.c.a.s.internal.imaging.ResourceReleaser.release(renderer.getResources());
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            } 
            // The bitmap covers the whole slide, so it is drawn at 0, 0.
            renderContext.drawSurface(this.shapeSurface, 0, 0);
        } else {
            this.renderTransformedShape(renderContext, shape, interruptToken);
        }
    }

    @Override
    public boolean renderTextFrame(RenderContext3 renderContext, TextFrame paragraphs, Matrix2 transform) {
        // The frame takes the off-screen path if any of its paragraphs has a registered result.
        // The search stops at the first match, and the iterator is disposed in finally when it is
        // disposable.
        boolean hasTableResult = false;
        if (this.paragraphResults.size() > 0) {
            Iterator paragraphIterator = paragraphs.getParagraphs().iterator();
            try {
                while (paragraphIterator.hasNext()) {
                    Paragraph paragraph = (Paragraph) paragraphIterator.next();
                    if (this.paragraphResults.containsKey(paragraph)) {
                        hasTableResult = true;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(paragraphIterator, IDisposable.class)) {
                    ((IDisposable)paragraphIterator).dispose();
                }
            } 
        }
        if (hasTableResult) {
            
            RasterBitmap[] surfaces = { paragraphSurface };
            this.ensureSurface(surfaces);
            paragraphSurface = surfaces[0];
            SizeF2 slideSize = ((SlideSize)(this.getSlide().getPresentation().getSlideSize())).getSizeInPoints().toSizeF();
            TextRenderer renderer = new TextRenderer(this.paragraphSurface, slideSize.getWidth(), slideSize.getHeight());
            boolean canRender;
            try {
                renderer.getGraphics().clear(Color2.fromArgb(0).toColor());
                // The base class draws the frame into the bitmap. The visitors run and the bitmap
                // is drawn only when it returns true, and that result is passed back to the
                // caller.
                canRender = super.renderTextFrame(renderer, paragraphs, transform);
                if (canRender) {
                    Iterator resultIterator = paragraphs.getParagraphs().iterator();
                    try {
                        while (resultIterator.hasNext()) {
                            Paragraph paragraph = (Paragraph) resultIterator.next();
                            ElementVisitor[] results = {null};
                            boolean found = this.paragraphResults.tryGetValue(paragraph, results);
                            ElementVisitor renderOp = results[0];
                            // Every paragraph with a registered result runs its visitor, in
                            // paragraph order.
                            if (found) {
                                renderOp.accept(renderer);
                            }
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(resultIterator, IDisposable.class)) {
                            ((IDisposable)resultIterator).dispose();
                        }
                    } 
                }
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            } 
            if (canRender) {
                renderContext.drawSurface(this.paragraphSurface, 0, 0);
            }
            return canRender;
        } else {
            return super.renderTextFrame(renderContext, paragraphs, transform);
        }
    }

    /**
     * With a registered scale, the scale is placed between a translation by the frame's X and Y
     * and a translation by their negatives. The pushed transform is popped in finally, so a
     * throwing render does not leave it on the stack.
     */
    private void renderTransformedShape(RenderContext3 renderContext, Shape shape, InterruptionToken interruptToken) {
        PointF3 transform = new PointF3();
        PointF3[] transforms = {transform};
        boolean found = this.shapeTransforms.tryGetValue(shape, transforms);
        transforms[0].copyTo(transform);
        if (found) {
            
            IShapeFrame frame = shape.getFrame();
            Matrix2 m = new Matrix2();
            m.translate(frame.getX(), frame.getY());
            m.scale(transform.x, transform.y);
            m.translate(-frame.getX(), -frame.getY());
            renderContext.pushTransform(m);
            try {
                super.renderThumbnail(renderContext, shape, interruptToken);
            } finally {
                renderContext.popTransform();
            } 
        } else {
            super.renderThumbnail(renderContext, shape, interruptToken);
        }
    }

    /**
     * A bitmap is made only when the slot is empty, with 96 DPI on both axes.
     */
    private void ensureSurface(RasterBitmap[] surface) {
        if (surface[0] == null) {
            // 2498570 is the 32 bpp ARGB pixel format
            surface[0] = new RasterBitmap(this.surfaceSize.getWidth(), this.surfaceSize.getHeight(), 2498570);
            float defaultDpi = 96;
            surface[0].setResolution(defaultDpi, defaultDpi);
        }
    }

    /**
     * Shape trackers are not cleared here, so trackers stay registered across clears.
     */
    final void clearResults() {
        this.shapeResults.clear();
        this.paragraphResults.clear();
        this.shapeTransforms.clear();
    }

    final com.belvovio.editor.internal.dotnet.System2.RandomGenerator getCounter() {
        return this.nestingCounter;
    }

    final void setShapeResult(IShape shape, ElementVisitor render) {
        this.shapeResults.set_Item(shape, render);
    }

    final void setParagraphResult(Paragraph paragraph, ElementVisitor render) {
        this.paragraphResults.set_Item(paragraph, render);
    }

    /**
     * A copy is stored, so later changes to the caller's point do not change the stored scale.
     */
    final void setShapeTransform(IShape shape, PointF3 transform) {
        this.shapeTransforms.set_Item(shape, transform.copy());
    }

    final boolean tryGetShapeTransform(IShape shape, PointF3[] transform) {
        return this.shapeTransforms.tryGetValue(shape, transform);
    }

    /**
     * The tracker is updated only when the shape's setPosition returns true.
     */
    final void applyShapeTransform(IShape shape, PointF3 transform) {
        if (((Shape)shape).setPosition(transform.copy())) {
            this.updateShapeTracker(shape, transform.copy());
        }
    }

    /**
     * x picks the axis: true sets X and false sets Y. The tracker then gets the frame's X and Y
     * after the change.
     */
    final void setShapePosition(IShape shape, boolean x, float newX) {
        if (x) {
            shape.setX(newX);
        } else {
            shape.setY(newX);
        }
        IShapeFrame shapeFrame = shape.getFrame();
        this.updateShapeTracker(shape, new PointF3(shapeFrame.getX(), shapeFrame.getY()));
    }

    /**
     * A negative size is first made positive. The shape then moves by a quarter of the change:
     * width 100 set to 60 gives delta (100 - 60) / 4 = 10, so X grows by 10. Growing gives a
     * negative delta and moves the shape back. Size is set before position, and the tracker gets
     * the new position.
     */
    final void setShapeSize(Shape shape, boolean x, float newDim) {
        if (newDim < 0) {
            newDim = -newDim;
        }
        IShapeFrame shapeFrame = shape.getFrame();
        PointF3 p = new PointF3(shapeFrame.getX(), shapeFrame.getY());
        PointF3 d = new PointF3(shapeFrame.getWidth(), shapeFrame.getHeight());
        float delta = (((x) ? d.x : d.y) - newDim) / 4;
        if (x) {
            d.x = newDim;
            p.x += delta;
        } else {
            d.y = newDim;
            p.y += delta;
        }
        shape.setSize(d.copy());
        shape.setPosition(p.copy());
        this.updateShapeTracker(shape, p.copy());
    }

    /**
     * An existing tracker is acquired and returned. A missing one is created, registered and
     * returned without an acquire call here.
     */
    public final ShapeTracker getShapeTracker(Shape shape) {
        
        ShapeTracker[] trackers = {null};
        boolean found = this.shapeTrackers.tryGetValue(shape, trackers);
        ShapeTracker result = trackers[0];
        if (found) {
            result.acquire();
        } else {
            result = new ShapeTracker(shape, this);
            this.shapeTrackers.addItem(shape, result);
        }
        return result;
    }

    /**
     * Removes the entry keyed by the tracker's shape field.
     */
    final void removeShapeTracker(ShapeTracker tracker) {
        this.shapeTrackers.removeItemByKey(tracker.shape);
    }

    /**
     * Only an existing tracker is updated. No tracker is created for an untracked shape.
     */
    private void updateShapeTracker(IShape shape, PointF3 position) {
        
        ShapeTracker[] trackers = {null};
        boolean found = this.shapeTrackers.tryGetValue(shape, trackers);
        ShapeTracker tracker = trackers[0];
        if (found) {
            tracker.setPosition(position.copy());
        }
    }
}
