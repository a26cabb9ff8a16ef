/*
 * Collects pixel tiles of a fixed bounds rectangle into one buffer and, once the bounds are
 * complete, splits the interleaved samples into component buffers with ChannelDecoder and writes
 * them as a frame through a SegmentWriter. A tile equal to the whole bounds is encoded directly
 * from the caller's array. Smaller tiles are copied into a buffer that is allocated on first use,
 * kept across calls and released only when the object is disposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public class RasterRenderer extends DisposableObject2 implements RegionProcessor {
    private final JpegDataWriter2 writer;
    private final FrameInfo frameInfo;
    private final Rectangle2 bounds = new Rectangle2();
    private final MemoryManager memoryManager;
    private BytePixelBuffer buffer;

    public RasterRenderer(JpegDataWriter2 writer, FrameInfo frameInfo, Rectangle2 bounds, MemoryManager memoryManager) {
        this.writer = writer;
        this.frameInfo = frameInfo;
        bounds.CloneTo(this.bounds);
        this.memoryManager = memoryManager;
    }

    public static void writeFrame(ByteRasterBuffer[] buffers, int[] offsets, JpegDataWriter2 writer, FrameInfo frameInfo) {
        SegmentWriter segmentWriter = new SegmentWriter(writer);
        int channels = frameInfo.getComponentCount();
        // Segments are queued in order: the frame header first, then the scans, and writeSegments
        // is called once at the end.
        segmentWriter.addSegment(JpegMarkerSegment.createFrameHeader(frameInfo.getWidth(), frameInfo.getHeight(), frameInfo.getBitsPerSample(), channels, frameInfo.getHSampling(), frameInfo.getVSampling()));
        // scan type 0 writes one scan per component, otherwise a single interleaved scan
        if (frameInfo.getInterleaveMode() == 0) {
            for (int i = 0; i < channels; i++) {
                segmentWriter.addScan(i, buffers[i], offsets[i], frameInfo);
            }
        } else {
            segmentWriter.addInterleavedScan(buffers, offsets, frameInfo);
        }
        segmentWriter.writeSegments();
    }

    @Override
    public void process(Rectangle2 region, byte[] bytes, Point2 offset, Point2 size, ImageLoadOptions options) {
        throw new NotImplementedException();
    }

    @Override
    public void process(Rectangle2 region, byte[] bytes, Point2 offset, Point2 size) {
        if (Rectangle2.op_Equality(region, this.bounds)) {
            processRaster(new ByteArrayBuffer(bytes));
        } else {
            copyBytes(bytes, region);
            // Encoding starts when a tile reaching the bounds' right and bottom edges arrives, so
            // callers must deliver that tile last, after every other tile has been copied.
            if (region.getRight() == this.bounds.getRight() && region.getBottom() == this.bounds.getBottom()) {
                processRaster(this.buffer);
            }
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Nulling the field makes a repeated release skip the dispose.
        if (this.buffer != null) {
            this.buffer.dispose();
            this.buffer = null;
        }

        super.releaseManagedResources();
    }

    private void copyBytes(byte[] bytes, Rectangle2 region) {
        int componentCount;
        if (this.buffer == null) {
            componentCount = this.frameInfo.getComponentCount();
            this.buffer = this.memoryManager.allocateByteRegion(new Rectangle2(Point2.getEmpty(), new Size2(this.bounds.getWidth() * componentCount, this.bounds.getHeight())));
        }

        // From here componentCount holds the region's row count, not the component count.
        componentCount = region.getHeight();
        // A tile spanning the full bounds width is one contiguous block, copied in a single call
        // at (top - boundsTop) * width * components.
        if ((long) region.getLeft() == this.bounds.getLeft() && (long) region.getWidth() == (long) this.bounds.getWidth()) {
            BytePixelBuffer.copyBuffer(new ByteArrayBuffer(bytes), 0L, this.buffer, (long) (region.getTop() - this.bounds.getTop()) * (long) region.getWidth() * (long) this.frameInfo.getComponentCount(), (long) region.getWidth() * (long) componentCount * (long) this.frameInfo.getComponentCount());
        } else {
            for (int i = 0; i < componentCount; ++i) {
                // Otherwise each row is copied separately; with bounds at the origin and 100 wide,
                // 3 components and a tile at left 40, top 10, row 2 lands at (12 * 100 + 40) * 3 =
                // 3720.
                BytePixelBuffer.copyBuffer(new ByteArrayBuffer(bytes), (long) i * (long) region.getWidth() * (long) this.frameInfo.getComponentCount(), this.buffer, ((long) (region.getTop() + i - this.bounds.getTop()) * (long) this.bounds.getWidth() + (long) region.getLeft() - (long) this.bounds.getLeft()) * (long) this.frameInfo.getComponentCount(), (long) region.getWidth() * (long) this.frameInfo.getComponentCount());
            }
        }

    }

    private void processRaster(ByteRasterBuffer raster) {
        ChannelDecoder decoder = new ChannelDecoder();
        decoder.setMemoryManager(this.memoryManager);
        // The raster always starts at offset 0 and covers the whole bounds, whether it is the
        // caller's array or the accumulated buffer.
        BytePixelBuffer[] channels = decoder.decodeChannels(raster, 0, this.frameInfo, this.bounds.Clone());
        ByteRasterBuffer[] buffers = new ByteRasterBuffer[channels.length];
        System.arraycopy(channels, 0, buffers, 0, channels.length);
        // Every channel buffer starts at its own offset 0, hence the zero-filled offsets array.
        writeFrame(buffers, new int[this.frameInfo.getComponentCount()], this.writer, this.frameInfo);
        BytePixelBuffer[] toDispose = channels;
        int toDisposeCount = channels.length;

        // The channel buffers are released after the frame is written; the accumulated buffer
        // stays owned by this object.
        for (int counter = 0; counter < toDisposeCount; ++counter) {
            BytePixelBuffer pixelBuffer = toDispose[counter];
            pixelBuffer.dispose();
        }

    }
}
