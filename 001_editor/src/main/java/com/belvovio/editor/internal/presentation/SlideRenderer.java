/*
 * Turns one slide into a raster bitmap, an image added to the presentation, or an SVG stream. Each
 * public entry point creates its own picture cache, may paint a white base, and then calls
 * drawFrame or drawFrameContent. That shared path sets the transform and background, paints
 * master, layout and slide shapes, then their controls, and finishes with text. In every entry
 * point a finally block disposes the cached picture images whose key is not also held in the
 * presentation's shared cache. All entry points except renderImage register a memory tracker entry
 * first, record usage on success and remove the entry on failure.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OperationCanceledException;
import com.belvovio.editor.internal.c.a.s.internal.collections.LruCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.images.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.images.ShapeKey;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.ppt.records.NullLinkEmbedController;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

/**
 * Renderer bound to a single owner slide; it inherits the slide text rendering that
 * completeDrawing calls last.
 */
final class SlideRenderer extends SlideTextRenderer {

    public SlideRenderer(Slide owner) {
        super(owner);
    }

    /**
     * Casts the owner given to the constructor, so that owner must be a Slide; every drawing
     * helper below reads the slide through this getter.
     */
    public final Slide getSlide() {
        return (Slide) m_owner;
    }

    /**
     * Renders slide using specified bounds.
     * @param bounds The bounds to do rendering.
     * @return The <see cref="RasterBitmap"/> instance.
     */
    public final RasterBitmap renderSlide(Size2 bounds) {
        // Point density is derived from the requested pixel size before drawing; the other options
        // keep their defaults.
        RenderOptions options = new RenderOptions();
        options.pointsPerInch = RenderOptions.toPoints(bounds.getSize());

        // A fresh cache per call means pictures are reused within this render only, apart from
        // entries also held in the presentation's shared cache.
        LruCache<ShapeKey, ShapeEntry> pictures = new LruCache<ShapeKey, ShapeEntry>(ShapeKey.class, ShapeEntry.class);
        SlideRenderContext ctx = new SlideRenderContext(getSlide(), pictures, options);
        return renderSlideWithContext(bounds.getSize(), ctx);
    }

