/*
 * Draws one PSD layer's pixels into a region of a destination image and takes one of two paths,
 * chosen by whether a raw-data loader was given. With no loader, the layer's pixels first go
 * through its masks into a temporary ARGB image when masks exist. They are then blended with the
 * destination using the layer's blend mode and opacity and written back over the region. With a
 * loader, the layer's visible bounds go to the layer's own loadRawData along with the stored
 * settings.
 */
package com.belvovio.editor.internal.c.a.i.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.BlendingPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.MaskBase;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CompositeLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.OffsetPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.imaging.pixels.Argb32RasterImage;

public class RawDataRenderer extends RasterRendererBase {

    private final RawDataSettings settings;
    /**
     * The settings and loader are used only on the loader path; a null loader selects the blending
     * path.
     */
    private final IPartialRawDataLoader loader;

    public RawDataRenderer(PsdLayer layer, Size rootSize, RawDataSettings settings, IPartialRawDataLoader loader) {
        super(layer, rootSize);
        this.settings = settings;
        this.loader = loader;
    }

    @Override
    public void render(Rectangle region, RasterImage destImage, Point layerOffset, Point drawOffset) {
        drawRegion(region, destImage, layerOffset, drawOffset);
    }

    public final void drawRegion(Rectangle region, RasterImage destImage, Point layerOffset, Point drawOffset) {
        PsdLayer layer = getLayer();
        Rectangle layerBounds = layer.getLayerBounds();
        // This copies the layer bounds unchanged; no offset is added to them here.
        Rectangle layerBoundsWithOffset = new Rectangle(layerBounds.getLeft(), layerBounds.getTop(), layerBounds.getWidth(), layerBounds.getHeight());
        Rectangle layerOffsetBounds = new Rectangle(layerOffset.getX(), layerOffset.getY(), getRootSize().getWidth(), getRootSize().getHeight());
        // The visible layer area is the part of the layer bounds inside a root-sized rectangle
        // placed at layerOffset. For example, layer (10,10,100,100), offset (0,0) and root 50x50
        // give (10,10,40,40).
        Rectangle mainLayerBounds = Rectangle.intersect(layerBoundsWithOffset, layerOffsetBounds);

        if (loader == null) {
            Rectangle regionIntersectLayerBounds = Rectangle.intersect(mainLayerBounds, region);

            // Nothing is drawn when the requested region misses the visible layer area.
            if (regionIntersectLayerBounds.hasArea()) {
                // The buffer covers the whole region (width times height), while layer pixels are
                // taken only from the intersection.
                IPartialArgb32PixelLoader dataLoader = new PixelBlender.LayerPixelLoader(layer, regionIntersectLayerBounds, layerOffset,
                        region, new int[region.getWidth() * region.getHeight()]);

                Argb32RasterImage tmpArgbImage = null;
                MaskBase[] masks = PixelBlender.LayerStackLoader.collectMasks(layer);

                try {
                    // If the layer has masks, its pixels are run through the masked loader into a
                    // region-sized temporary image. That image then replaces the layer loader as
                    // the blend source.
                    if (masks.length > 0) {
                        tmpArgbImage = new Argb32RasterImage(destImage, region.getWidth(), region.getHeight());
                        RegionProcessor.process(region, PixelBlender.LayerStackLoader.createMaskedLoader(dataLoader, tmpArgbImage, region, masks));
                        dataLoader = tmpArgbImage;
                    }

                    // The shift point is non-zero only for negative region coordinates: a region
                    // with left -5 and top 3 gives (5, 0).
                    IPartialArgb32PixelLoader[] layerLoaders = new IPartialArgb32PixelLoader[] {
                            new BlendingPixelLoader(dataLoader, region, layer.getBlendMode(), layer.getOpacity(),
                                    new Point(-MathUtils.min(0, region.getLeft()), -MathUtils.min(0, region.getTop()))),
                            new OffsetPixelLoader(destImage)
                    };

                    // The blending loader and the destination's offset loader are combined and run
                    // over the region through an adapter bound to destImage.
                    CompositeLoader multiLoader = new CompositeLoader(layerLoaders);
                    ArgbLoaderAdapter pixelspeeder = new ArgbLoaderAdapter(destImage, multiLoader);
                    RegionProcessor.process(region, pixelspeeder);

                } finally {
                    // The temporary image is closed even if masking or blending throws.
                    if (tmpArgbImage != null) {
                        tmpArgbImage.close();
                    }
                }
            }
        } else {
            // No blending happens on this path, and it passes the visible layer area rather than
            // the requested region.
            layer.loadRawData(mainLayerBounds, settings, loader);
        }
    }
}
