/*
 * Decodes one GIF frame's LZW-compressed palette indices from a shared stream into ARGB32 pixels
 * for a requested rectangle. loadPartialArgb32Pixels seeks to the frame's data offset under the
 * stream's lock and builds an LZW decoder. LzwRegionTask then decodes full-width bands from the
 * top row down to the request's bottom, clips each band to the request and hands it to
 * IndexedFrameLoader. That loader builds a palette from the frame block with transparency applied,
 * and IndexedPixelTask maps each index byte to an ARGB value for the caller's loader.
 * setFrameBlock must be called before loading, because the palette and memory manager come from
 * the frame block.
 */
package com.belvovio.editor.internal.gif.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.lzw.LzwDecoder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.vendor.imaging.api.internal.readers.ScanLineSet;

public class GifPixelLoader implements IRasterImageArgb32PixelLoader {
    private final StreamContainer stream;
    private final int width;
    private final int height;
    /**
     * Used only together with isFirstFrame: the decoder is given the skip flag only when this is
     * set and the frame is not the first one.
     */
    private final boolean skipPixels;
    /**
     * Stream position where this frame's LZW data starts; every decode seeks back here, so each
     * load restarts from the frame's first code.
     */
    private final long dataOffset;
    private GifFrameBlock frameBlock;
    /**
     * Passed to ScanLineSet each time a decode starts.
     */
    private int codeSize;
    private final ProgressCallback executor;
    private boolean isFirstFrame;

    /**
     * Wraps stream to provide access for pixels loading.
     *
     * @param stream The stream to load pixels data from.
     * @param width  Image width.
     * @param height Image height.
     */
    public GifPixelLoader(StreamContainer stream, long dataOffset, boolean skipPixels, int width, int height,
                          int codeSize, ProgressCallback executor) {
        // Only the stream is checked; the other arguments are stored as given.
        if (stream == null) {
            throw new ArgumentNullException("loadPixelsDataStream");
        }

        this.dataOffset = dataOffset;
        this.stream = stream;
        this.width = width;
        this.height = height;
        this.skipPixels = skipPixels;
        this.executor = executor;
        this.setCodeSize(codeSize);
    }

    /**
     * Determines whether a specified rectangle can be read as raw data.
     *
     * @return true if the specified rectangle can be read as raw data;
     * otherwise, false.
     */
    @Override
    public boolean isRawDataAvailable() {
        // Always false, so callers must use the ARGB path; getRawDataSettings and loadRawData both
        // throw.
        return false;
    }

    /**
     * Gets raw data reading settings.
     *
     * @return Specific settings.
     */
    @Override
    public RawDataSettings getRawDataSettings() {
        throw new NotImplementedException();
    }

    /**
     * Throws NullPointerException if no frame block has been set.
     */
    public IColorPalette getPalette() {
        return this.frameBlock.getEffectivePalette();
    }

    public final GifFrameBlock getFrameBlock() {
        return this.frameBlock;
    }

    public final boolean isFirstFrame() {
        return this.isFirstFrame;
    }

    public final void setFirstFrame(boolean value) {
        this.isFirstFrame = value;
    }

    private ProgressCallback getExecutor() {
        return this.executor;
    }

    @Override
    public void loadRawData(Rectangle r, RawDataSettings settings, IPartialRawDataLoader loader) {
        throw new NotImplementedException();
    }

    public void setFrameBlock(GifFrameBlock frameBlock) {
        this.frameBlock = frameBlock;
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialRawDataLoader) {
        decodeRegion(rectangle, partialRawDataLoader);
    }

    private void setCodeSize(int value) {
        this.codeSize = value;
    }

    private void decodeRegion(Rectangle rectangle, IPartialArgb32PixelLoader partialRawDataLoader) {
        LzwDecoder decoder;
        // Seeking, initializing the scan-line input and building the decoder are done under the
        // stream's sync root, so other users of the shared stream cannot move its position between
        // these steps.
        synchronized (stream.getSyncRoot()) {
            stream.seek(dataOffset, 0);
            ScanLineSet input = new ScanLineSet(stream, this.codeSize);
            input.initialize();
            // Width and height are masked to 16 bits, the unsigned range GIF dimensions use.
            decoder = new LzwDecoder(input, this.width & 0xFFFF,
                    this.height & 0xFFFF, skipPixels && !isFirstFrame);
        }

        // Receives the clipped index bands and turns them into ARGB pixels.
        IndexedFrameLoader frameLoader = new IndexedFrameLoader(rectangle, this, partialRawDataLoader);
        // Throws NullPointerException if no frame block has been set, since the memory manager is
        // taken from it.
        LzwRegionTask lzwRegionTask = new LzwRegionTask(decoder, frameLoader, rectangle, frameBlock.getMemoryManager());
        // LZW data can only be decoded in sequence, so the work area spans the full width from row
        // 0 down to the request's bottom, and everything outside the request is clipped away
        // later; e.g. a request at (20,10) sized 30x10 on a 100-wide frame gives (0,0)-(100,20).
        Rectangle targetRect = Rectangle.fromLeftTopRightBottom(0, 0, width & 0xFFFF, rectangle.getBottom());
        RegionProcessor.processWithProgress(targetRect, lzwRegionTask, this.executor);
    }

