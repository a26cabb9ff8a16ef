/*
 * Receives pixel data, arranges it for PNG storage with or without Adam7 interlacing, and passes
 * it through FilterEncoder into a ZlibDataLoader that deflates it onto the target stream. A call
 * whose rectangle matches the image size is encoded at once, as one image or as seven gathered
 * passes. Smaller rectangles are copied into a whole-image scratch buffer, and bytesProcessed
 * counts the bytes across calls. Depending on mode, rows are emitted as they arrive or only once
 * the whole image is present. Depths below 8 bits arrive one byte per pixel and are packed by
 * BitPackingLoader before filtering.
 */
package com.belvovio.editor.internal.c.a.i.internal.png;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.filtering.FilterEncoder;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.interlace.InterlacePasses;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// An image loader that writes the image data, handling the Adam7 interlacing format.
/// </summary>
public class InterlacedImageLoader extends DisposableObject implements IPartialRawDataLoader, PixelLoaderWrapper {
    /**
     * Whole-image rectangle at the origin; all offsets into scratch use its width and row size.
     */
    private final Rectangle bounds;
    private final PngImageSettings imageInfo;
    private final MemoryManager tempStorage;
    private final ZlibDataLoader dataStream;
    private final boolean streamed;
    /**
     * Whole-image staging buffer, created on the first partial call and kept until disposal.
     */
    private ByteBuffer2 scratch;
    /**
     * Total bytes copied into scratch so far; it is compared with the image size to detect the
     * last partial call.
     */
    private long bytesProcessed;

    public InterlacedImageLoader(Stream stream, PngImageSettings info, boolean streamed, MemoryManager allocator) {
        this.imageInfo = info;
        this.streamed = streamed;
        this.tempStorage = allocator;
        this.bounds = new Rectangle(new Point(), new Size((int) this.imageInfo.getWidth(), (int) this.imageInfo.getHeight()));

        // Every encoder built here writes into this single deflate wrapper, so the output of all
        // passes and rows forms one compressed stream.
        this.dataStream = new ZlibDataLoader(stream, info.getCompressionLevel());
    }

    /// <summary>
    /// Processes the pixel data.
    /// </summary>
    /// <param name="rectangle">The rectangle.</param>
    /// <param name="pixels">The pixels bytes.</param>
    /// <param name="startPoint">The start point.</param>
    /// <param name="endPoint">The end point.</param>
    @Override
    public void process(Rectangle rectangle, byte[] pixels, Point startPoint, Point endPoint) {
        int pixelSize = this.imageInfo.getBytesPerPixel();
        int rowSize = this.imageInfo.computeRowSize(this.bounds.getWidth());

        // pixels of less than 8 bits take one byte each until they are packed
        if (((int) this.imageInfo.getBitDepth() & 0xFF) < 8) {
            pixelSize = 1;

            rowSize = this.bounds.getWidth();
        }

        // Example: bit depth 4, width 100, height 50 gives rowSize 100 and imageSize 5000.
        long imageSize = (long) (rowSize) * this.bounds.getHeight();

        // Only the size is compared, not the position, so any rectangle with the image's width and
        // height takes the single-call path.
        if (rectangle.getWidth() != this.bounds.getWidth() || rectangle.getHeight() != this.bounds.getHeight()) {
            if (this.scratch == null) {
                this.scratch = this.tempStorage.createByteCollection(imageSize, true);
            }

            this.decodeRows(rectangle, pixelSize, pixels, rowSize, imageSize);
        } else {
            // 1 stands for Adam7 interlacing
            if (((int) this.imageInfo.getInterlace() & 0xFF) == 1) {
                for (int i = 0; i < 7; i++) {
                    this.gatherPass(i, pixelSize, this.bounds.getWidth(), this.bounds.getHeight(), rowSize, pixels);
                }
            } else {
                this.writePass(rectangle.getWidth(), rectangle.getHeight(), pixels);
            }
        }
    }

    /// <summary>
    /// Processes the pixel data with options.
    /// </summary>
    ///<param name="rectangle">The rectangle.</param>
    /// <param name="pixels">The pixels bytes. Format depends on the options argument.</param>
    /// <param name="startPoint">The start point.</param>
    /// <param name="endPoint">The end point.</param>
    /// <param name="options">The pixels loading options.</param>
    @Override
    public void process(Rectangle rectangle, byte[] pixels, Point startPoint, Point endPoint, LoadOptions options) {
        // The options are ignored; pixels are handled exactly as in the four-argument overload.
        process(rectangle, pixels, startPoint, endPoint);
    }

    /// <summary>
    /// Close this instance.
    /// </summary>
    public void close() {
        // Closes the deflate stream, which flushes the compressed data to the target stream.
        this.dataStream.close();
    }

