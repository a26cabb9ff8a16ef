/*
 * Draws a text layer into a chunk of the target image. renderImage reuses a bitmap stored on the
 * section, or renders one with TextFrameRenderer and stores it. It clips that bitmap against the
 * canvas and the chunk. It then either blends the bitmap into the target through the layer's
 * masks, blend key and alpha, or, when a filter is set, passes the section's rectangle to
 * loadRawData with the mask and filter. The mask and filter are fixed at construction and shared
 * by every render call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextFrameRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ImageBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;

public class MaskedImageRenderer extends RasterOperation {
    /**
     * Passed to TextFrameRenderer when the text bitmap is built and to loadRawData on the filter
     * path.
     */
    private final RawDataSettings2 mask;
    /**
     * When non-null, section.loadRawData runs in place of the blending path.
     */
    private final RegionProcessor filter;

    public MaskedImageRenderer(PsdLayer layer, Size2 canvasSize, RawDataSettings2 mask, RegionProcessor filter) {
        super(layer, canvasSize);
        this.mask = mask;
        this.filter = filter;
    }

    @Override
    public void render(Rectangle2 targetChunk, RasterImage4 targetImage, Point2 border, Point2 span) {
        // Passes Clone copies of the chunk and points, so renderImage works on its own instances.
        this.renderImage(targetChunk.Clone(), targetImage, border.Clone(), span.Clone());
    }

    public final void renderImage(Rectangle2 targetChunk, RasterImage4 targetImage, Point2 border, Point2 span) {
        TextPortion section = (TextPortion)this.getLayer();
        String sectionText = section.getRawText();
        // Nothing is drawn when the text is null, blank after trimming, or splits into no parts on
        // the two separator characters.
        if (!StringUtils.isNullOrEmpty(StringUtils.trim(sectionText)) && StringUtils.split(sectionText, new char[]{'\r', 3}).length != 0) {
            // A bitmap stored on the section by an earlier call is reused; null means it is
            // rendered and stored again.
            RasterImage4 bitmap = section.findSectionDivider();
            // The cached bitmap is released unless the method completes without rendering
            boolean shouldDispose = true;

            try {
                if (bitmap == null) {
                    TextFrameRenderer renderer = new TextFrameRenderer(section, this.mask);
                    bitmap = renderer.render(false);
                    section.setDataLoader2(bitmap);
                }

                Rectangle2 targetRectangle = new Rectangle2(section.getLeft(), section.getTop(), bitmap.getWidth(), bitmap.getHeight());
                Rectangle2 canvasRectangle = new Rectangle2(border.getX(), border.getY(), this.getCanvasSize().getWidth(), this.getCanvasSize().getHeight());
                // The clip is the layer rectangle (the section's left/top with the bitmap size),
                // intersected with the canvas rectangle at the border origin and with the chunk.
                // For example, text at (10,10) sized 100x50 on a canvas from (0,0) with chunk
                // (0,0,64,64) clips to (10,10,54,50).
                Rectangle2 clipRectangle = Rectangle2.intersect(Rectangle2.intersect(targetRectangle, canvasRectangle), targetChunk);
                if (this.filter == null) {
                    if (clipRectangle.hasArea()) {
                        // The int array holds one ARGB value per chunk pixel, 65536 for a 256x256
                        // chunk.
                        ImageProcessor source = new ImageBlender.ChannelRenderer(bitmap, section, new int[targetChunk.getWidth() * targetChunk.getHeight()], targetChunk);
                        ImageHeader[] masks = ImageBlender.Renderer.collectMasks(section);
                        RasterBuffer buffer = null;

                        try {
                            // With masks, the text is first composited through them into a
                            // RasterBuffer over the target, and that buffer then becomes the
                            // source for blending.
                            if (masks.length > 0) {
                                buffer = new RasterBuffer(targetImage, targetChunk.Clone());
                                RegionHandler handler = ImageBlender.Renderer.buildCompositor(source, buffer, targetChunk.Clone(), masks);
                                Argb32Loader.load(targetChunk.Clone(), handler);
                                source = buffer;
                            }

                            // The blend filter's output is chained with an adapter over the target
                            // image and drawn by loading the chunk through the PixelSource.
                            Block2 compositeFilter = new Block2(new ImageProcessor[]{new LayerBlendFilter(source, targetChunk.Clone(), section.getKey(), section.getAlpha()), new BitmapSourceAdapter(targetImage)});
                            PixelSource pixelSource = new PixelSource(targetImage, compositeFilter);
                            Argb32Loader.load(targetChunk.Clone(), pixelSource);
                            // Returning here skips clearing shouldDispose, so after blending the
                            // bitmap is closed and removed from the section. Only the filter path
                            // and a clip with no area reach the line that keeps it cached.
                            return;
                        } finally {
                            // The buffer exists only when masks were found, and it is disposed
                            // whether blending succeeds or throws.
                            if (buffer != null) {
                                buffer.dispose();
                            }

                        }
                    }
                } else {
                    section.loadRawData(new Rectangle2(section.getLeft(), section.getTop(), bitmap.getWidth(), bitmap.getHeight()), this.mask, this.filter);
                }

                shouldDispose = false;
            } finally {
                if (shouldDispose) {
                    section.setDataLoader2((RasterImage4)null);
                    if (bitmap != null) {
                        try {
                            // An already disposed bitmap throws ObjectDisposedException here; it
                            // is ignored so the cleanup still finishes.
                            bitmap.close();
                        } catch (ObjectDisposedException ignored) {
                        }
                    }
                }

            }

        }
    }
}