    /**
     * Each processRegion call asks the same decoder for the next width*height index bytes, so band
     * contents follow the order in which the region processor calls it.
     */
    private static class LzwRegionTask implements IFrameWriter {
        private final LzwDecoder decoder;
        private final IPartialRawDataLoader loader;
        private final Rectangle clipRect = new Rectangle();
        private final MemoryManager context;

        public LzwRegionTask(LzwDecoder decoder, IPartialRawDataLoader loader, Rectangle clipRect,
                             MemoryManager context) {
            clipRect.CloneTo(this.clipRect);
            this.decoder = decoder;
            this.loader = loader;
            this.context = context;
        }

        @Override
        public final MemoryManager getContext() {
            return this.context;
        }

        /**
         * Sets memory context
         *
         * @param context new context
         */
        @Override
        public final void setContext(MemoryManager context) {
            // The memory context is fixed at construction; replacing it is refused.
            throw new NotSupportedException();
        }

        @Override
        public void processRegion(Rectangle rectangle) {
            int len = rectangle.getWidth() * rectangle.getHeight();
            // A positive MemoryBuffers state acts as a pixel-count limit; a larger band fails with
            // OutOfMemoryError before its buffer is allocated.
            if (MemoryBuffers.getState() > 0 && len > MemoryBuffers.getState()) {
                throw new OutOfMemoryError();
            }

            Rectangle clippedRect = Rectangle.intersect(rectangle, clipRect);
            byte[] buffer = new byte[len];
            byte[] clippedBuffer = null;
            // A separate clipped buffer is allocated only when the band lies partly outside the
            // request; otherwise clippedBuffer stays null here.
            if ((clippedRect.getWidth() > 0) && (clippedRect.getHeight() > 0) && !(clippedRect.equals(rectangle))) {
                clippedBuffer = new byte[(clippedRect.getWidth() * clippedRect.getHeight())];
            }

            CacheKey result = decoder.decode(new ByteArrayBuffer(buffer), buffer.length);
            // The decoder must report exactly len pixels and a success flag; anything less means
            // the stream held fewer pixels than the band needs.
            if (buffer.length != result.getIndex() || !result.getFlag()) {
                throw new GifImageException("Found inconsistency in image data. The image data has incorrect pixels count.");
            } else if ((clippedRect.getWidth() > 0) && (clippedRect.getHeight() > 0)) {
                // Band-relative position of the clipped area; e.g. band (0,10,100,10) and request
                // (20,5,30,20) intersect at (20,10,30,10), giving local (20,0,30,10), which the
                // offset below moves back to (20,10) in frame coordinates.
                Rectangle localRect = new Rectangle(clippedRect.getLeft() - rectangle.getLeft(),
                        clippedRect.getTop() - rectangle.getTop(), clippedRect.getWidth(),
                        clippedRect.getHeight());
                clippedBuffer = MemoryBuffers.copyRegion(buffer, rectangle.getWidth(), rectangle.getHeight(),
                        clippedBuffer, localRect, false);
                localRect.offset(rectangle.getLocation());
                loader.process(localRect, clippedBuffer, localRect.getLocation(),
                        new Point(localRect.getRight(), localRect.getBottom()));
            }
        }

        @Override
        public final long getRegionBytes(Rectangle rectangle) {
            // Estimates use 2 bytes per pixel here, so a 100x10 region gives 2000.
            return (long) rectangle.getWidth() * rectangle.getHeight() * getBytesPerPixel();
        }

        @Override
        public final long getRowBytes(Rectangle rectangle) {
            return (long) (rectangle.getWidth()) * getBytesPerPixel();
        }

        @Override
        public final long getBytesPerPixel() {
            return 2;
        }
    }

