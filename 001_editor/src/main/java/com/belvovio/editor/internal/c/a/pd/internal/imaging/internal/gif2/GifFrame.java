/*
 * Decodes one GIF frame's LZW-compressed palette indices from a stream on demand and turns them
 * into colors. readPixels seeks to the frame's data offset, and LzwRowDecoder pulls index bytes
 * for each area that RegionProcessor hands it. It crops them to the requested rectangle and passes
 * them to FrameDecoder. FrameDecoder clears the alpha of the transparent palette entry when a
 * graphic control block marks one, and ColorRowConverter then looks up each index and sends the
 * colors to the caller's PixelWriter. Nothing is cached, so every read decodes again from the
 * start of the frame data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GifFrame1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GraphicsControlBlock;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PaletteCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.MemoryHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum.LzwDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;

public class GifFrame implements CacheImage2 {

    private final Section2 dataStream;
    private final PaletteSource palette;
    private final int width;
    private final int height;
    /**
     * When true the decode region goes through RegionProcessor.processRegion with the frame's
     * width and height; otherwise it is handed over as one whole area.
     */
    private final boolean clipped;
    private final int codeSize;
    /**
     * Absolute position of the frame's LZW data inside dataStream; decodePixels seeks here on
     * every call.
     */
    private final long dataOffset;
    /**
     * Set after construction through setGraphicControl. When it is null, or holds no control
     * block, no palette entry is made transparent.
     */
    private GifFrame1 graphicControl;

    /**
     * The stream and the palette must be non-null; width, height, codeSize and the offset are
     * stored without checks.
     */
    public GifFrame(Section2 loadPixelsDataStream, long dataOffset, boolean clipped, PaletteSource pixelsPalette, int width, int height, int codeSize) {
        if (loadPixelsDataStream == null) {
            throw new ArgumentNullException("loadPixelsDataStream");
        }
        if (pixelsPalette == null) {
            throw new ArgumentNullException("pixelsPalette");
        }
        this.dataOffset = dataOffset;
        dataStream = loadPixelsDataStream;
        palette = pixelsPalette;
        this.width = width;
        this.height = height;
        this.codeSize = codeSize;
        this.clipped = clipped;
    }

    @Override
    public boolean isCached() {
        // Always false: decoded pixels are not kept, so each read runs the LZW decoder again.
        return false;
    }

    @Override
    public ColorTransform getSettings() {
        throw new NotImplementedException();
    }

    public PaletteSource getPalette() {
        return palette;
    }

    @Override
    public void readRawData(Rectangle2 rectangle, ColorTransform clearColor, ByteRasterSink bytesConsumer) {
        throw new NotImplementedException();
    }

    public void setGraphicControl(GifFrame1 value) {
        graphicControl = value;
    }

    @Override
    public void readPixels(Rectangle2 rectangle, PixelWriter pixelsConsumer) {
        // FrameDecoder wraps the caller's writer, so decodePixels can deliver raw index bytes that
        // are mapped to colors before they reach the caller.
        decodePixels(rectangle, new FrameDecoder(rectangle, this, pixelsConsumer));
    }

    public void decodePixels(Rectangle2 rectangle, ByteRasterSink bytesConsumer) {
        // Rewinds to the frame's data start, because earlier decoding moves the stream position
        // forward.
        dataStream.seekTo(dataOffset, 0);
        // A fresh decoder per call starts with the frame's initial code size, so no code table
        // carries over between reads.
        LzwDecoder LzwDecoder = new LzwDecoder(dataStream, codeSize);
        LzwDecoder.initialize();
        LzwRowDecoder decoder = new LzwRowDecoder(LzwDecoder, bytesConsumer, rectangle);
        // Decoding always starts at row 0 over the full frame width, because LZW data can only be
        // read in order, and it stops at the requested bottom. For example, rectangle
        // (10,20,30,40) gives region (0,0,width,60). The 0xFFFF mask keeps the low 16 bits of the
        // width and height.
        Rectangle2 region = Rectangle2.of(0, 0, width & 0xFFFF, rectangle.getBottom());
        if (clipped) {
            RegionProcessor.processRegion(region, width & 0xFFFF, height & 0xFFFF, decoder);
        } else {
            RegionProcessor.processWholeArea(region, decoder);
        }
    }

    // Maps colors to palette indices, optionally remapped through an index table
    private static class ColorToIndexConverter implements PixelWriter {
        private final ByteRasterSink sink;
        private final PaletteSource palette;
        private final PaletteCache paletteCache;
        private final int[] indexMap;
        private final byte transparentIndex;
        /**
         * Colors equal to this value skip the nearest-color lookup and get transparentIndex, but
         * only when an index map is present.
         */
        private final int transparentColor;
        /**
         * False when indexMap is null; every color is then written as its nearest palette index,
         * with no transparency check.
         */
        private boolean useIndexMap = true;

        public ColorToIndexConverter(ByteRasterSink sink, PaletteSource palette, int[] indexMap, byte transparentIndex, int transparentColor) {
            this.sink = sink;
            this.palette = palette;
            paletteCache = new PaletteCache(palette);
            this.indexMap = indexMap;
            this.transparentIndex = transparentIndex;
            this.transparentColor = transparentColor;
            if (this.indexMap == null) {
                useIndexMap = false;
            }
        }

        @Override
        public void write(Rectangle2 rectangle, int[] colors, Point2 startPoint, Point2 endPoint) {
            // One output byte per input color in the same order; the rectangle and points are
            // passed through unchanged.
            byte[] indices = new byte[colors.length];
            if (useIndexMap) {
                for (int i = 0; i < colors.length; i++) {
                    if (colors[i] == transparentColor) {
                        indices[i] = transparentIndex;
                    } else {
                        // The nearest palette index selects an entry of indexMap. For example,
                        // nearest index 5 with indexMap[5] == 12 writes 12, and the int is cut
                        // down to a byte.
                        indices[i] = (byte) indexMap[paletteCache.getNearestIndex(colors[i])];
                    }
                }
            } else {
                for (int i = 0; i < colors.length; i++) {
                    indices[i] = (byte) paletteCache.getNearestIndex(colors[i]);
                }
            }
            sink.write(rectangle, indices, startPoint, endPoint);
        }
    }

    /**
     * Turns each block of raw index bytes into colors over that block's rectangle and writes them
     * to the caller's PixelWriter, limited to the rectangle given to readPixels.
     */
    private static class FrameDecoder implements ByteRasterSink {
        private final PixelWriter consumer;
        private final GifFrame frame;
        private final Rectangle2 bounds = new Rectangle2();
        private ImageLoadOptions metadata;

        public FrameDecoder(Rectangle2 bounds, GifFrame frame, PixelWriter consumer) {
            bounds.copyTo(this.bounds);
            this.frame = frame;
            this.consumer = consumer;
        }

        @Override
        public void write(Rectangle2 interactionRect, byte[] rawBytes, Point2 startPoint, Point2 endPoint) {
            // The array from getIndices is changed in place below.
            final int[] palette = frame.palette.getIndices();
            if (frame.graphicControl != null) {
                GraphicsControlBlock graphicsControl = frame.graphicControl.getGraphicControl();
                if (graphicsControl != null) {
                    if (graphicsControl.hasTransparentColor()) {
                        // clear the alpha of the transparent palette entry
                        int index = graphicsControl.getTransparentIndex() & 0xFF;
                        if (index >= 0 && index < palette.length) {
                            // Keeps the RGB bits and zeroes the top byte. For example, 0xFF00FF00
                            // becomes 0x0000FF00. Doing this again on later writes leaves the
                            // entry as it is.
                            palette[index] &= 0x00FFFFFF;
                        }
                    }
                }
            }

            // interactionRect tells how rawBytes is laid out, while bounds limits which part is
            // converted.
            ColorRowConverter colorsConverter = new ColorRowConverter(rawBytes, interactionRect, palette, consumer);
            RegionProcessor.processWholeArea(bounds, colorsConverter);
        }

        @Override
        public void write(Rectangle2 interactionRect, byte[] rawBytes, Point2 startPoint, Point2 endPoint, ImageLoadOptions metadata) {
            throw new NotImplementedException();
        }
    }

    /**
     * Converts index bytes, stored row by row over bounds, into colors for whatever part of each
     * area falls inside bounds.
     */
    private static class ColorRowConverter implements FrameWriter {
        private final byte[] indices;
        private final PixelWriter consumer;
        private final int[] palette;
        private Rectangle2 bounds = new Rectangle2();

        public ColorRowConverter(byte[] indices, Rectangle2 bounds, int[] palette, PixelWriter consumer) {
            this.palette = palette;
            this.indices = indices;
            bounds.copyTo(this.bounds);
            this.consumer = consumer;
        }

        @Override
        public void writeArea(Rectangle2 rectangle) {
            // Only the overlap is converted, and an area that misses bounds produces no write.
            Rectangle2 workingRectangle = Rectangle2.intersect(bounds, rectangle);
            if (!workingRectangle.isEmpty()) {
                int[] target = new int[workingRectangle.getWidth() * workingRectangle.getHeight()];
                for (int i = workingRectangle.getY(); i < workingRectangle.getBottom(); i++) {
                    // Source rows count from bounds' top and use its width, while target rows
                    // count from the overlap's top. For example, bounds (0,10,4,3) at row 11 gives
                    // a source offset of 4.
                    int sourceLineOffset = (i - bounds.getY()) * bounds.getWidth();
                    int targetLineOffset = (i - workingRectangle.getY()) * workingRectangle.getWidth();
                    for (int j = 0; j < workingRectangle.getWidth(); j++) {
                        // The 0xFF mask makes bytes above 127 select palette entries 128 to 255
                        // rather than negative positions.
                        target[j + targetLineOffset] = palette[indices[j + sourceLineOffset] & 0xFF];
                    }
                }
                // The end point is the overlap's right and bottom edge, one past its last column
                // and row.
                consumer.write(workingRectangle, target, workingRectangle.getLocation(), new Point2(workingRectangle.getRight(), workingRectangle.getBottom()));
            }
        }
    }

    /**
     * Pulls decoded index bytes area by area from the LZW stream and forwards only the part inside
     * the requested bounds.
     */
    private static class LzwRowDecoder implements FrameWriter {
        private final LzwDecoder lzwDecoder;
        private final ByteRasterSink sink;
        private final PaletteSource palette = null;
        private final IndexedPalette extension = null;
        private final int[] colorTable = null;
        private final byte transparentIndex = 0;
        private final int left = 0;
        private final int top = 0;
        private final boolean interlaced = false;
        private final Rectangle2 bounds = new Rectangle2();

        public LzwRowDecoder(LzwDecoder lzwDecoder, ByteRasterSink sink, Rectangle2 bounds) {
            bounds.copyTo(this.bounds);
            this.lzwDecoder = lzwDecoder;
            this.sink = sink;
        }

        @Override
        public void writeArea(Rectangle2 rectangle) {
            final int rectWidth = rectangle.getWidth();
            final int rectHeight = rectangle.getHeight();
            final int sz = rectWidth * rectHeight;
            // A positive getMaxAllocation() caps the byte count of one area, and zero or less
            // means no cap. For example, a 1000 by 2000 area needs 2,000,000 bytes and is rejected
            // under a 1,000,000 cap.
            if (MemoryHelper.getMaxAllocation() > 0 && sz > MemoryHelper.getMaxAllocation()) {
                throw new OutOfMemoryException();
            }

            Rectangle2 visibleRectangle = Rectangle2.intersect(rectangle, bounds);
            // The whole area is decoded even when only part is visible, because the LZW stream
            // must be consumed in order.
            final byte[] bytes = new byte[sz];
            byte[] visibleBytes = null;
            // A separate buffer is made only for a partly visible area; for a fully visible one
            // visibleBytes stays null.
            if ((visibleRectangle.getWidth() > 0) && (visibleRectangle.getHeight() > 0) && !visibleRectangle.equals(rectangle)) {
                visibleBytes = new byte[visibleRectangle.getWidth() * visibleRectangle.getHeight()];
            }

            ImageOptions result = lzwDecoder.readBlock(bytes, bytes.length);
            final int readed = result.count;
            // A short count or a disabled result means the data held fewer pixels than the area's
            // width times height.
            if (bytes.length != readed || !result.enabled) {
                throw new ImageException2("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }

            if ((visibleRectangle.getWidth() > 0) && (visibleRectangle.getHeight() > 0)) {
                // Crop coordinates relative to the area's origin. For example, area (0,8) with
                // visible part (10,8) gives (10,0).
                Rectangle2 visibleBounds = new Rectangle2(
                        visibleRectangle.getX() - rectangle.getX(),
                        visibleRectangle.getY() - rectangle.getY(),
                        visibleRectangle.getWidth(),
                        visibleRectangle.getHeight());
                byte[] visiblePixels = MemoryHelper.extractRegion(bytes, rectWidth, rectHeight, visibleBytes, visibleBounds, interlaced);
                // Shifted back into frame coordinates before it is passed to the sink.
                visibleBounds.offset(rectangle.getLocation());

                sink.write(visibleBounds, visiblePixels, visibleBounds.getLocation(), new Point2(visibleBounds.getRight(), visibleBounds.getBottom()));
            }
        }
    }
}