    public final RasterBitmap renderSlideWithContext(Size2 bounds, SlideRenderContext ctx) {
        // Bitmap pixel size comes straight from bounds; the same format constant is used by every
        // raster path in this class.
        RasterBitmap bitmap = new RasterBitmap(bounds.getWidth(), bounds.getHeight(), 139273);
        float dpi = 96.0f;
        bitmap.setResolution(dpi, dpi);

        Guid2 effectTask = Guid2.getDefault().getEntry();
        try {
            // The entry is registered before any drawing so that both recordBitmapUsage on success
            // and abortRender on failure refer to the same entry.
            MemoryUsageTracker.recordEntry(effectTask.getEntry());

            // make background white
            SizeF2 sz = ((SlideSize) getPresentation3().getSlideSize()).getSizeInPoints().toSizeF();
            // The lock is held for all drawing and released in the finally block, even when
            // drawing throws or is canceled.
            IDisposable presentationLock = getPresentation3().lockForRendering();
            try {
                TextRenderer renderer = new TextRenderer(bitmap, sz.getWidth(), sz.getHeight());
                try {
                    // The rectangle overlaps each slide edge by one point: a 720x540 point slide
                    // gives a rectangle at (-1,-1) sized 722x542, so the white fill extends past
                    // every edge.
                    renderer.drawRect(new RectangleF2(-1.0f, -1.0f, sz.getWidth() + 2, sz.getHeight() + 2), null, new ShapeFill(Color2.getWhite().toBrush()));
                    // Passing true for preserveLinks makes drawFrameContent paint the slide
                    // background over the white base, and false for compressImages skips the
                    // outline; the options held in ctx are not consulted for these two flags.
                    drawFrameContent(renderer, null, ctx, true, false, (InterruptionToken) getPresentation3().getContext().getInterruptionToken());

                } finally {
                    if (renderer != null) {
                        renderer.dispose();
                    }
                }
            } finally {
                if (presentationLock != null) {
                    presentationLock.dispose();
                }
            }
            // Reached only when drawing completed, so only a finished bitmap is recorded against
            // the tracker entry.
            MemoryUsageTracker.recordBitmapUsage(effectTask.getEntry(), bitmap);
            return bitmap;
        }
        catch (OperationCanceledException e) {
            abortRender(bitmap, effectTask.getEntry());
            return null;
        } catch (RuntimeException e) {
            // Other runtime failures get the same cleanup but are rethrown.
            abortRender(bitmap, effectTask.getEntry());
            throw e;
        } finally {
            // Runs on every outcome, disposing each picture image created for this render; entries
            // whose key is also in the presentation shared cache are left alive for that cache.
            Iterator<KeyValuePair<ShapeKey, ShapeEntry>> enumerator = ctx.getPictureMap().entries().iterator();
            try {
                while (enumerator.hasNext()) {
                    KeyValuePair<ShapeKey, ShapeEntry> entry = enumerator.next();
                    if (!((LruCache) getPresentation3().getSharedCache()).containsKey(entry.getKey())) {
                        entry.getValue().getImage().dispose();
                    }
                }
            } finally {
                // The iterator is disposed only when its runtime type implements IDisposable.
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
        }
    }

    /**
     * Renders slide using specified bounds.
     * @param bounds The bounds to do rendering.
     * @return The <see cref="RasterBitmap"/> instance.
     */
    final RasterBitmap renderSlideCopy(Size2 bounds) {

        // Unlike renderSlideWithContext, the caller supplies no context and no presentation lock
        // is taken.
        LruCache<ShapeKey, ShapeEntry> pictures = new LruCache<ShapeKey, ShapeEntry>(ShapeKey.class, ShapeEntry.class);
        RasterBitmap bitmap = new RasterBitmap(bounds.getWidth(), bounds.getHeight(), 139273);
        bitmap.setResolution(96.0f, 96.0f);

        Guid2 effectTask = Guid2.getDefault().getEntry();
        try {
            MemoryUsageTracker.recordEntry(effectTask.getEntry());

            // make background white
            SizeF2 sz = ((SlideSize) getPresentation3().getSlideSize()).getSizeInPoints().toSizeF();
            TextRenderer renderer = new TextRenderer(bitmap, sz.getWidth(), sz.getHeight());
            try {
                renderer.drawRect(new RectangleF2(-1.0f, -1.0f, sz.getWidth() + 2, sz.getHeight() + 2), null, new ShapeFill(Color2.getWhite().toBrush()));
                // Drawing goes through drawSlide with a default RenderOptions, so whether the
                // background is painted and the slide outlined depends on those defaults.
                drawSlide(renderer, pictures, new RenderOptions(), (InterruptionToken) getPresentation3().getContext().getInterruptionToken());
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            }
            MemoryUsageTracker.recordBitmapUsage(effectTask.getEntry(), bitmap);
            return bitmap;
        }
        catch (OperationCanceledException e) {
            // Same contract as renderSlideWithContext: null on cancel, rethrow on other runtime
            // failures, with the bitmap disposed in both.
            abortRender(bitmap, effectTask.getEntry());
            return null;
        } catch (RuntimeException e) {
            abortRender(bitmap, effectTask.getEntry());
            throw e;
        } finally {
            Iterator<KeyValuePair<ShapeKey, ShapeEntry>> enumerator = pictures.entries().iterator();
            try {
                while (enumerator.hasNext()) {
                    KeyValuePair<ShapeKey, ShapeEntry> entry = enumerator.next();
                    if (!((LruCache) getPresentation3().getSharedCache()).containsKey(entry.getKey())) {
                        entry.getValue().getImage().dispose();
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
        }
    }

    /**
     * Renders slide into an image that is added to the presentation images.
     * @param isSaving Set to true to fill the background.
     * @return The <see cref="IPPImage"/> instance.
     */
    final IPPImage renderImage(boolean isSaving) {
        LruCache<ShapeKey, ShapeEntry> pictures = new LruCache<ShapeKey, ShapeEntry>(ShapeKey.class, ShapeEntry.class);
        SizeF2 dimension = ((SlideSize) getPresentation3().getSlideSize()).getSizeInPoints().toSizeF();
        // The bitmap is sized from the slide size in points converted to int; a 720.0 x 540.0
        // point slide gives a 720x540 pixel bitmap.
        RasterBitmap bitmap = new RasterBitmap(TypeHelper.toInt(dimension.getWidth(), 13), TypeHelper.toInt(dimension.getHeight(), 13), 139273);
        float dpi = 96.0f;
        bitmap.setResolution(dpi, dpi);
        bitmap.getFrameDimensions();

        // No memory tracker entry is made here, so failure handling disposes only the bitmap.
        try {
            // mark the presentation as locked for rendering
            IDisposable presentationLock = getPresentation3().lockForRendering();
            try {
                // make background white
                TextRenderer renderer = new TextRenderer(bitmap, dimension.getWidth(), dimension.getHeight());
                try {
                    // When not saving, no white base is painted; preserveLinks is then false too,
                    // so drawFrameContent paints no background and uncovered areas keep the
                    // bitmap's initial pixels.
                    if (isSaving) {
                        renderer.drawRect(new RectangleF2(-1.0f, -1.0f, dimension.getWidth() + 2, dimension.getHeight() + 2), null, new ShapeFill(Color2.getWhite().toBrush()));
                    }

                    RenderOptions renderOpts = new RenderOptions();
                    // isSaving drives both the white base above and the background rectangle in
                    // drawFrameContent.
                    renderOpts.preserveLinks = isSaving;
                    InterruptionToken interruptToken = (InterruptionToken) getPresentation3().getContext().getInterruptionToken();
                    drawFrame(renderer, null, new SlideRenderContext(getSlide(), pictures, renderOpts), renderOpts, interruptToken);

                } finally {
                    if (renderer != null) {
                        renderer.dispose();
                    }
                }
            } finally {
                if (presentationLock != null) {
                    presentationLock.dispose();
                }
            }

            // On success the bitmap is handed to the presentation's image collection instead of
            // being disposed, and addImage's result is returned.
            return ((ImageCollection) getPresentation3().getImages()).addImage(bitmap);
        }
        catch (OperationCanceledException e) {
            // A cancel yields null after freeing the bitmap.
            bitmap.dispose();
            return null;
        } catch (RuntimeException e) {
            bitmap.dispose();
            throw e;
        } finally {
            Iterator<KeyValuePair<ShapeKey, ShapeEntry>> enumerator = pictures.entries().iterator();
            try {
                while (enumerator.hasNext()) {
                    KeyValuePair<ShapeKey, ShapeEntry> entry = enumerator.next();
                    if (!((LruCache) getPresentation3().getSharedCache()).containsKey(entry.getKey())) {
                        entry.getValue().getImage().dispose();
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
        }

    }

    /**
     * Draws slide (background, layout, master shapes and controls, slide shapes and controls).
     * @param graphics Render context (graphics wrapper).
     * @param pictureCache The picture cache.
     * @param options Rendering options instance.
     * @param token An interruption token to use in the current rendering operation.
     */
    final void drawSlide(RenderContext3 graphics, LruCache<ShapeKey, ShapeEntry> pictureCache, RenderOptions options, InterruptionToken token) {
        // Wraps the cache and options in a new SlideRenderContext for this slide and draws into
        // the slide's own frame, because no target frame is given.
        drawFrame(graphics, null, new SlideRenderContext(getSlide(), pictureCache, options), options, token);
    }

    /**
     * Draws the slide frame into the specified render context.
     * @param graphics Render context (graphics wrapper).
     * @param frameTransform Optional target frame; when null the slide's own frame transform is used.
     * @param ctx The render context (current slide, options, caches).
     * @param options Rendering options.
     * @param token An interruption token to use in the current rendering operation.
     */
    final void drawFrame(RenderContext3 graphics, IShapeFrame frameTransform, SlideRenderContext ctx, RenderOptions options, InterruptionToken token) {
        // Only preserveLinks and compressImages are taken from options here; everything else
        // reaches the drawing code through ctx.
        drawFrameContent(graphics, frameTransform, ctx, options.preserveLinks, options.compressImages, token);
    }

    final void drawFrameContent(RenderContext3 graphics, IShapeFrame frameTransform, SlideRenderContext ctx, boolean preserveLinks, boolean compressImages, InterruptionToken token) {
        // The cast result is dereferenced only in the branch where frameTransform is non-null, so
        // passing null is allowed.
        ShapeFrame frame = (ShapeFrame) frameTransform;
        ShapeFrame sld = getSlide().getShapeFrame();

        // set transform
        Matrix2 transform;
        if (frameTransform == null) {
            // With no target frame, each flipped axis gets scale -1 plus an offset of twice the
            // centre, mirroring about the slide centre: with centerX 360, x 100 maps to -100 + 720
            // = 620. Unflipped axes keep scale 1 and offset 0.
            transform = new Matrix2(sld.getFlipH() == 1 ? -1.0f : 1.0f, 0, 0, sld.getFlipV() == 1 ? -1.0f : 1.0f, sld.getFlipH() == 1 ? sld.getCenterX() * 2 : 0, sld.getFlipV() == 1 ? sld.getCenterY() * 2 : 0);
            if (!SingleUtils.isNaN(sld.getRotation())) {
                // A NaN rotation means no rotation. When exactly one axis is flipped (XOR of the
                // two flags) the angle is negated, since a single mirror reverses the turning
                // direction; with both or neither flipped the angle is used as is.
                transform.rotateAt((((sld.getFlipH() == 1) ? 1 : 0) ^ ((sld.getFlipV() == 1) ? 1 : 0)) != 0 ? -sld.getRotation() : sld.getRotation(), new PointF2(sld.getCenterX(), sld.getCenterY()), 0);
            }
        } else {
            // A target frame scales the slide to the frame size and moves it to the frame origin:
            // a 720-wide slide into a 360-wide frame at x 50 gives x scale 0.5 and offset 50. The
            // slide's flips and rotation are not applied in this branch.
            transform = new Matrix2(frame.getWidth() / sld.getWidth(), 0, 0, frame.getHeight() / sld.getHeight(), frame.getX(), frame.getY());
        }

        // Transform and context are set before any drawing so that the background, all shape trees
        // and all controls share them.
        graphics.setTransform(transform);
        graphics.setContext(ctx);

        // make slide background
        ShapeFill bkg = createBackgroundFill(((Background) getSlide().getBackground()), sld, graphics, ctx);
        // A missing background fill falls back to white.
        if (bkg == null) {
            bkg = new ShapeFill(Color2.getWhite().toBrush());
        }
        // For fill kind 1, filling is switched off only around the background rectangle and
        // switched back on right after, so later shapes fill normally.
        if (bkg.getFillKind() == 1) {
            graphics.setFillEnabled(false);
        }

        // The background rectangle is painted only when preserveLinks is true; otherwise the
        // slide's background fill is computed but not drawn.
        if (preserveLinks) {
            graphics.drawRect(sld.getBounds().copyRect(), null, bkg);
        }
        if (bkg.getFillKind() == 1) {
            graphics.setFillEnabled(true);
        }

        // draw shape trees
        drawMasterShapes(graphics, ctx, token);
        // Shape trees are drawn master, then layout, then slide, so later layers paint over
        // earlier ones.
        drawLayoutShapes(graphics, ctx, token);
        drawSlideShapes(graphics, ctx, token);

        // Controls follow all shape trees in the same layer order, so they appear above every
        // shape.
        drawMasterControls(graphics, ctx);
        drawLayoutControls(graphics, ctx);
        drawSlideControls(graphics, ctx);

        // Runs last so the optional outline and the slide text sit over all other content before
        // the graphics is finished.
        completeDrawing(graphics, compressImages, sld);
    }

    final void completeDrawing(RenderContext3 graphics, boolean compressImages, ShapeFrame sld) {
        // The outline is a black 0.2-width line drawn with no fill.
        if (compressImages) {
            // outline the slide bounds with a thin black line
            graphics.drawRect(sld.getBounds().copyRect(), new LineStyle2(Color2.getBlack().toBrush(), 0.2f), null);
        }
        renderSlideText(graphics);
        graphics.finish();
    }

    /**
     * Renders slide as SVG to stream.
     * @param stream The stream.
     * @param options Rendering options.
     */
    public final void renderToSvg(SeekableStream stream, ISVGOptions options) {
        // A null argument is replaced with default SVGOptions; later lines cast options to
        // SVGOptions, so any other ISVGOptions implementation fails with a ClassCastException.
        if (options == null) {
            options = new SVGOptions();
        }
        ObjectIndexTable oit = null;
        SvgPageBuilder builder = null;
        ILinkEmbedController controller = ((SVGOptions) options).getLinkEmbedController();
        // The index table and page builder exist only when a real link-embed controller is set
        // (neither null nor the shared null instance) or external fonts handling equals 1;
        // otherwise builder stays null and SvgRenderer receives null.
        if (controller != null && controller != NullLinkEmbedController.INSTANCE || options.getExternalFontsHandling() == 1) {
            oit = new ObjectIndexTable();
            builder = new SvgPageBuilder(oit);
            PresentationFontCollector collector = new PresentationFontCollector((Presentation) getSlide().getPresentation());
            FontEntry[] fontFaces;
            try {
                // Fonts are collected for a single entry, the slide index plus one; the collector
                // is disposed even if collection throws.
                fontFaces = collector.collectFonts(new int[]{getSlide().getSlideIndex() + 1});
            } finally {
                if (collector != null) {
                    collector.dispose();
                }
            }
            builder.setFontFaces(fontFaces);
        }
        // The canvas is the slide size in points converted to int, with 72 passed for each of the
        // three resolution arguments.
        final SvgRenderer context = new SvgRenderer(TypeHelper.toInt(((SlideSize) getPresentation3().getSlideSize()).getSizeInPoints().getWidth(), 13), TypeHelper.toInt(((SlideSize) getPresentation3().getSlideSize()).getSizeInPoints().getHeight(), 13), 72.0f, 72.0f, 72.0f, (SVGOptions) options, builder);
        LruCache<ShapeKey, ShapeEntry> pictureCache = new LruCache<ShapeKey, ShapeEntry>(ShapeKey.class, ShapeEntry.class);
        // Save options stay set on the presentation while drawing and are cleared to null in the
        // finally block.
        getPresentation3().setSaveOptions(options);
        Guid2 effectTask = Guid2.getDefault().getEntry();
        try {
            MemoryUsageTracker.recordEntry(effectTask.getEntry());
            RenderOptions renderOptions = new RenderOptions();
            renderOptions.embedFonts = true;
            // Point density comes from the SVG resolution setting, and cache use follows the
            // option that deletes cropped picture areas.
            renderOptions.pointsPerInch = ((SVGOptions) options).getResolution().getValue();
            renderOptions.useCache = options.getDeletePicturesCroppedAreas();
            InterruptionToken interruptToken = (InterruptionToken) getPresentation3().getContext().getInterruptionToken();
            // An SvgShapeWriter takes the place of a SlideRenderContext here, carrying the shape
            // formatting controller into the drawing.
            drawFrame(context, null, new SvgShapeWriter(getSlide(), pictureCache, renderOptions, options.getShapeFormattingController()), renderOptions, interruptToken);
            // The SVG is written only after the whole frame, including text and finish, has been
            // drawn.
            context.writeSvg(stream, true);
            MemoryUsageTracker.recordStreamUsage(effectTask.getEntry(), stream);
        } catch (RuntimeException e) {
            // Only a RuntimeException triggers removal of the tracker entry, and it is rethrown.
            MemoryUsageTracker.tryRemoveEntry(effectTask.getEntry());
            throw e;
        } finally {
            // Same picture disposal rule as the raster paths, followed by clearing the save
            // options and disposing the SVG renderer.
            Iterator<KeyValuePair<ShapeKey, ShapeEntry>> enumerator = pictureCache.entries().iterator();
            try {
                while (enumerator.hasNext()) {
                    KeyValuePair<ShapeKey, ShapeEntry> entry = enumerator.next();
                    if (!((LruCache) getPresentation3().getSharedCache()).containsKey(entry.getKey())) {
                        entry.getValue().getImage().dispose();
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
            getPresentation3().setSaveOptions((ISaveOptions) null);
            context.dispose();
        }
    }

    private void drawMasterShapes(RenderContext3 graphics, SlideRenderContext ctx, InterruptionToken interruptToken) {
        // The master shape tree is reached through the layout's master; animation plays only when
        // the slide's master has at least one shape.
        if (getSlide().hasMaster()) {
            ((MasterSlide) getSlide().getLayout().getMasterSlide()).shapeTree.getRenderer().render(graphics, ctx, interruptToken);

            if (getSlide().getAnimation() != null && getSlide().getMaster().getShapes().size() > 0) {
                getSlide().getAnimation().play();
            }
        }
    }

    private void drawLayoutShapes(RenderContext3 graphics, SlideRenderContext ctx, InterruptionToken interruptToken) {
        // Skipped entirely for a slide without a layout; animation plays only when the layout has
        // shapes.
        if (getSlide().hasLayout()) {
            getSlide().getLayout().shapeTree.getRenderer().render(graphics, ctx, interruptToken);

            if (getSlide().getAnimation() != null && getSlide().getLayoutSlide().getShapes().size() > 0) {
                getSlide().getAnimation().play();
            }
        }
    }

    private void drawSlideShapes(RenderContext3 graphics, SlideRenderContext ctx, InterruptionToken interruptToken) {
        // Slide shapes are drawn unconditionally, unlike the master and layout layers.
        getSlide().shapeTree.getRenderer().render(graphics, ctx, interruptToken);

        if (getSlide().getAnimation() != null && getSlide().getShapes().size() > 0) {
            getSlide().getAnimation().play();
        }
    }

    private void drawMasterControls(RenderContext3 graphics, SlideRenderContext ctx) {
        if (getSlide().hasMaster()) {
            // Each control draws its substitute picture in iteration order; the iterator is
            // disposed as in the cache loops.
            Iterator enumerator = getSlide().getLayout().getMasterSlide().getControls().iterator();
            try {
                while (enumerator.hasNext()) {
                    Control control = (Control) enumerator.next();
                    control.renderSubstitutePicture(graphics, ctx);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }

            // Animation plays only when the master has at least one control.
            if (getSlide().getAnimation() != null && getSlide().getMaster().getControls().size() > 0) {
                getSlide().getAnimation().play();
            }
        }
    }

    private void drawLayoutControls(RenderContext3 graphics, SlideRenderContext ctx) {
        if (getSlide().hasLayout()) {
            Iterator enumerator = getSlide().getLayout().getControls().iterator();
            try {
                while (enumerator.hasNext()) {
                    Control control = (Control) enumerator.next();
                    control.renderSubstitutePicture(graphics, ctx);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }

            // Animation plays only when the layout has at least one control.
            if (getSlide().getAnimation() != null && getSlide().getLayoutSlide().getControls().size() > 0) {
                getSlide().getAnimation().play();
            }
        }
    }

    private void drawSlideControls(RenderContext3 graphics, SlideRenderContext ctx) {
        Iterator enumerator = getSlide().getControls().iterator();
        try {
            while (enumerator.hasNext()) {
                Control control = (Control) enumerator.next();
                control.renderSubstitutePicture(graphics, ctx);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        // Animation plays only when the slide itself has at least one control.
        if (getSlide().getAnimation() != null && getSlide().getControls().size() > 0) {
            getSlide().getAnimation().play();
        }
    }

    /**
     * Removes the tracker entry and then frees the bitmap; used by the raster paths that
     * registered an entry before drawing.
     */
    private void abortRender(RasterBitmap bitmap, Guid2 effectTask) {
        releaseTask(effectTask.getEntry());
        bitmap.dispose();
    }

    private void releaseTask(Guid2 effectTask) {
        // Removal goes through tryRemoveEntry, the same call renderToSvg uses on failure.
        MemoryUsageTracker.tryRemoveEntry(effectTask.getEntry());
    }

}