    /**
     * Its clipRect is the caller's requested rectangle, over which the pixel-mapping pass for each
     * band runs.
     */
    private static class IndexedFrameLoader implements IPartialRawDataLoader {
        private final IPartialArgb32PixelLoader argbLoader;
        private final GifPixelLoader owner;
        private final Rectangle clipRect = new Rectangle();

        IndexedFrameLoader(Rectangle clipRect, GifPixelLoader owner, IPartialArgb32PixelLoader argbLoader) {
            clipRect.CloneTo(this.clipRect);
            this.owner = owner;
            this.argbLoader = argbLoader;
        }

        @Override
        public void process(Rectangle rectangle, byte[] rawSrc, Point coord_p, Point coord_g) {
            // Transparency is applied to the array returned by getArgb32Entries: an in-range
            // transparent index is set to 0, fully transparent.
            int[] colors = owner.getPalette().getArgb32Entries();
            // Transparent color should be processed here.
            if (owner.frameBlock != null) {
                GifGraphicsControlBlock controlBlock = owner.frameBlock.getControlBlock();
                if (controlBlock != null && controlBlock.hasTransparentColor()) {
                    int tci = (((int) controlBlock.getTransparentColorIndex()) & 0xFF);
                    if (tci < colors.length) {
                        colors[tci] = 0;
                    } else {
                        int[] newColors = new int[256];
                        System.arraycopy(colors, 0, newColors, 0, colors.length);
                        for (int i = colors.length; i < 256; i++) {
                            newColors[i] = 0;
                        }

                        colors = newColors;
                    }
                }
            }

            IndexedPixelTask ipt = new IndexedPixelTask(rawSrc, rectangle, colors, argbLoader, owner.getFrameBlock().getMemoryManager());
            // The pass covers the whole request, but IndexedPixelTask intersects each region with
            // this band, so only the band's rows are converted.
            RegionProcessor.processWithProgress(clipRect, ipt, owner.getExecutor());
        }

        @Override
        public void process(Rectangle rectangle, byte[] buffer, Point spt, Point opt, LoadOptions pan) {
            throw new NotImplementedException();
        }
    }

    /**
     * Maps index bytes, laid out row by row at the width of its clipRect (the band), to ARGB32
     * values through the palette.
     */
    private static class IndexedPixelTask implements IFrameWriter {

        private final byte[] indices;
        private final IPartialArgb32PixelLoader loader;
        private final int[] palette;
        private final MemoryManager context;
        private final Rectangle clipRect = new Rectangle();

        public IndexedPixelTask(byte[] indices, Rectangle clipRect, int[] palette,
                                IPartialArgb32PixelLoader loader, MemoryManager context) {
            this.palette = palette;
            this.indices = indices;
            clipRect.CloneTo(this.clipRect);
            this.loader = loader;
            this.context = context;
        }

        @Override
        public final MemoryManager getContext() {
            return this.context;
        }

        /**
         * Sets memory context
         *
         * @param context new context
         */
        @Override
        public final void setContext(MemoryManager context) {
            throw new NotSupportedException();
        }

        @Override
        public void processRegion(Rectangle rectangle) {
            // Regions outside this band are skipped.
            rectangle = Rectangle.intersect(clipRect, rectangle);
            if (rectangle.isEmpty() || (rectangle.getHeight() <= 0) || (rectangle.getWidth() <= 0)) {
                return;
            }

            int[] output = new int[rectangle.getWidth() * rectangle.getHeight()];
            for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++) {
                // Source offsets count from the band's top with the band's width as row stride;
                // destination offsets count from the region's top with the region's width.
                int sy = y - clipRect.getTop();
                int sidx = sy * clipRect.getWidth();
                int didx = (y - rectangle.getTop()) * rectangle.getWidth();
                for (int x = 0; x < rectangle.getWidth(); x++) {
                    // Masking keeps bytes above 127 from becoming negative indices.
                    int ci = (this.indices[x + sidx] & 0xFF);
                    output[x + didx] = this.palette[ci];
                }
            }

            loader.process(rectangle, output, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
        }

        @Override
        public final long getRegionBytes(Rectangle rectangle) {
            return (long) rectangle.getHeight() * getRowBytes(rectangle);

        }

        @Override
        public final long getRowBytes(Rectangle rectangle) {
            return (long) (rectangle.getWidth()) * getBytesPerPixel();
        }

        @Override
        public final long getBytesPerPixel() {
            // One int ARGB value per pixel, so a 100x10 region estimates 4000 bytes.
            return 4;
        }
    }
}
