/*
 * Reads uncompressed TIFF strip data for a requested area and turns it into ARGB pixels. decode
 * creates a PartialLoader for the whole area and hands it to PartialProcessor. Each process call
 * computes file offsets from the strip offsets, the row within the strip and the start byte, reads
 * raw bytes through PartialDataLoader, converts them with the shared converter, and passes the
 * block to the caller's pixel loader. State kept across calls (lastProcessedTop, skipLineIndex and
 * the converter's leftover data) lets consecutive calls continue where the last one stopped. In
 * recovery mode, a strip that fails to read is filled with the background colour.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PartialDataLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PartialProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodec;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodecDataReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ChunkHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.IRawDataToColorConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;

import java.awt.Color;

/**
 * Defines the uncompressed codec to read images.
 */
public class TiffUncompressedReader extends TiffCodecDataReader {
    /**
     * Shared by all instances; a value of zero or less turns off the pixel-count check in process.
     */
    private static int maxAllowedAllocation;
    private final LoadOptions loadOptions;

    /**
     * Initializes a new instance of the {@link TiffUncompressedReader} class.
     *
     * @param options     The tiff options parsed from header.
     * @param width       The original image width.
     * @param height      The original image height.
     * @param loadOptions The load options.
     */
    public TiffUncompressedReader(TiffOptions2 options, int width, int height, LoadOptions loadOptions) {
        super(options, width, height);
        this.loadOptions = loadOptions;
    }

    public static int getMaxAllowedAllocation() {
        return maxAllowedAllocation;
    }

    public static void setMaxAllowedAllocation(int maxAllowedAllocation) {
        TiffUncompressedReader.maxAllowedAllocation = maxAllowedAllocation;
    }

    /**
     * Decodes the specified rectangle of the image and caches this data for faster access.
     *
     * @param stream The TIFF stream.
     * @param rect   The rectangle for data decoding.
     * @param loader The data loader.
     */
    @Override
    public void decode(TiffStream stream, Rectangle rect, IPartialArgb32PixelLoader loader) {
        // A new loader is made on each call, so skip and last-top state never carry over from an
        // earlier decode.
        IPartialProcessor partialLoader = new PartialLoader(this, stream, loader, rect.Clone());
        PartialProcessor.process(rect.Clone(), partialLoader);
    }

    /**
     * Defines the loader of pixels from the source stream.
     */
    static class PartialLoader implements IPartialProcessor {
        private final TiffStream stream;
        private final long[] stripOffsetsList;
        private final IPartialArgb32PixelLoader partialLoader;
        private final ChunkHelper chunkHelper;
        private final int bytesPerRow;
        private final IRawDataToColorConverter converter;
        private final LoadOptions loadOptions;
        /**
         * Stays white unless recovery mode is on; it is only written by skipRows, which runs only
         * after a recovery-mode failure has set skipLineIndex.
         */
        private int background = Color.WHITE.getRGB();
        private final int bits;
        private final int areaRight;
        private final int areaLeft;
        private final int rightMostByte;
        private int lastProcessedTop;
        private int skipLineIndex;

        /**
         * Initializes a new instance of the {@link PartialLoader} class.
         */
        public PartialLoader(TiffUncompressedReader reader, TiffStream stream, IPartialArgb32PixelLoader partialLoader, Rectangle rectangle) {
            areaLeft = rectangle.getLeft();
            areaRight = rectangle.getRight();
            this.partialLoader = partialLoader;
            this.stream = stream;
            stripOffsetsList = reader.getOptions().getStripOffsets();
            // Judging by its use below, get_Item(i) is the first image row of strip i, so
            // get_Item(i + 1) marks where that strip ends.
            chunkHelper = new ChunkHelper(reader.getHeight(), stripOffsetsList.length, reader.getRowsPerStrip());
            int[][] lut = TiffCodec.buildLutTable(reader.getOptions());
            converter = reader.createConverter(reader.getOptions(), lut, rectangle.Clone());
            bits = reader.getOptions().getBitsPerPixel();
            // Rounds partial bytes up: 10 pixels at 1 bit give (10 + 7) / 8 = 2 bytes, and
            // rightMostByte becomes (10 - 1) / 8 = 1, the index of the last byte that holds pixel
            // bits.
            bytesPerRow = (bits * reader.getWidth() + 7) / 8;
            loadOptions = reader.loadOptions;
            rightMostByte = (bits * reader.getWidth() - 1) / 8;
            if (loadOptions != null && loadOptions.getDataRecoveryMode() != 0) {
                background = loadOptions.getDataBackgroundColor().toArgb();
            }
        }

