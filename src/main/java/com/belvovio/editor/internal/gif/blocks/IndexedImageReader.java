/*
 * Decodes the LZW-compressed, palette-indexed pixels of one GIF image into colors and delivers
 * them region by region to a RowDecoder. decode wraps the caller's callback in FrameCallback and
 * runs decodeFrame. decodeFrame seeks to the pixel data, widens the requested area to whole rows
 * from the top, and lets RegionTiler feed tiles to PixelRowReader. PixelRowReader decompresses
 * each tile into index bytes and passes on only the part inside the requested area; FrameCallback
 * then applies the optional transparent index, and RowCallback maps indices to colors. The stream,
 * offset, size, depth and interlace flag are fixed at construction, while setColorSource may be
 * called before decoding.
 */
package com.belvovio.editor.internal.gif.blocks;

import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.deflate.LzwInputDecoder;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControl;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.MemoryUtils;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.Palette;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.TaggedValue;
import com.belvovio.editor.internal.imaging.RegionTiler;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

public class IndexedImageReader implements ImageCodec2 {

    /**
     * decodeFrame moves this stream to offset on every call, so its position before a decode does
     * not matter.
     */
    private final OffsetStream pixelStream;
    private final FilterSource palette;
    private final int width;
    private final int height;
    private final int depth;
    private final long offset;
    private final boolean interlaced;
    /**
     * Optional; while it is null, or its extension is missing or not transparent, the palette is
     * used unchanged.
     */
    private GraphicControl colorSource;

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public RawDataSettings2 getHeader() {
        throw new NotImplementedException();
    }

    @Override
    public void encode(Rectangle2 area, RawDataSettings2 header, RowWriter callback) {
        throw new NotImplementedException();
    }

    // The transparent color index of this graphic control is applied to the palette while decoding.
    public void setColorSource(GraphicControl value) {
        colorSource = value;
    }

    /**
     * Initializes a new instance of the {@link IndexedImageReader} class.
     *
     * @param loadPixelsDataStream The stream used to load pixel data.
     * @param dataOffset The position of the pixel data in the stream.
     * @param isInterlaced Whether the pixel rows are interlaced.
     * @param pixelsPalette The palette to apply for pixels.
     * @param width The image width.
     * @param height The image height.
     * @param depth The number of bits for pixel data.
     */
    public IndexedImageReader(OffsetStream loadPixelsDataStream, long dataOffset, boolean isInterlaced, FilterSource pixelsPalette, int width, int height, int depth) {
        // Only the stream and the palette are checked; width, height and depth are stored as
        // given.
        if (loadPixelsDataStream == null) {
            throw new ArgumentNullException("loadPixelsDataStream");
        }
        if (pixelsPalette == null) {
            throw new ArgumentNullException("pixelsPalette");
        }

        this.offset = dataOffset;
        this.pixelStream = loadPixelsDataStream;
        this.palette = pixelsPalette;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.interlaced = isInterlaced;
    }

    @Override
    public void decode(Rectangle2 area, RowDecoder callback) {
        // FrameCallback keeps the requested area to crop the colored output, while decodeFrame
        // receives the same area to size its decoding.
        RowWriter frameCallback = new FrameCallback(area.copy(), this, callback);
        decodeFrame(area.copy(), frameCallback);
    }

    public void decodeFrame(Rectangle2 area, RowWriter callback) {
        // Each decode restarts at the pixel data with a new, reset LZW decoder, so the same reader
        // can decode more than once.
        pixelStream.seek(offset, 0);
        LzwInputDecoder inputDecoder = new LzwInputDecoder(pixelStream, depth);
        inputDecoder.reset();
        // The sink gets the requested area before it is widened below, so it still knows which
        // part of each tile to pass on.
        PixelRowReader sink = new PixelRowReader(inputDecoder, callback, area.copy());
        // Decoding always starts at the first row and spans the whole image width.
        Rectangle2 bounds = Rectangle2.fromLTRB(0, 0, 0x0000ffff & width, area.getBottom());
        bounds.copyTo(area);
        // The interlaced path also gives the tiler the full image height, because interlaced rows
        // are stored in a different order than they are shown.
        if (interlaced) {
            RegionTiler.processWithBounds(area.copy(), 0x0000ffff & width, 0x0000ffff & height, sink);
        } else {
            RegionTiler.processArea(area.copy(), sink);
        }
    }

    /**
     * Second stage: receives the decoded index bytes of one region and, for each tile of the
     * requested area, turns them into colors through RowCallback.
     */
    private static class FrameCallback implements RowWriter {

        private final RowDecoder callback;
        private final IndexedImageReader owner;
        private final Rectangle2 frameArea = new Rectangle2();

        public FrameCallback(Rectangle2 frameRect, IndexedImageReader reader, RowDecoder rowCallback) {
            frameRect.copyTo(frameArea);
            owner = reader;
            callback = rowCallback;
        }

        @Override
        public void encodeRow(Rectangle2 area, byte[] pixels, Point2 pixelsLocation, Point2 pixelsSize) {
            // The palette is fetched again for every region, and the transparency step below
            // writes into the returned array.
            int[] colors = owner.palette.getFilterTypes();

            // Process the transparency.
            if (owner.colorSource != null) {
                GraphicControlExtension transparencyInfo = owner.colorSource.getGraphicControl();

                if (transparencyInfo != null && transparencyInfo.isTransparent()) {
                    // Masking maps the index into 0..255 (for example, byte -1 becomes 255), so
                    // the lower bound always holds. An index past the palette, such as 200 in a
                    // 16-entry palette, is ignored.
                    int value = transparencyInfo.getTransparentIndex() & 0x000000ff;
                    if (value >= 0 && value < colors.length) {
                        // Clearing the top byte turns 0xFF336699 into 0x00336699: the RGB part
                        // stays and the alpha byte of an ARGB value becomes zero.
                        colors[value] = colors[value] & 0x00ffffff;
                    }
                }
            }

            RowCallback sink = new RowCallback(pixels, area.copy(), colors, callback);
            // The tiler walks the requested area kept at construction, and RowCallback intersects
            // each tile with the region that was just decoded.
            RegionTiler.processArea(frameArea.copy(), sink);
        }
    }

