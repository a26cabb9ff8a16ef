/*
 * Decodes stripped TIFF pixel data into int colour values for a requested rectangle and passes
 * each filled block to a PixelWriter. writeImage wraps the source in a StripDecoder and lets
 * RegionProcessor.processWholeArea call its writeArea. Each writeArea call finds the strip holding
 * the area's top row and computes each row's byte position inside that strip. It then reads those
 * bytes through StreamChunkReader and feeds them to the decompressor until the area's pixels are
 * filled. When the load options enable data recovery, a strip that fails to read is filled with a
 * background colour instead of throwing. Later rows of that strip are filled too.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lookup.CumulativeIndex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lookup.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.StreamChunkReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.IfdInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;

import java.awt.Color;

public class TiffImageLoader extends TiffStrippedImage {
    /**
     * Static, so every loader shares it; zero or a negative value turns off the per-area size
     * check in writeArea.
     */
    private static int maxPixels;

    public TiffImageLoader(TiffOptions2 options, int imageWidth, int imageHeight, ImageLoadOptions options2) {
        super(options, imageWidth, imageHeight);
        // May be null; then any strip read failure throws.
        this.background = options2;
    }

    public static int getMaxPixels() {
        return maxPixels;
    }

    public static void setMaxPixels(int value) {
        maxPixels = value;
    }

    private final ImageLoadOptions background;

    @Override
    public void writeImage(ByteSource data, Rectangle2 area, PixelWriter writer) {
        StripDecoder decoder = new StripDecoder(this, data, writer, area.copy());
        RegionProcessor.processWholeArea(area.copy(), decoder);
    }

    /**
     * Keeps state across writeArea calls: lastRow holds the previous area's top, and nextStripRow
     * marks the row before which pixels are filled rather than read.
     */
    static class StripDecoder implements FrameWriter {
        private final long[] stripOffsets;
        private final Predictor decompressor;
        private final CumulativeIndex stripTable;
        private final PixelWriter output;
        private final ByteSource sink;
        private final int height;
        private final int width;
        private final int bitsPerPixel;
        private final int rowBytes;
        private final int lastByteIndex;
        private final ImageLoadOptions background;
        /**
         * White unless recovery mode is on, in which case the options' background colour replaces
         * it.
         */
        private int fillColor = Color.WHITE.getRGB();
        private int lastRow;
        private int nextStripRow;

        public StripDecoder(TiffImageLoader image, ByteSource data, PixelWriter output, Rectangle2 area) {
            // height takes the area's left edge and width its right edge; writeArea compares them
            // with each later area's left and right.
            this.height = area.getLeft();
            this.width = area.getRight();
            this.output = output;
            this.sink = data;
            this.stripOffsets = image.getOptions().getStripOffsets();
            this.stripTable = new CumulativeIndex(image.getRowsPerStrip(), this.stripOffsets.length, image.getHeight());
            int[][] strips = IfdInfo.buildStripTable(image.getOptions());
            this.decompressor = image.createDecompressor(image.getOptions(), strips, area.copy());
            this.bitsPerPixel = image.getOptions().getBitsPerPixel();
            // Bits of all samples rounded up to whole bytes, e.g. 1 bit x 1 sample gives 1 and 8
            // bits x 3 samples gives 3; used as the byte step between rows.
            this.rowBytes = (this.bitsPerPixel * image.getOptions().getSamplesPerPixel() + 7) / 8;
            this.background = image.background;
            // Index of the last byte of one pixel, e.g. 8 bits x 3 samples gives (24 - 1) / 8 = 2.
            this.lastByteIndex = (this.bitsPerPixel * image.getOptions().getSamplesPerPixel() - 1) / 8;
            if (this.background != null && this.background.getDataRecoveryMode() != 0) {
                this.fillColor = this.background.getDataBackgroundColor().toArgb();
            }
        }


        @Override
        public void writeArea(Rectangle2 bounds) {
            int areaWidth = bounds.getWidth();
            int areaLeft = bounds.getLeft();
            int areaHeight = bounds.getHeight();
            int areaRight = bounds.getRight();
            int areaTop = bounds.getTop();
            int areaBottom = bounds.getBottom();
            int totalPixels = areaWidth * areaHeight;
            // Checked before the buffer is allocated, so an oversized area fails before any memory
            // is taken.
            if (maxPixels > 0 && totalPixels > maxPixels) {
                throw new OutOfMemoryException();
            }

            int pixelsRead = 0;
            int[] data = ArrayUtils.newIntArray(totalPixels);

            // skip readed lines
            if (this.lastRow == areaTop) {
                int[] tmp = {0};
                this.decompressor.readPixels(data, tmp);
                pixelsRead = tmp[0];
            }

            if (pixelsRead < totalPixels) {
                // Byte of the first unread pixel within a row, e.g. 1 bit per pixel, areaLeft 20
                // and nothing read gives 2; with areaRight 100, lastByte is 99 / 8 = 12, so
                // strideX is 11 bytes per row.
                int byteOffset = this.bitsPerPixel * (areaLeft + pixelsRead) / 8;
                int lastByte = (this.bitsPerPixel * areaRight - 1) / 8;
                int strideX = lastByte - byteOffset + 1;
                int stripIndex = 0;
                // An area at row 0 starts in strip 0 without a lookup.
                if (areaTop > 0) {
                    stripIndex = this.stripTable.findIndex(areaTop);
                }

                int row = areaTop;
                while (pixelsRead < totalPixels && row < areaBottom) {
                    // The strip index advances only when the row reaches the next strip's first
                    // row and the area reaches the right edge held in width.
                    if (row == this.stripTable.getOffset(stripIndex + 1) && this.width == areaRight) // ensure next strip started
                    {
                        stripIndex++;
                    }

                    // Rows before nextStripRow belong to a strip that failed to read, so they are
                    // filled. row is then recomputed from pixelsRead, e.g. areaWidth 50,
                    // pixelsRead 150, areaTop 10 gives row 13.
                    if (row < this.nextStripRow) {
                        int[] tmp = {pixelsRead};
                        this.fillRemainder(data, areaTop, areaWidth, tmp);
                        pixelsRead = tmp[0];
                        row = pixelsRead / areaWidth + areaTop;
                    } else {
                        // restart the predictor at the beginning of the row
                        if (areaLeft == this.height)
                        {
                            this.decompressor.setRow(areaLeft, row);
                        }

                        // The strip offset is masked to read it as unsigned 32-bit. The code adds
                        // the rows already past in this strip times rowBytes, plus the byte offset
                        // within the row.
                        long streamOffset = (this.stripOffsets[stripIndex] & 0xFFFFFFFFL) + (row - this.stripTable.getOffset(stripIndex)) * this.rowBytes + byteOffset;
                        int retrivedRowNumber = 1;
                        // When the read starts at byte 0 and ends on the last byte of a pixel,
                        // several rows are read at once, up to the strip end or areaHeight. For
                        // example, a strip ending before row 16, read from row 4 with areaHeight
                        // 32, gives 12 rows.
                        if (byteOffset == 0 && lastByte == this.lastByteIndex) {
                            // optimize read size because line start with byte border
                            retrivedRowNumber = ExtendedMath.min(this.stripTable.getOffset(stripIndex + 1) - row, areaHeight);
                        }

                        // Pixel count the inner loop must reach, e.g. row 4, 12 rows, areaTop 0
                        // and areaWidth 8 give 128.
                        long rowDecodedUntil = (row + retrivedRowNumber - areaTop) * areaWidth;

                        // decode area of areaWidth x retrivedRowNumber
                        StreamChunkReader reader = new StreamChunkReader(this.sink.getStream(), streamOffset, retrivedRowNumber * strideX);
                        // decode advances pixelsRead through the one-element array, so chunks keep
                        // being read until the requested rows are decoded.
                        do {
                            ColorSpace2 buffer = reader.readChunk().copy();
                            if (buffer.status != 0) {
                                if (this.background == null || this.background.getDataRecoveryMode() == 0) {
                                    throw new InvalidOperationException(StringUtils.concat(new String[]{"TiffImageException: Failed to decode the image strip ",
                                                                                IntUtils.formatInt(stripIndex),
                                                                                ". Details: ",
                                                                                buffer.message}));
                                }

                                // skip broken strip
                                this.nextStripRow = this.stripTable.getOffset(stripIndex + 1);
                                int[] tmp = {pixelsRead};
                                this.fillRemainder(data, areaTop, areaWidth, tmp);
                                pixelsRead = tmp[0];
                                break;
                            }

                            int[] tmp = {pixelsRead};
                            this.decompressor.decode(buffer.data, buffer.length, data, tmp);
                            pixelsRead = tmp[0];
                        }
                        while (pixelsRead < rowDecodedUntil);
                        row += retrivedRowNumber;
                    }
                }
            }

            // Remembered so the next call with the same top asks the decompressor for pixels
            // before reading the stream.
            this.lastRow = areaTop;
            output.write(bounds.copy(), data, new Point2(bounds.getLeft(), bounds.getTop()), new Point2(bounds.getRight(), bounds.getBottom()));
        }


        /**
         * Fills from pixelsRead up to the first pixel of nextStripRow, capped at the buffer end.
         * For example, areaWidth 10, nextStripRow 5, areaTop 2 and pixelsRead 12 fill 18 pixels.
         * When that row is not ahead, count is zero or negative and nothing changes.
         */
        private void fillRemainder(int[] data, int areaTop, int areaWidth, int[] pixelsReadRef)
        {
            int pixelsReaded = pixelsReadRef[0];
            int pixels = areaWidth * (this.nextStripRow - areaTop);
            int count = ExtendedMath.min(data.length - pixelsReaded, pixels - pixelsReaded);
            for (int i = 0; i < count; i++) {
                data[pixelsReaded++] = this.fillColor;
            }
            pixelsReadRef[0] = pixelsReaded;
        }
    }
}