        /**
         * Processes image data.
         */
        @Override
        public void process(Rectangle rect) {
            int width = rect.getWidth();
            int left = rect.getLeft();
            int height = rect.getHeight();
            int right = rect.getRight();
            int top = rect.getTop();
            int bottom = rect.getBottom();

            int length = width * height;
            // fast anti-fatal escape
            if (maxAllowedAllocation > 0 && length > maxAllowedAllocation) {
                // Thrown before the pixel array is allocated, so an oversized block fails fast
                // instead of exhausting the heap.
                throw new OutOfMemoryException();
            }

            int oldProcessedPos = 0;
            int[] destOffset = {oldProcessedPos};
            int[] pixels = ArrayHelper.getColors(length);
            // With the same top as the previous call, the converter may still hold pixels decoded
            // from the last read; these go into the array first and advance destOffset.
            if (lastProcessedTop == top) {
                converter.fillLeftValues(pixels, destOffset);
            }

            if (destOffset[0] < length) {
                // destOffset adds the pixels already filled, so reading resumes at the byte
                // holding the first missing pixel. With 4 bits, left 3 and right 10: start is 12 /
                // 8 = 1, end is 39 / 8 = 4, giving 4 colour bytes.
                int startByteIndex = (bits * (left + destOffset[0])) / 8; // integer division, truncates. Don't change order in expression.
                int endByteIndex = (bits * right - 1) / 8; // integer division, truncates. Don't change order in expression.
                int colorBytes = endByteIndex - startByteIndex + 1;
                int chunkIndex = 0;
                if (top > 0) {
                    chunkIndex = chunkHelper.getChunkIndex(top);
                }

                int currentIndex = top;
                while (destOffset[0] < length && currentIndex < bottom) {
                    // The strip index advances only when the row reaches the next strip's first
                    // row and this block ends at the area's right edge.
                    if (currentIndex == chunkHelper.get_Item(chunkIndex + 1) && areaRight == right) {
                        chunkIndex++;
                    }

                    // Rows before skipLineIndex belong to a strip that failed in recovery mode.
                    // They get the background colour, and currentIndex is taken again from how far
                    // destOffset has moved.
                    if (currentIndex < skipLineIndex) {
                        // skip all pixels till the next strip
                        skipRows(pixels, top, width, destOffset);
                        currentIndex = (destOffset[0] / width) + top;
                        continue;
                    }

                    // For a block that starts at the area's left edge, the converter is
                    // repositioned to the exact row so that leftover bits from the previous row
                    // are discarded.
                    if (left == areaLeft) {
                        // reset position and skip data in converter
                        converter.setInitialXYPositionExact(left, currentIndex);
                    }
                    // The strip offset is masked to unsigned 32 bits. For example, offset 1000,
                    // row 5 in a strip starting at row 4, 2 bytes per row and start byte 0 give
                    // 1002.
                    long offset = (stripOffsetsList[chunkIndex] & 0xFFFFFFFFL) +
                            ((currentIndex - chunkHelper.get_Item(chunkIndex)) * bytesPerRow) + startByteIndex;
                    int lines = 1;
                    // Only when whole rows are read are the rows contiguous in the file, so one
                    // read can cover the rest of the strip, limited to the block height; otherwise
                    // each row is read separately.
                    if (startByteIndex == 0 && endByteIndex == rightMostByte) {
                        lines = msMath.min(chunkHelper.get_Item(chunkIndex + 1) - currentIndex, height);
                    }

                    // The destOffset value reached once these lines are done: row 5, 3 lines, top
                    // 4 and width 10 give 40.
                    long offsetLimit = ((currentIndex + lines - top) * width);
                    PartialDataLoader partialDataLoader = new PartialDataLoader(stream.getInnerStream(), offset, colorBytes * lines);
                    while (true) {
                        BufferReaderResult bufferReaderResult = partialDataLoader.readDataPack().Clone();
                        // A non-zero Result is a read failure. Without recovery mode it throws;
                        // with it, the rest of the strip is marked to skip and filled with the
                        // background colour.
                        if (bufferReaderResult.Result != 0) {
                            if (loadOptions == null || loadOptions.getDataRecoveryMode() == 0) {
                                String errorDetails = bufferReaderResult.ErrorMessage;
                                throw new InvalidOperationException(StringExtensions.concat(new String[]{"TiffImageException: Failed to decode the image strip ", Int32Extensions.toString(chunkIndex), ". Details: ", errorDetails}));
                            }
                            skipLineIndex = chunkHelper.get_Item(chunkIndex + 1);
                            skipRows(pixels, top, width, destOffset);
                            break;
                        }
                        // Each data pack may hold only part of the requested bytes, so packs are
                        // read and converted until destOffset reaches the line limit.
                        converter.convert(bufferReaderResult.Buffer, bufferReaderResult.BufferLength, pixels, destOffset);
                        if (destOffset[0] >= offsetLimit) {
                            break;
                        }
                    }
                    currentIndex += lines;
                }
            }
            // Remembered so that the next block with the same top drains the converter's leftover
            // pixels first.
            lastProcessedTop = top;
            partialLoader.process(rect.Clone(), pixels, rect.getLocation().Clone(), new Point(rect.getRight(), rect.getBottom()));
        }

        private void skipRows(int[] pixels, int top, int width, int[] destOffset) {
            // Fills up to the start of row skipLineIndex, relative to top, without going past the
            // array. For example, skipLineIndex 8, top 4 and width 10 aim for 40 pixels; from
            // destOffset 15 that fills 25.
            int length = width * (skipLineIndex - top);
            length = msMath.min(pixels.length - destOffset[0], length - destOffset[0]);
            for (int i = 0; i < length; i++) {
                pixels[destOffset[0]++] = background;
            }
        }
    }
}