    /**
     * Maps the index bytes of one decoded region to palette colors wherever the region overlaps a
     * tile, then forwards the colors.
     */
    private static class RowCallback implements RowSink {

        private final int[] palette;
        private final byte[] indices;
        private final RowDecoder callback;
        private Rectangle2 sourceRect = new Rectangle2();

        public RowCallback(byte[] indices, Rectangle2 sourceRectangle, int[] palette, RowDecoder rowCallback) {
            this.palette = palette;
            this.indices = indices;
            sourceRectangle.copyTo(sourceRect);
            callback = rowCallback;
        }

        @Override
        public void writeTo(Rectangle2 area) {
            // Only the overlap of the decoded region and the tile is converted; when there is no
            // overlap, no callback is made.
            Rectangle2 areaToCopy = Rectangle2.intersect(sourceRect.copy(), area.copy()).copy();
            if (!areaToCopy.isEmpty()) {
                int[] rowPixels = new int[areaToCopy.getWidth() * areaToCopy.getHeight()];
                for (int y = areaToCopy.getTop(); y < areaToCopy.getBottom(); y++) {
                    // Index rows use the decoded region's width as their stride; for example, a
                    // sourceRect with top 40 and width 40 gives srcStartRow 80 for y 42.
                    int srcStartRow = (y - sourceRect.getTop()) * sourceRect.getWidth();
                    int dstStartRow = (y - areaToCopy.getTop()) * areaToCopy.getWidth();
                    for (int x = 0; x < areaToCopy.getWidth(); x++) {
                        // The 0xff mask keeps indices 128..255 from going negative, so byte -128
                        // reads palette entry 128.
                        rowPixels[x + dstStartRow] = palette[indices[x + srcStartRow] & 0x000000ff];
                    }
                }

                // The last argument holds the right and bottom edges, not a width and height.
                callback.decodeRow(areaToCopy.copy(), rowPixels, areaToCopy.getLocation().copy(), new Point2(areaToCopy.getRight(), areaToCopy.getBottom()));
            }
        }
    }

    /**
     * First stage: decodes each tile of the widened area from the LZW stream and forwards only the
     * part inside the requested area.
     */
    private static class PixelRowReader implements RowSink {

        private final LzwInputDecoder decoder;
        private final RowWriter target;
        private final FilterSource filterSource = null;
        private final Palette palette = null;
        private final int[] colorTable = null;
        private final byte fillValue = 0;
        private final int startRow = 0;
        private final int startColumn = 0;
        private final boolean enabled = false;
        private final Rectangle2 pendingRect = new Rectangle2();

        public PixelRowReader(LzwInputDecoder inputDecoder, RowWriter callback, Rectangle2 frameBounds) {
            frameBounds.copyTo(pendingRect);
            decoder = inputDecoder;
            target = callback;
        }

        @Override
        public void writeTo(Rectangle2 area) {
            int areaWidth = area.getWidth();
            int areaHeight = area.getHeight();

            int pixelsCount = areaWidth * areaHeight;
            // A maximum allocation of zero or less turns this size check off.
            if (MemoryUtils.getMaxAllocation() > 0 && (pixelsCount > MemoryUtils.getMaxAllocation())) {
                throw new OutOfMemoryException();
            }

            Rectangle2 skipRect = Rectangle2.intersect(area.copy(), pendingRect.copy()).copy();
            byte[] pixels = new byte[areaWidth * areaHeight];
            byte[] skipPixels = null;
            if ((skipRect.getWidth() > 0) && (skipRect.getHeight() > 0) && !skipRect.equals(TypeConverter.box(area))) {
                skipPixels = new byte[skipRect.getWidth() * skipRect.getHeight()];
            }
            // Every tile is decoded in full, even one entirely outside the request, so the LZW
            // stream stays in step for the tiles that follow.
            TaggedValue result = decoder.decode(pixels, pixels.length).copy();
            int decodedPixelsCount = result.number;
            // A short pixel count or a false flag from the decoder means the data does not fill
            // the tile, and this is reported as inconsistent image data.
            if (pixels.length != decodedPixelsCount || !result.flag) {
                throw new TiffDataException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }

            // Tiles that do not overlap the requested area produce no output.
            if (skipRect.getWidth() > 0 && skipRect.getHeight() > 0) {
                // The overlap is moved into tile-relative coordinates for the copy and then
                // shifted back to image coordinates for the callback. For example, tile
                // (0,40)-(200,60) and request (10,20)-(50,80) overlap at (10,40)-(50,60), which is
                // position (10,0) inside the tile.
                Rectangle2 skipRectOffseted = new Rectangle2(
                        skipRect.getLeft() - area.getLeft(),
                        skipRect.getTop() - area.getTop(),
                        skipRect.getWidth(),
                        skipRect.getHeight());
                pixels = MemoryUtils.copyRegion(pixels, areaWidth, areaHeight, skipPixels, skipRectOffseted.copy(), false);
                skipRectOffseted.offset(area.getLocation().copy());
                target.encodeRow(skipRectOffseted.copy(), pixels, skipRectOffseted.getLocation().copy(), new Point2(skipRectOffseted.getRight(), skipRectOffseted.getBottom()));
            }
        }
    }
}
