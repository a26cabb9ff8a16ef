/*
 * Receives pixel data as rectangular blocks, arranges it either as sequential rows or as seven
 * interlaced passes, and hands each group of rows to a RegionEncoder whose output goes into a
 * CompressingStreamFilter. A block the size of the whole image is written at once. Smaller blocks
 * are first copied into a lazily allocated BytePixelBuffer sized for the full image, and rows or
 * passes are emitted once enough of that cache is filled. Samples below 8 bits arrive one byte per
 * pixel and are packed by RowBitPacker before encoding. bytesWritten counts cached bytes across
 * calls and is saved with the filter state; finish closes the output, while disposing only
 * releases the cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filtering.RegionEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StreamSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interlace.InterlaceMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.io.streams.Stream2;

public class InterlacedImageWriter extends DisposableObject2 implements StreamSink, RegionProcessor {
    private final RasterImageSettings imageInfo;
    private final MemoryManager cacheFactory;

    private final boolean directOutput;
    private final CompressingStreamFilter compressedStream;
    private final Rectangle2 imageBounds;

    private BytePixelBuffer tempCache;
    private long bytesWritten;

    public InterlacedImageWriter(Stream2 outputSink, RasterImageSettings info, boolean directOutput, MemoryManager cacheFactory) {
        imageInfo = info;
        this.directOutput = directOutput;
        this.cacheFactory = cacheFactory;

        // Width comes from getBufferOffset and height from getDataLength. These bounds, not the
        // block positions, decide when a block counts as the whole image.
        imageBounds = new Rectangle2(
                new Point2(),
                new Size2((int) imageInfo.getBufferOffset(), (int) imageInfo.getDataLength()));
        compressedStream = new CompressingStreamFilter(outputSink, info.getCompressionLevel());
    }

    @Override
    public void process(Rectangle2 block, byte[] data, Point2 stride, Point2 origin) {
        // Below 8 bits each pixel is still one unpacked byte here, so a row is width bytes: width
        // 10 at 2 bits gives pixelSize 1 and rowStride 10, and over 4 rows totalImageSize is 40.
        int pixelSize = imageInfo.getBytesPerPixel();
        int rowStride = imageInfo.getRowByteCount(imageBounds.getWidth());
        final int bitsPerPixel = imageInfo.getBitDepth() & 0xFF;
        if (bitsPerPixel < 8) {
            pixelSize = 1;
            rowStride = imageBounds.getWidth();
        }

        // Computed as a long so the product cannot overflow int before the cache is sized.
        final long totalImageSize = (long) rowStride * imageBounds.getHeight();

        // Only width and height are compared, so a block of the image's size counts as the full
        // image whatever its position. It is written straight from data, without touching the
        // cache or bytesWritten.
        if (block.getWidth() == imageBounds.getWidth() && block.getHeight() == imageBounds.getHeight()) {
            final int compressionFlag = imageInfo.getCompressionFlag() & 0xFF;
            // A flag value of 1 selects seven passes, each extracted from data and written as its
            // own sub-image; any other value writes the rows in order.
            if (compressionFlag == 1) {
                for (int pass = 0; pass < 7; pass++) {
                    extractInterlacedPass(pass, pixelSize, imageBounds.getWidth(), imageBounds.getHeight(), rowStride, data);
                }
            } else {
                writeSubImage(block.getWidth(), block.getHeight(), data);
            }

            return;
        }

        // Allocated once, on the first partial block, and reused until the writer is disposed.
        if (tempCache == null) {
            tempCache = cacheFactory.allocateByteCollection(totalImageSize, true);
        }

        writeRows(block, pixelSize, data, rowStride, totalImageSize);
    }

    @Override
    public void process(Rectangle2 block, byte[] data, Point2 stride, Point2 origin, ImageLoadOptions loadOptions) {
        process(block, data, stride, origin);
    }

    public void finish() {
        compressedStream.finish();
    }

    @Override
    public final Object getState() {
        final WriterState state = new WriterState();
        state.setBytesWritten(bytesWritten);
        state.setInnerState(compressedStream.getState());

        return state;
    }

    @Override
    public final void setState(Object state) {
        // Any other object, including null, is ignored. Only the counter and the filter state are
        // restored; the cached pixel bytes are not part of the snapshot.
        if (!(state instanceof WriterState)) return;

        WriterState writerState = (WriterState) state;
        bytesWritten = writerState.getBytesWritten();
        compressedStream.setState(writerState.getInnerState());
    }

    @Override
    protected void releaseManagedResources() {
        // The cache exists only if a partial block was processed; the compressed output is closed
        // by finish, not here.
        if (tempCache != null) {
            tempCache.dispose();
        }

        super.releaseManagedResources();
    }

    /**
     * offset is the byte size of one pixel. Copies the block's rows into the full-image cache and
     * then, depending on the flag, emits completed rows or whole passes. Rows in buffer are packed
     * back to back, each region width times pixel size bytes long.
     */
    private void writeRows(Rectangle2 region, int offset, byte[] buffer, int stride, long totalImageSize) {
        final int imageWidth = imageBounds.getWidth();
        final int imageHeight = imageBounds.getHeight();
        final byte compressionFlag = imageInfo.getCompressionFlag();
        final int bytesToCopy = region.getWidth() * offset;
        long counter = bytesWritten;
        long sourcePosition = 0;
        // Start of the block in the cache: with pixelSize 3, stride 30 and a block at (4, 2) this
        // is 12 + 60 = 72.
        long destinationPosition = region.getX() * (long) offset + region.getY() * (long) stride;

        // True when the block reaches the right edge of the row, so once it is copied that cache
        // row is complete, provided the blocks to its left came earlier.
        boolean containsFullRow = (region.getX() + region.getWidth()) * offset >= stride;
        byte[] rowBuffer = null;
        ByteArrayBuffer rowBufferWrapper = null;
        // The row buffer is needed only when rows are streamed one at a time as they complete.
        if (containsFullRow && compressionFlag == 0) {
            if (!directOutput) {
                rowBuffer = new byte[stride];
                rowBufferWrapper = new ByteArrayBuffer(rowBuffer);
            }
        }

        CancelFlag taskFlag = ThreadCancelFlag.getCurrent();
        final int lastRow = region.getBottom();
        for (int i = region.getY(); i < lastRow; i++) {
            // Cancellation is polled every 100 rows rather than on each row.
            if (i % 100 == 0 && taskFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            BytePixelBuffer.copyBuffer(new ByteArrayBuffer(buffer), sourcePosition, tempCache, destinationPosition, bytesToCopy);
            destinationPosition += stride;
            // counter sums cached bytes across calls. With a 40-byte image sent as two 10x2 blocks
            // of one-byte pixels, it reaches 20 after the first call and 40 on the last row of the
            // second, which triggers the final output.
            counter += bytesToCopy;
            if (compressionFlag == 0) {
                if (directOutput) {
                    // In direct mode nothing is written until the last byte arrives; then every
                    // row is emitted from the cache.
                    if (counter == totalImageSize) {
                        correctBitDepth(imageWidth, imageHeight, stride);
                    }
                } else if (containsFullRow) {
                    // The row is read back from the cache, not from buffer, so it includes bytes
                    // left by earlier blocks of the same row.
                    BytePixelBuffer.copyBuffer(tempCache, i * (long) stride, rowBufferWrapper, 0, stride);
                    writeSubImage(imageWidth, 1, rowBuffer);
                }
            } else if (compressionFlag == 1) {
                // Interlaced output needs the whole image, so the seven passes are written only
                // when the counter equals the full size exactly.
                if (counter == totalImageSize) {
                    for (int pass = 0; pass < 7; pass++) {
                        writeInterlacedPass(pass, offset, imageWidth, imageHeight, stride);
                    }
                }
            }

            // Source rows are dense, so the source advances by the copied bytes while the
            // destination advances by the full stride.
            sourcePosition += bytesToCopy;
        }

        bytesWritten = counter;
    }

    /**
     * Streams the whole cache from top to bottom, one row of rowSize bytes per writeSubImage call.
     */
    private void correctBitDepth(int width, int height, int rowSize) {
        final CancelFlag taskFlag = ThreadCancelFlag.getCurrent();
        final byte[] buffer = new byte[rowSize];

        for (int y = 0; y < height; y++) {
            if (y % 100 == 0 && taskFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            BytePixelBuffer.copyBuffer(tempCache, y * (long) rowSize, new ByteArrayBuffer(buffer), 0, rowSize);
            writeSubImage(width, 1, buffer);
        }
    }

    /**
     * Writes one pass from the cache, row by row, through a RegionEncoder sized for the pass
     * sub-image. The layout values for the pass come from InterlaceMath.
     */
    private void writeInterlacedPass(int pass, int bytesPerPixel, int width, int height, int stride) {
        final CancelFlag taskFlag = ThreadCancelFlag.getCurrent();

        final int subImageWidth = InterlaceMath.alignLevel(width, pass);
        final int subImageHeight = InterlaceMath.alignLevelEven(height, pass);
        final int verticalStride = InterlaceMath.getBlockSize(pass);
        final int horizontalStride = InterlaceMath.getStride(pass);
        final int verticalOffset = InterlaceMath.getPhaseBitInverse(pass);
        final int horizontalOffset = InterlaceMath.getPhaseBit(pass);

        // verticalShift is the byte step between sampled pixels within a row, and horizontalShift
        // is the byte offset of the first one. With 3-byte pixels, phase 4 and step 8, the pixels
        // read start at bytes 12, 36 and 60 of each row.
        final int verticalShift = bytesPerPixel * horizontalStride;
        final int horizontalShift = bytesPerPixel * horizontalOffset;

        final RegionEncoder outputStream = new RegionEncoder(compressedStream, imageInfo.getRowByteCount(subImageWidth), subImageHeight, imageInfo.getBytesPerPixel(), imageInfo.getPageIndex());
        final RowBitPacker rowPacker = new RowBitPacker(imageInfo, outputStream);

        byte[] rowBuffer = new byte[stride];

        final int bitsPerPixel = imageInfo.getBitDepth() & 0xFF;
        for (int y = verticalOffset; y < height; y += verticalStride) {
            // Cancellation is polled on rows where y % 100 is 1.
            if (y % 100 == 1 && taskFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            int offset = horizontalShift;
            int x = 0;
            ByteArrayBuffer rowPadded = new ByteArrayBuffer(rowBuffer);
            // Sampled pixels are packed to the front of rowBuffer, one pixel after another.
            for (int sourceX = horizontalOffset; sourceX < width; sourceX += horizontalStride) {
                BytePixelBuffer.copyBuffer(tempCache, y * (long) stride + offset, rowPadded, x, bytesPerPixel);
                offset += verticalShift;
                x += bytesPerPixel;
            }

            final Rectangle2 region = new Rectangle2(0, y, width, 1);
            // Sub-byte rows are packed to their bit depth before encoding; the packer reads width
            // one-byte pixels from rowBuffer.
            if (bitsPerPixel < 8) {
                final byte[] bitPackedBuffer = outputStream.encode(rowPacker.packRows(region, rowBuffer), 0);
                compressedStream.process(region, bitPackedBuffer, region.getLocation(), new Point2(region.getRight(), region.getBottom()));
            } else {
                rowBuffer = outputStream.encode(rowBuffer, 0);
                compressedStream.process(region, rowBuffer, region.getLocation(), new Point2(region.getRight(), region.getBottom()));
            }
        }
    }

    /**
     * Uses the same sampling as writeInterlacedPass but reads from an in-memory full image. Every
     * row of the pass is collected into one array, which is written as a single sub-image.
     */
    private void extractInterlacedPass(int pass, int bytesPerPixel, int width, int height, int stride, byte[] source) {
        final int subImageWidth = InterlaceMath.alignLevel(width, pass);
        final int subImageHeight = InterlaceMath.alignLevelEven(height, pass);
        final int verticalStride = InterlaceMath.getBlockSize(pass);
        final int horizontalStride = InterlaceMath.getStride(pass);
        final int verticalOffset = InterlaceMath.getPhaseBitInverse(pass);
        final int horizontalOffset = InterlaceMath.getPhaseBit(pass);

        final int verticalShift = bytesPerPixel * horizontalStride;
        final int horizontalShift = bytesPerPixel * horizontalOffset;

        // Sized for the pass: 2-byte pixels with a 4x3 sub-image give 24 bytes.
        byte[] subImage = new byte[bytesPerPixel * subImageWidth * subImageHeight];
        int subImagePosition = 0;
        for (int y = verticalOffset; y < height; y += verticalStride) {
            // Offsets are int here because source is a single array indexed by int.
            int offset = y * stride + horizontalShift;
            for (int x = horizontalOffset; x < width; x += horizontalStride) {
                System.arraycopy(source, offset, subImage, subImagePosition, bytesPerPixel);

                subImagePosition += bytesPerPixel;
                offset += verticalShift;
            }
        }

        writeSubImage(subImageWidth, subImageHeight, subImage);
    }

    private void writeSubImage(int width, int height, byte[] src) {
        // Each call builds a new encoder for this sub-image's row byte count and height.
        final RegionEncoder encoder = new RegionEncoder(compressedStream, imageInfo.getRowByteCount(width), height, imageInfo.getBytesPerPixel(), imageInfo.getPageIndex());
        // Below 8 bits the packer converts one-byte-per-pixel input into packed rows before it
        // reaches the encoder.
        if ((imageInfo.getBitDepth() & 0xFF) < 8) {
            final RowBitPacker rowPacker = new RowBitPacker(imageInfo, encoder);
            rowPacker.process(new Rectangle2(new Point2(), new Size2(width, height)), src, new Point2(), new Point2(width, height));
        } else {
            encoder.process(new Rectangle2(new Point2(), new Size2(width, height)), src, new Point2(), new Point2(width, height));
        }
    }

    private static class WriterState {
        private long bytesWritten;
        private Object innerState;

        public final long getBytesWritten() {
            return bytesWritten;
        }

        public final void setBytesWritten(long value) {
            bytesWritten = value;
        }

        public final Object getInnerState() {
            return innerState;
        }

        public final void setInnerState(Object value) {
            innerState = value;
        }
    }
}
