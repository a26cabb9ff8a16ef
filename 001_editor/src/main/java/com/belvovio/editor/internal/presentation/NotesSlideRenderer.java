/*
 * Renders a notes slide, either into a new bitmap or into a renderer the caller supplies.
 * renderToImage and createBackground each build a target, a raster bitmap or a SlideShapeRenderer,
 * and pass it to renderShapes. renderShapes paints the background, the master notes slide's shapes
 * when shown, a picture of the parent slide in each qualifying placeholder, then the notes slide's
 * own shapes and finally its text. renderToImage keeps shapes in an LruCache for that one call and
 * afterwards disposes the entries that the presentation's shared shape cache does not also hold.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.caching.LruCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

final class NotesSlideRenderer extends SlideTextRenderer {
    public NotesSlideRenderer(NotesSlide slide)
    {
        super(slide);
    }

    public final NotesSlide getSlide()
    {
        // Narrows the inherited slide field, which the constructor fills with a NotesSlide.
        return (NotesSlide) slide;
    }

    public final RasterBitmap renderToImage(Size2 imageSize)
    {
        // Shape cache for this call only, passed to renderShapes through the SlideRenderContext
        // and emptied of unshared entries in the finally block below.
        LruCache shapeCache = new LruCache<>(ShapeKey.class, ShapeEntry.class);
        RasterBitmap image = new RasterBitmap(imageSize.getWidth(), imageSize.getHeight(), 0x22009);
        // The bitmap is tagged at 96 dpi before any drawing.
        image.setResolution(96f, 96f);

        Guid2 memEntry = Guid2.getInstance().getEntry();
        try
        {
            // The memory entry is recorded before drawing, so the catch block can remove it if
            // rendering fails.
            MemoryUsageTracker.recordEntry(memEntry.getEntry());

            SizeF2 notesSize = ((NotesSize) getPresentation3().getNotesSize()).getSizeData().toSizeF();
            TextRenderer renderer = new TextRenderer(image, notesSize.getWidth(), notesSize.getHeight());
            try
            {
                // The fill rectangle reaches one unit past every edge. For a 720 by 540 notes page
                // it spans -1 to 721 horizontally and -1 to 541 vertically, which also covers the
                // border pixels.
                renderer.fillBounds(
                        new RectangleF2(-1f, -1f, notesSize.getWidth() + 2, notesSize.getHeight() + 2)
                        , null, new ShapeFill(Color2.getDefaultBackground().toFillColor()));

                RenderOptions options = new RenderOptions();
                renderShapes(renderer, new SlideRenderContext(getSlide(), shapeCache, options), options);
            }
            finally
            {
                if (renderer != null)
                {
                    renderer.dispose();
                }
            }

            MemoryUsageTracker.recordBitmapUsage(memEntry.getEntry(), image);

            // On success the caller owns the returned bitmap and must dispose it.
            return image;
        }
        catch (RuntimeException exc)
        {
            // On failure the tracking entry and the half-drawn bitmap are released before
            // rethrowing, so nothing is left registered or allocated.
            MemoryUsageTracker.tryRemoveEntry(memEntry.getEntry());
            image.dispose();
            throw exc;
        }
        finally
        {
            // dispose the cached shapes that the presentation's cache does not hold
            Iterator iterator = shapeCache.entrySet().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair kvp = (KeyValuePair) iterator.next();
                    // Entries whose key is also in the presentation's shape cache belong to that
                    // cache and stay alive. Only shapes cached solely for this render are
                    // disposed.
                    if (!((LruCache) getPresentation3().getShapeCache()).containsKey(kvp.getKey()))
                    {
                        ((ShapeEntry) kvp.getValue()).getShape().dispose();
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    public final void renderShapes(RenderContext3 renderer, SlideRenderContext cashes, RenderOptions renderOptions)
    {
        // The frame spans the whole notes page at the origin.
        ShapeFrame slideShapeFrame = new ShapeFrame(0, 0,
                ((NotesSize) getPresentation3().getNotesSize()).getSizeData().getWidth(),
                ((NotesSize) getPresentation3().getNotesSize()).getSizeData().getHeight(), (byte) 0, (byte) 0, 0f);

        // Falls back to the default background colour when the slide's background yields no fill.
        ShapeFill slideBackground = createBackgroundFill((Background) getSlide().getBackground(), slideShapeFrame, renderer, cashes);
        if (slideBackground == null)
        {
            slideBackground = new ShapeFill(Color2.getDefaultBackground().toFillColor());
        }

        renderer.fillBounds(slideShapeFrame.getBounds().copyRect(), null, slideBackground);

        // Ensures a master notes slide exists, creating and initializing a default one, before its
        // shapes are drawn.
        if (getPresentation3() != null)
        {
            if (getPresentation3().getMasterNotesSlideManager().getMasterNotesSlide() == null)
            {
                getPresentation3().getMasterNotesSlideManager().setDefaultMasterNotesSlide();
                ((InternalMasterNotesSlideManager) getPresentation3().getMasterNotesSlideManager()).initialize();
            }

            if (getSlide().getShowMasterShapes())
            {
                ((BaseSlide) getPresentation3().getMasterNotesSlideManager().getMasterNotesSlide()).renderer.getRenderer().drawMasterShapes(renderer, cashes, (InterruptionToken) getPresentation3().getLoadOptions().getInterruptionToken());
            }
        }

        FillFormat prevFillFormat = null;
        // -1 marks that no fill type has been saved; the value is restored only if a placeholder's
        // fill format was found.
        byte fillType = (byte) -1;
        // Parent-slide pictures are drawn only when this notes slide is attached to a slide.
        if (getSlide().parentSlide != null)
        {
            Iterator iterator = getSlide().getShapes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    AutoShape ashp = TypeHelper.asType((Shape) iterator.next(), AutoShape.class);
                    // Only AutoShapes with a placeholder of type 14 and a strictly positive frame
                    // width and height qualify. A zero-sized placeholder is skipped, which also
                    // avoids creating zero-sized bitmaps below.
                    if (ashp != null && ashp.getPlaceholder() != null &&
                        ashp.getPlaceholder().getType() == (byte) 14 && (ashp.getFrame().getWidth() > 0 && ashp.getFrame().getHeight() > 0))
                    {
                        // Only the last qualifying placeholder's fill format and type are kept,
                        // and those are restored after the notes shapes are drawn.
                        prevFillFormat = (FillFormat) ashp.getFillFormat();
                        if (prevFillFormat != null)
                        {
                            fillType = prevFillFormat.getFillType();
                            // The placeholder's fill type is set to 0 while the notes shapes are
                            // drawn and restored afterwards.
                            prevFillFormat.setFillType((byte) 0);
                        }

                        IBaseSlideRenderer slideRenderer = getSlide().parentSlide.getSlideRenderer();
                        IShapeFrame shapeFrame = ashp.getFrame();
                        // Shape and SVG renderers draw the parent slide through drawFrame. The
                        // shape-renderer branch uses fresh RenderOptions, while the SVG branch
                        // passes on the caller's options.
                        if (TypeHelper.isInstance2(renderer, SlideShapeRenderer.class))
                        {
                            RenderOptions rendererRenderOptions = new RenderOptions();
                            InterruptionToken interruptionToken = (InterruptionToken) getPresentation3().getLoadOptions().getInterruptionToken();
                            slideRenderer.drawFrame(renderer, shapeFrame,
                                    new SlideRenderContext(slideRenderer.getSlide(), cashes.getPictureMap(), rendererRenderOptions), rendererRenderOptions, interruptionToken);
                        }
                        else if (TypeHelper.isInstance2(renderer, SvgRenderer.class))
                        {
                            slideRenderer.drawFrame(renderer, shapeFrame,
                                    new SlideRenderContext(slideRenderer.getSlide(), cashes.getPictureMap(), renderOptions), renderOptions,
                                    (InterruptionToken) getPresentation3().getLoadOptions().getInterruptionToken());
                        }
                        else
                        {
                            // The parent slide is rasterized at 2.775 times the frame size, so a
                            // 200 by 150 frame asks for a bitmap of about 555 by 416 pixels.
                            double renderMultiplier = 2.775;
                            RasterBitmap rasterImage = slideRenderer.renderSlideCopy(
                                    new Size2(
                                            TypeHelper.toInt(shapeFrame.getWidth() * renderMultiplier, 14),
                                            TypeHelper.toInt(shapeFrame.getHeight() * renderMultiplier, 14)));
                            try
                            {
                                RectangleF2 bounds = new RectangleF2(shapeFrame.getX(), shapeFrame.getY(), shapeFrame.getWidth(), shapeFrame.getHeight());
                                // The temporary bitmap is sized to the frame rounded up to whole
                                // pixels.
                                RasterBitmap slideImage = new RasterBitmap(
                                        TypeHelper.toInt(MathHelper.roundUp(bounds.getWidth()), 14),
                                        TypeHelper.toInt(MathHelper.roundUp(bounds.getHeight()), 14));
                                try
                                {
                                    slideImage.getFrameDimensions();
                                    RenderContext2 graphics = RenderContext2.forImage(slideImage);
                                    try
                                    {
                                        // The masked path draws the whole raster copy, scaled down
                                        // to the frame's size, into the temporary bitmap.
                                        graphics.drawPathMasked(rasterImage,
                                                new RectangleF2(0, 0, shapeFrame.getWidth(), shapeFrame.getHeight()),
                                                new RectangleF2(0, 0, rasterImage.getPixelWidth(), rasterImage.getPixelHeight()),
                                                2);
                                    }
                                    finally
                                    {
                                        if (graphics != null)
                                        {
                                            graphics.dispose();
                                        }
                                    }

                                    // The raster copy is drawn scaled into the placeholder's
                                    // position and size on the target renderer.
                                    renderer.drawBitmap(rasterImage, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
                                }
                                finally
                                {
                                    if (slideImage != null)
                                    {
                                        slideImage.dispose();
                                    }
                                }

                            }
                            finally
                            {
                                // Both bitmaps are disposed in nested finally blocks, so neither
                                // leaks if drawing throws.
                                if (rasterImage != null)
                                {
                                    rasterImage.dispose();
                                }
                            }
                        }
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // The notes slide's own shapes are drawn after the master shapes and parent-slide
        // pictures, so they sit on top. InterruptionToken.getNone() is used when there is no
        // presentation.
        getSlide().renderer.getRenderer().drawMasterShapes(renderer, cashes,
              getPresentation3() == null ? InterruptionToken.getNone() : (InterruptionToken) getPresentation3().getLoadOptions().getInterruptionToken());

        // Restores the fill type that was cleared at the placeholder step.
        if (prevFillFormat != null)
        {
            prevFillFormat.setFillType(fillType);
        }

        // Text is drawn last, so it appears above every shape.
        renderSlideText(renderer);
    }

    public final ParagraphElement2 createBackground(boolean textOnly, SlideRenderContext renderContext, RenderOptions renderOptions)
    {
        SizeF2 notesSize = ((NotesSize) getPresentation3().getNotesSize()).getSizeData().toSizeF();
        // The renderer is built at the notes page size at 72 dpi, and textOnly is passed straight
        // through to it.
        SlideShapeRenderer renderer = new SlideShapeRenderer(TypeHelper.toInt(notesSize.getWidth(), 13),
                TypeHelper.toInt(notesSize.getHeight(), 13), 72f, 72f, textOnly, renderOptions, getPresentation3().getRenderingContext(), null);
        renderShapes(renderer, renderContext, renderOptions);
        // The caller receives the path state collected while renderShapes drew into this renderer,
        // not a bitmap.
        return renderer.getPathState();
    }
}
