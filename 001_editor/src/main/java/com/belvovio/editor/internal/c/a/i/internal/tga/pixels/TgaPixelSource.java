/*
 * Supplies ARGB32 pixels of a TGA image to a partial pixel loader and offers no raw-data loading.
 * A request builds a region worker bound to this source. The worker first decodes and delivers the
 * full image bounds. The requested area, the worker and the load options then go to
 * RegionProcessor. The worker reads pixels through TgaPixelReader and reports region, row and
 * pixel memory costs from the image's bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.tga.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tga.TgaImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.memory.PixelDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterPainter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.tgadecoder.TgaPixelReader;

public class TgaPixelSource extends DisposableObject implements IRasterImageArgb32PixelLoader {
    private final LoadOptions options;
    private final TgaImage image;

    public TgaPixelSource(TgaImage image, LoadOptions options) {
        this.image = image;
        this.options = options;
    }

    @Override
    public final boolean isRawDataAvailable() {
        // With no raw data and null raw settings, the ARGB32 path is the one that delivers pixels;
        // loadRawData throws.
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        return null;
    }

    @Override
    public final void loadRawData(Rectangle area, RawDataSettings dataSettings, IPartialRawDataLoader pixelLoader) {
        throw new NotSupportedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader pixelLoader) {
        // create independent decoder object
        TgaPixelSource.RegionPixelLoader pixelLoaderWorker = new RegionPixelLoader(this, pixelLoader);
        pixelLoaderWorker.loadRegion(image.getBounds());
        RegionProcessor.process(area, pixelLoaderWorker, this.options);
    }

    // Represents base class for all pixel loader decoder classes
    private static class RegionDecoderBase extends PixelDecoder {
        /**
         * Gives the nested workers access to the private image field of the source they decode.
         */
        protected final TgaPixelSource owner;

        protected RegionDecoderBase(TgaPixelSource owner) {
            this.owner = owner;
        }

        protected final int[] decodePixels(Rectangle area) {
            return TgaPixelReader.read(owner.image, area);
        }
    }

    private static class RegionPixelLoader extends RegionDecoderBase implements IFrameWriter {
        private final IPartialArgb32PixelLoader loader;

        public RegionPixelLoader(TgaPixelSource owner, IPartialArgb32PixelLoader loader) {
            super(owner);
            this.loader = loader;
        }

        @Override
        public final void loadRegion(Rectangle area) {
            // The pixel count is compared directly with the memory limit, and a limit of zero or
            // less turns the check off; for example, a limit of 1000 rejects a 40x30 region of
            // 1200 pixels.
            int pixelCount = area.getWidth() * area.getHeight();
            if (RasterPainter.getMemoryLimit() > 0 && pixelCount > RasterPainter.getMemoryLimit()) {
                throw new OutOfMemoryError();
            }

            int[] pixels = decodePixels(area);
            // The end point is the right and bottom edge of the region, so a 10x5 region at (0,0)
            // passes (10,5).
            loader.process(area, pixels, area.getLocation(), new Point(area.getRight(), area.getBottom()));
        }

        @Override
        public final long getRegionMemory(Rectangle region) {
            // Each pixel costs 4 bytes of ARGB output plus the source bytes per pixel, so a 100x10
            // region of a 3-byte image needs 4000 + 3000 = 7000 bytes.
            return 4L * region.getWidth() * region.getHeight() + region.getWidth() * region
                    .getHeight() * (long) owner.image.getBytesPerPixel();
        }

        @Override
        public final long getRowMemory(Rectangle region) {
            // One row costs width * (4 + bytes per pixel); 100 pixels at 3 bytes each give 700.
            return region.getWidth() * 4L + region.getWidth() * (long) owner.image.getBytesPerPixel();
        }

        @Override
        public final long getPixelMemory() {
            return 4L + owner.image.getBytesPerPixel();
        }
    }
}
