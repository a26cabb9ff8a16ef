/*
 * Loads part of a TIFF image whose strips are decoded by a StripDecoder from CcittDecoderFactory.
 * The constructor opens a StripReader2 over the image's strip offsets and byte counts, finds the
 * strip holding the region's first row, and builds the decoder for that region. loadRegion then
 * decodes the requested bounds into an ARGB int array once and hands it to a RegionCopier.
 * RegionProcessor may call that copier with smaller sub-rectangles, which are cut out of the array
 * and passed to the pixel loader.
 */
package com.belvovio.editor.internal.tiff.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.tiff.decode.TiffPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.ccittdecoding.CcittDecoderFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.stripdecode.StripDecoder;
import com.belvovio.editor.internal.bundled.imaging.core.internal.strips.RegionDescriptor;
import com.belvovio.editor.internal.bundled.imaging.core.internal.strips.StripReader2;

/**
 * TIFF region loader.
 */
public class TiffRegionLoader implements IFrameWriter {
    protected final IPartialArgb32PixelLoader loader;
    protected final StripDecoder regionDecoder;
    private final LoadOptions loadOptions;
    /**
     * Only stored and returned through the accessors; loadRegion does not read it.
     */
    private MemoryManager cursor;

    public TiffRegionLoader(TiffPixelLoader baseDecoder, TiffStreamReader streamReader,
                            IPartialArgb32PixelLoader pixelLoader, Rectangle requestedRegion) {
        loader = pixelLoader;
        int rowsPerStrip = baseDecoder.getRowsPerStrip();

        StripReader2 source = new StripReader2(
                streamReader,
                baseDecoder.getOptions(),
                baseDecoder.getHeight(),
                baseDecoder.getStripOffsets(),
                baseDecoder.getStripByteCounts(),
                rowsPerStrip);

        // The index of the strip containing the region's top row, so decoding can begin there
        // instead of at the first strip.
        int stripIndex = source.getStripIndex(requestedRegion.getY());
        // True for every photometric value except 1; the decoder receives this through the
        // descriptor.
        boolean blackOnZero = baseDecoder.getOptions().getPhotometric() != 1;

        RegionDescriptor requestedDescriptor = new RegionDescriptor(requestedRegion, baseDecoder.getWidth(), stripIndex, blackOnZero);
        loadOptions = baseDecoder.getLoadOptions();

        // The factory gets both the region and its descriptor. The returned decoder is kept for
        // loadRegion and reused by the tiled subclass.
        regionDecoder = CcittDecoderFactory.create(baseDecoder, source, requestedRegion, requestedDescriptor);
    }

    @Override
    public final MemoryManager getCursor() {
        return cursor;
    }

    @Override
    public final void setCursor(MemoryManager value) {
        cursor = value;
    }

    @Override
    public void loadRegion(Rectangle bounds) {
        // Decodes the whole bounds at once; RegionCopier indexes this array as rows of
        // bounds.getWidth() pixels.
        int[] pixels = regionDecoder.decodeArgb32(bounds);

        // Copy the requested area
        IPaintable frameWriter = new RegionCopier(pixels, loader, bounds);
        RegionProcessor.processWithProgress(bounds, frameWriter, loadOptions);
    }

    @Override
    public final long getPixelSize() {
        // A fixed 16 bytes per pixel for size estimates; e.g. a region 100 wide and 10 high gives
        // 1600 row bytes and a 16000-byte buffer.
        return 16;
    }

    @Override
    public final long getRowBytes(Rectangle bounds) {
        // An int width times a long pixel size is computed in long, so wide regions do not
        // overflow int here.
        return bounds.getWidth() * getPixelSize();
    }

    @Override
    public final long getBufferSize(Rectangle bounds) {
        return bounds.getHeight() * getRowBytes(bounds);
    }

    private static class RegionCopier implements IPaintable {
        private final IPartialArgb32PixelLoader loader;
        private final int[] pixels;
        private final Rectangle region = new Rectangle();

        public RegionCopier(int[] pixels, IPartialArgb32PixelLoader loader, Rectangle region) {
            this.loader = loader;
            this.pixels = pixels;
            // Copies the rectangle so that later changes to the caller's object do not move the
            // region used for the offset math.
            region.CloneTo(this.region);
        }

        @Override
        public final void copyRegion(Rectangle bounds) {
            // When the piece is the whole region, the decoded array is passed on without copying.
            if (Rectangle.op_Equality(bounds, region)) {
                loader.process(bounds, pixels, bounds.getLocation(), new Point(bounds.getRight(), bounds.getBottom()));
            } else {
                // Pieces must lie inside region; otherwise the offsets below run outside pixels
                // and arraycopy throws.
                int stride = bounds.getWidth();
                int[] result = new int[stride * bounds.getHeight()];
                int sy = bounds.getTop() - region.getTop();
                int sWidth = region.getWidth();
                // Full-width pieces are contiguous in pixels, so one copy from row sy is enough.
                // For example, in a region 100 wide, a piece starting 10 rows down copies width
                // times height ints starting at index 1000.
                if (bounds.getLeft() == region.getLeft() && bounds.getRight() == region.getRight()) {
                    // Copy the whole stripe
                    System.arraycopy(pixels, sy * sWidth, result, 0, result.length);
                } else {
                    // Copy row by row
                    int sx = bounds.getLeft() - region.getLeft();
                    int height = bounds.getHeight();
                    for (int y = 0; y < height; y++) {
                        // Each row starts sWidth further on; e.g. with region left 0 and width
                        // 100, a piece at left 30 and 5 rows down gives a first srcPos of 5*100+30
                        // = 530.
                        int srcPos = sy++ * sWidth + sx;
                        System.arraycopy(pixels, srcPos, result, y * stride, stride);
                    }
                }

                // The end point passed is the piece's right and bottom edge.
                loader.process(bounds, result, bounds.getLocation(), new Point(bounds.getRight(), bounds.getBottom()));
            }
        }
    }
}