    /**
     * Copies the rectangle into scratch row by row, then emits rows according to the interlace
     * mode and the streamed flag. Interlaced or streamed input is encoded only on the call that
     * brings bytesProcessed up to imageSize, so callers must cover the image exactly once across
     * calls.
     */
    private void decodeRows(Rectangle rectangle, int pixelSize, byte[] pixels, int rowSize, long imageSize) {

        int width = this.bounds.getWidth();
        int height = this.bounds.getHeight();
        byte interlace = this.imageInfo.getInterlace();

        int blockLength = rectangle.getWidth() * pixelSize;

        long processedSize = this.bytesProcessed;

        // totally writing row at once would be false only when
        // (a) image is interlaced
        // (b) image is not interlaced and a part of the width is selected
        long readingOffset = 0L;
        // Example: rectangle at x=10, y=5 with pixelSize 3 and rowSize 300 starts writing at
        // 30+1500=1530.
        long writingOffset = (long) rectangle.getX() * pixelSize + (long) rectangle.getY() * rowSize;

        // True when the rectangle reaches the right edge, meaning each of its rows completes an
        // image row; x=10, width 90, pixelSize 3 gives 300 >= 300.
        boolean tryWriteRow = (rectangle.getX() + rectangle.getWidth()) * pixelSize >= rowSize;
        byte[] buffer = null;
        ByteArrayBuffer safeBuffer = null;
        // The row buffer is allocated only for the branch that emits rows immediately; the other
        // branches never touch it.
        if (tryWriteRow && ((int) interlace & 0xFF) == 0 && !this.streamed) {
            buffer = new byte[rowSize];
            safeBuffer = new ByteArrayBuffer(buffer);
        }

        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();

        int bottom = rectangle.getBottom();
        // The input is a tightly packed rectangle, so readingOffset steps by blockLength, while
        // writingOffset steps by the full image rowSize.
        for (int i = rectangle.getY(); i < bottom; i++, readingOffset += blockLength) {
            if (i % 100 == 0 && monitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            ByteBuffer2.copy(
                    new ByteArrayBuffer(pixels),
                    readingOffset,
                    this.scratch,
                    writingOffset,
                    blockLength);
            writingOffset += rowSize;
            processedSize += blockLength;

            // 0 stands for no interlacing, 1 for Adam7 interlacing
            if (((int) interlace & 0xFF) == 0) {
                if (this.streamed) {
                    if (processedSize == imageSize) {
                        this.decodeRowsInPass(width, height, rowSize);
                    }
                } else if (tryWriteRow) {
                    // Copies the whole image row i, including columns written by earlier calls,
                    // and encodes it as a one-row image.
                    ByteBuffer2.copy(
                            this.scratch,
                            (long) i * rowSize,
                            safeBuffer,
                            (long) 0,
                            rowSize);
                    this.writePass(width, 1, buffer);
                }
            } else if (((int) interlace & 0xFF) == 1) {
                // The seven passes need every row, so nothing is encoded until the last byte has
                // arrived.
                if (processedSize == imageSize) {
                    for (int i1 = 0; i1 < 7; i1++) {
                        this.decodePass(i1, pixelSize, width, height, rowSize);
                    }
                }
            }
        }

        // Persisting the running total lets the next call detect completion; saveState and
        // restoreState carry this value.
        this.bytesProcessed = processedSize;
    }

    /**
     * Streamed non-interlaced path: encodes the completed scratch image one row at a time, each
     * row through its own one-row encoder.
     */
    private void decodeRowsInPass(int width, int height, int rowSize) {

        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
        byte[] buffer = new byte[rowSize];

        for (int i = 0; i < height; i++) {
            if (i % 100 == 0 && monitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            ByteBuffer2.copy(
                    this.scratch,
                    (long) i * rowSize,
                    new ByteArrayBuffer(buffer),
                    (long) 0,
                    rowSize);
            this.writePass(width, 1, buffer);
        }
    }

    /**
     * Extracts one pass from scratch row by row and filters each row separately with passHandler
     * before sending it to dataStream. For sub-byte depths, the row is packed by BitPackingLoader
     * first.
     */
    private void decodePass(int passIndex, int pixelSize, int width, int height, int rowSize) {
        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();

        int passWidth = InterlacePasses.alignColumn(width, passIndex);
        int passHeight = InterlacePasses.alignRow(height, passIndex);
        int blockHeight = InterlacePasses.passBlockSize(passIndex);
        int blockWidth = InterlacePasses.passStep(passIndex);

        int skipRowsCount = InterlacePasses.rowBitOffset(passIndex);
        int skipColumnsCount = InterlacePasses.columnBitOffset(passIndex);
        int columnSize = pixelSize * blockWidth;
        int skipColumnSize = pixelSize * skipColumnsCount;
        FilterEncoder passHandler =
                new FilterEncoder(
                        this.dataStream,
                        this.imageInfo.computeRowSize(passWidth),
                        passHeight,
                        this.imageInfo.getBytesPerPixel(),
                        this.imageInfo.getFilterType());

        BitPackingLoader packer = new BitPackingLoader(this.imageInfo, passHandler);

        byte[] row = new byte[rowSize];

        int bitDepth = (int) this.imageInfo.getBitDepth() & 0xFF;

        // Rows start at the pass's row offset and step by its row spacing; columns do the same
        // with columnSize bytes per step.
        for (int i = skipRowsCount; i < height; i += blockHeight) {
            if (i % 100 == 1 && monitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            int j = skipColumnSize;

            long writeOffset = 0;
            // Rebuilt on every row because row may be replaced by filterRow's result at the end of
            // the iteration.
            ByteArrayBuffer safeBuffer = new ByteArrayBuffer(row);
            for (int k = skipColumnsCount; k < width; k += blockWidth) {
                ByteBuffer2.copy(
                        this.scratch,
                        (long) i * rowSize + j,
                        safeBuffer,
                        writeOffset,
                        pixelSize);
                j += columnSize;
                writeOffset += pixelSize;
            }

            Rectangle area = new Rectangle(0, i, width, 1);
            if (bitDepth < 8) {
                byte[] buffer = passHandler.filterRow(packer.unpackRow(area, row), 0);
                this.dataStream.process(
                        area,
                        buffer,
                        area.getLocation(),
                        new Point(area.getRight(), area.getBottom()));
            } else {
                row = passHandler.filterRow(row, 0);
                this.dataStream.process(
                        area,
                        row,
                        area.getLocation(),
                        new Point(area.getRight(), area.getBottom()));
            }

        }
    }

    /**
     * Copies the pixels of one pass out of a whole-image array into a contiguous passWidth by
     * passHeight image and encodes it with writePass. Example: rowSize 30, pixelSize 3, column
     * offset 4 and step 8: row i starts at i*30+12 and advances 24 bytes per pixel.
     */
    private void gatherPass(int passIndex, int pixelSize, int width, int height, int rowSize, byte[] pixels) {

        int passWidth = InterlacePasses.alignColumn(width, passIndex);
        int passHeight = InterlacePasses.alignRow(height, passIndex);
        int blockHeight = InterlacePasses.passBlockSize(passIndex);
        int blockWidth = InterlacePasses.passStep(passIndex);

        int skipRowsCount = InterlacePasses.rowBitOffset(passIndex);
        int skipColumnsCount = InterlacePasses.columnBitOffset(passIndex);
        int columnSize = pixelSize * blockWidth;
        int skipColumnSize = pixelSize * skipColumnsCount;

        // The loops must visit exactly passWidth*passHeight pixels; more would overrun this array,
        // and fewer would leave trailing zero bytes.
        byte[] image = new byte[pixelSize * passWidth * passHeight];

        int j = 0;
        for (int i = skipRowsCount; i < height; i += blockHeight) {
            int k = i * rowSize + skipColumnSize;
            for (int l = skipColumnsCount; l < width; l += blockWidth) {
                System.arraycopy(pixels, k, image, j, pixelSize);
                j += pixelSize;
                k += columnSize;
            }
        }

        this.writePass(passWidth, passHeight, image);
    }

    /**
     * Builds a fresh FilterEncoder sized for this block, so each call is filtered independently;
     * row-by-row callers pass a height of 1.
     */
    private void writePass(int width, int height, byte[] pixels) {
        FilterEncoder writer = new FilterEncoder(this.dataStream, this.imageInfo.computeRowSize(width), height, this.imageInfo.getBytesPerPixel(), this.imageInfo.getFilterType());

        if (((int) this.imageInfo.getBitDepth() & 0xFF) < 8) {
            BitPackingLoader packer = new BitPackingLoader(this.imageInfo, writer);
            packer.process(
                    new Rectangle(new Point(), new Size(width, height)),
                    pixels,
                    new Point(),
                    new Point(width, height));
        } else {
            writer.process(
                    new Rectangle(new Point(), new Size(width, height)),
                    pixels,
                    new Point(),
                    new Point(width, height));
        }

    }

    /// <summary>
    /// Saves the state and returns it as an object.
    /// </summary>
    /// <returns>State object or null.</returns>
    @Override
    public final Object saveState() {
        // Captures the byte counter and the deflate stream's state; the scratch contents are not
        // part of the snapshot.
        InterlaceState state = new InterlaceState();
        state.setOffset(this.bytesProcessed);
        state.setState(this.dataStream.saveState());

        return state;
    }

    /// <summary>
    /// Restores the state.
    /// </summary>
    /// <param name="state">State object or null.</param>
    @Override
    public final void restoreState(Object state) {
        // Any other kind of object, including null, leaves the loader unchanged.
        if (state instanceof InterlaceState) {
            InterlaceState wrapper = (InterlaceState) state;
            this.bytesProcessed = wrapper.getOffset();

            this.dataStream.restoreState(wrapper.getState());
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Scratch exists only if a partial rectangle was ever processed.
        if (this.scratch != null) {
            this.scratch.dispose();
        }

        this.dataStream.dispose();
        super.releaseManagedResources();
    }

    /**
     * Pairs the bytesProcessed count with the nested state from ZlibDataLoader.
     */
    private static class InterlaceState {
        private long offset;

        public final long getOffset() {
            return offset;
        }

        public final void setOffset(long value) {
            offset = value;
        }

        private Object state;

        public final Object getState() {
            return state;
        }

        public final void setState(Object value) {
            state = value;
        }

    }
}
