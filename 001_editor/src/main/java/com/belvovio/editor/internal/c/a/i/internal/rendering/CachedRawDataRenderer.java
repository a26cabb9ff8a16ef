package com.belvovio.editor.internal.c.a.i.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.BlendingPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.MaskBase;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextElement;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CompositeLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.OffsetPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.TextRenderer;
import com.belvovio.editor.internal.imaging.pixels.Argb32RasterImage;

public class CachedRawDataRenderer extends RasterRendererBase {

    private final RawDataSettings settings;
    private final IPartialRawDataLoader loader;

    public CachedRawDataRenderer(PsdLayer layer, Size rootSize, RawDataSettings settings, IPartialRawDataLoader loader) {
        super(layer, rootSize);
        this.settings = settings;
        this.loader = loader;
    }

    @Override
    public void render(Rectangle region, RasterImage destImage, Point layerOffset, Point drawOffset) {
        drawRegion(region, destImage, layerOffset, drawOffset);
    }

    public final void drawRegion(Rectangle region, RasterImage destImage, Point layerOffset, Point drawOffset) {
        TextElement textElement = (TextElement) getLayer();
        String textString = textElement.getText();

        if (StringHelper.isNullOrEmpty(StringHelper.trim(textString))) {
            return;
        }

        if (StringHelper.split(textString, '\r', '\u0003').length == 0) {
            return;
        }

        RasterImage rasterImage = textElement.findTimestampResource();
        // The cached raster image is released unless the method reaches the end normally.
        boolean remove = true;

        try {
            if (rasterImage == null) {
                TextRenderer textRenderer = new TextRenderer(textElement, settings);
                rasterImage = textRenderer.render(false);
                textElement.setRasterImage(rasterImage);
            }

            Rectangle layerBounds = new Rectangle(textElement.getTextLeft(), textElement.getTextTop(), rasterImage.getWidth(), rasterImage.getHeight());
            Rectangle layerOffsetBounds = new Rectangle(layerOffset.getX(), layerOffset.getY(), getRootSize().getWidth(), getRootSize().getHeight());
            Rectangle mainLayerBounds = Rectangle.intersect(layerBounds, layerOffsetBounds);
            Rectangle regionIntersectLayerBounds = Rectangle.intersect(mainLayerBounds, region);

            if (loader == null) {
                if (regionIntersectLayerBounds.hasArea()) {
                    IPartialArgb32PixelLoader dataLoader = new PixelBlender.LayerPixelLoader(rasterImage, textElement,
                            new int[region.getWidth() * region.getHeight()], region);

                    Argb32RasterImage tmpArgbImage = null;
                    MaskBase[] masks = PixelBlender.LayerStackLoader.collectMasks(textElement);

                    try {
                        if (masks.length > 0) {
                            tmpArgbImage = new Argb32RasterImage(destImage, region);
                            RegionProcessor.process(region, PixelBlender.LayerStackLoader.createMaskedLoader(dataLoader, tmpArgbImage, region, masks));
                            dataLoader = tmpArgbImage;
                        }

                        IPartialArgb32PixelLoader[] layerLoaders = new IPartialArgb32PixelLoader[] {
                                new BlendingPixelLoader(dataLoader, region, textElement.getBlendMode(), textElement.getFillOpacity()),
                                new OffsetPixelLoader(destImage)
                        };

                        CompositeLoader multiLoader = new CompositeLoader(layerLoaders);
                        ArgbLoaderAdapter pixelspeeder = new ArgbLoaderAdapter(destImage, multiLoader);
                        RegionProcessor.process(region, pixelspeeder);

                    } finally {
                        if (tmpArgbImage != null) {
                            tmpArgbImage.dispose();
                        }
                    }
                    return;
                }
            } else {
                textElement.loadRawData(
                        new Rectangle(textElement.getTextLeft(), textElement.getTextTop(), rasterImage.getWidth(), rasterImage.getHeight()),
                        settings, loader);
            }
            remove = false;
        } finally {
            if (remove) {
                textElement.setRasterImage(null);

                if (rasterImage != null) {
                    try {
                        rasterImage.close();
                    } catch (ObjectDisposedException ignored) {
                    }
                }
            }
        }
    }
}
