/*
 * Reads rows of a TIFF image stored in strips and returns them for a requested region, one call
 * per region. The constructor fixes the strip offsets, a row-to-strip table and a single converter
 * for the whole clip region. readRegionBytes picks a plain or a block-subsampled reader; both walk
 * row by row, locate each row's bytes from its strip offset, read them through a StreamReader2 and
 * feed them to the converter until the region's pixel count is reached. previousTop and
 * skipBeforeRow carry state between calls: the first lets a repeated top resume the converter's
 * pending output, the second skips rows of a strip that failed to decode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.OffsetTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RawRegionRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TileRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

public class TiffStripDecoder extends RawRegionRasterizer {

    /**
     * TIFF image.
     */
    private final TileRegionRenderer tiffImage;
    /**
     * Requested region of the image.
     */
    private final Rectangle2 clipRect = new Rectangle2();
    /**
     * Offsets of the image blocks in the data stream.
     */
    private final long[] stripOffsets;
    /**
     * Object finding rows of the image block to decode.
     */
    private final OffsetTable stripCache;
    /**
     * Filter converting source data to the requested pixel format.
     */
    private final RawDataConverter rowFilter;
    /**
     * Size of the source image.
     */
    private final int imageWidth;
    /**
     * Size of data row in bytes.
     */
    private final int bytesPerRow;
    /**
     * Index of the last byte in a row of the image.
     */
    private final int lastByteIndex;
    /**
     * Number of previously decoded row of the image.
     */
    private int previousTop;
    /**
     * Rows before this one are skipped after a strip failed to decode.
     */
    private int skipBeforeRow;

    public TiffStripDecoder(TileRegionRenderer image, DataReader reader, RawDataSettings2 settings,
        RegionProcessor regionProcessor, Rectangle2 region) {
        super(reader, settings, regionProcessor, image);

        tiffImage = image;
        region.CloneTo(clipRect);
        // 273 is the StripOffsets tag.
        stripOffsets = tiffImage.getStripOffsets();
        // findIndex gives the strip holding a row and getOffset(i) the first row of strip i; the
        // readers use getOffset both to step to the next strip and to find a row's place inside
        // its strip.
        stripCache =
            new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.OffsetTable(tiffImage.getHeight(), stripOffsets.length,
                tiffImage.getRowsPerStrip());

        // Made once for the whole clip region, so its buffered state carries over between
        // readRegionBytes calls, which decodePending relies on.
        rowFilter = tiffImage.createConverter(sourceSettings, getColorSpaceParams(), region.Clone());
        imageWidth = getColorSpaceParams().width;
        // Rounds the row's bits up to whole bytes, while lastByteIndex rounds down from the last
        // bit; for width 10 at 12 bits per pixel that is 120 bits, giving 15 bytes and last index
        // 14.
        bytesPerRow = ((imageWidth * tiffImage.getBitsPerPixel()) + 7) / 8;
        lastByteIndex = ((imageWidth * tiffImage.getBitsPerPixel()) - 1) / 8;
    }

    @Override
    protected byte[] readRegionBytes(Rectangle2 region) {
        int top = region.getTop();
        byte[] result;

        // Same test that turns the predictor on in TiffPlanarDecoder; matching images go through
        // the block-subsampled reader.
        if (getColorSpaceParams().photometric == 6 && tiffImage.getCompression() != 7
            && tiffImage.getCompression() != 6) {
            result = readPlanarStripRows(region.Clone());
        } else {
            result = readStripRows(region.Clone());
        }

        // Recorded only after a successful read, so the next call for the same top resumes from
        // the converter's pending data. It starts at 0, so a first call with top 0 also drains
        // pending data.
        previousTop = top;
        return result;
    }

    private byte[] readStripRows(Rectangle2 region) {
        int width = region.getWidth();
        int height = region.getHeight();
        int left = region.getLeft();
        int right = region.getRight();
        int top = region.getTop();
        int bottom = region.getBottom();
        int length = width * height;
        int offset = 0;
        byte[] result = createRegionBuffer(region.Clone());

        int bytesTotal = 0;
        int[] bytesDecoded = new int[1];
        // Same top as the last call: output the converter still holds is taken first, and
        // bytesTotal starts from that pixel count.
        if (previousTop == top) {
            rowFilter.decodePending(length, bytesDecoded);
            bytesTotal = bytesDecoded[0];
        }

        CancelFlag cancellation = ThreadCancelFlag.getCurrent();
        if (bytesTotal < length) {
            // Example: imageWidth 100, left 0, nothing pending and right 100 give startByte 0,
            // endByte 1249 and blockSize 1250.
            int startByte = (imageWidth * (left + bytesTotal)) / 8;
            int endByte = ((imageWidth * right) - 1) / 8;
            int blockSize = (endByte - startByte) + 1;

            int stripIndex = 0;
            // Rows above the first strip start at strip 0; otherwise the table finds the strip
            // holding top.
            if (top > 0) {
                stripIndex = stripCache.findIndex(top);
            }

            int row = top;
            while (bytesTotal < length && row < bottom) {
                // Steps to the next strip once row reaches its first row, but only when the region
                // reaches the clip's right edge.
                if (row == stripCache.getOffset(stripIndex + 1) && clipRect.getRight() == right) {
                    stripIndex++;
                }

                // After a recoverable strip failure, rows before the next strip are skipped by
                // recomputing row from the pixels already produced.
                if (row < skipBeforeRow) {
                    row = (bytesTotal / width) + top;
                    continue;
                }

                // The converter's position is reset only for regions starting at the clip's left
                // edge.
                if (left == clipRect.getLeft()) {
                    rowFilter.setPosition(left, row);
                }

                // Example: strip offset 1000, strip first row 16, row 18, bytesPerRow 15 and
                // startByte 0 give offset 1030.
                long blockOffset =
                    (stripOffsets[stripIndex] & 0xFFFFFFFFL) + ((long) (row - stripCache.getOffset(stripIndex)) * bytesPerRow)
                        + startByte;
                int rowCount = 1;

                // A span covering whole rows reads until the strip ends or the region's bottom,
                // whichever comes first; a strip ending before row 32 with row 18 and bottom 40
                // gives 14 rows. A partial span reads one row at a time.
                if (startByte == 0 && endByte == lastByteIndex) {
                    rowCount = ExtendedMath.min(stripCache.getOffset(stripIndex + 1) - row, bottom - row);
                }

                // Pixel count the region must reach once this chunk's rows are done; the inner
                // loop stops as soon as bytesTotal gets there.
                long bytesRequired = (long) (row + rowCount - top) * width;
                long bytesToRead = (long) rowCount * blockSize * rowFilter.getStride();

                StreamReader2 rowData = new StreamReader2(reader, blockOffset, bytesToRead);

                while (true) {
                    if (cancellation.isCancelled()) {
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    }

                    // A height of 0 marks decoded data, 1 the end of the block, and any other
                    // value a decode failure described by data.tag.
                    RasterData data = rowData.read();
                    if (data.height == 0) {
                        bytesDecoded[0] = bytesTotal;
                        // bytesDecoded goes in holding bytesTotal and comes back with the updated
                        // count.
                        rowFilter.decode(data.pixels, data.width, length, bytesDecoded);
                        bytesTotal = bytesDecoded[0];

                        // The source bytes of the chunk are appended to result as read.
                        System.arraycopy(data.pixels, 0, result, offset, data.width);
                        offset += data.width;

                        if (bytesTotal >= bytesRequired) {
                            break;
                        }
                    } else if (data.height == 1) {
                        break;
                    } else {
                        // Block has been decoded with error
                        if (options != null
                            && options.getDataRecoveryMode() != 0) {
                            // In recovery mode the rest of this strip is skipped and reading
                            // continues at the next strip's first row; otherwise the failure is
                            // thrown with the strip number.
                            skipBeforeRow = stripCache.getOffset(stripIndex + 1);
                            break;
                        } else {
                            throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException(StringUtils.concat(
                                "Failed to decode the image strip ", IntUtils.formatInt(stripIndex), ". Details: ", data.tag));
                        }
                    }
                }

                row += rowCount;
            }
        }

        return result;
    }

    private byte[] readPlanarStripRows(Rectangle2 region) {
        int width = region.getWidth();
        int left = region.getLeft();
        int height = region.getHeight();
        int right = region.getRight();
        int top = region.getTop();
        int bottom = region.getBottom();
        int length = width * height;
        long offset = 0L;

        int bytesTotal = 0;

        // Width and height of one subsampling block, masked to unsigned 16-bit values.
        int tileWidth = getColorSpaceParams().subsampling[0] & 0xFFFF;
        int tileHeight = getColorSpaceParams().subsampling[1] & 0xFFFF;

        int xNum = (int) getColorSpaceParams().width / tileWidth;
        int leftNum = left / tileWidth;
        // Block columns of the region's first and last pixel; max guards a zero-width region. With
        // 2-pixel blocks, left 5 and right 11 give columns 2 and 5.
        int rightNum = ExtendedMath.max(left, right - 1) / tileWidth;

        byte[] result = createRegionBuffer(region.Clone());

        int[] bytesDecoded = new int[1];
        // As in readStripRows, a repeated top drains the converter's pending output first.
        if (previousTop == top) {
            rowFilter.decodePending(length, bytesDecoded);
            bytesTotal = bytesDecoded[0];
        }

        CancelFlag cancellation = ThreadCancelFlag.getCurrent();
        if (bytesTotal < length) {
            int startByte = (imageWidth * (left + bytesTotal)) / 8;
            int endByte = ((imageWidth * right) - 1) / 8;
            int blockSize = (endByte - startByte) + 1;

            int stripIndex = 0;
            if (top > 0) {
                stripIndex = stripCache.findIndex(top);
            }

            int row = top;
            while (bytesTotal < length && row < bottom) {
                if (row == stripCache.getOffset(stripIndex + 1) && clipRect.getRight() == right) {
                    stripIndex++;
                }

                if (row < skipBeforeRow) {
                    row = (bytesTotal / width) + top;
                    continue;
                }

                if (left == clipRect.getLeft()) {
                    rowFilter.setPosition(left, row);
                }

                int yNum = row / tileHeight;

                long stripOffset = stripOffsets[stripIndex] & 0xFFFFFFFFL;

                // By default rows are read up to the end of the current block row or the region's
                // bottom; with block height 2, row 5 and bottom 10 that is 1 row.
                int rowCount = ExtendedMath.min(ExtendedMath.max(top, bottom - 1) + 1 - row, (yNum + 1) * tileHeight - row);
                boolean isWholeStrip = false;
                // A span covering whole rows instead reads to the strip's end, capped by the
                // region height, and is handled as a whole strip below.
                if (startByte == 0 && endByte == lastByteIndex) {
                    rowCount = ExtendedMath.min(stripCache.getOffset(stripIndex + 1) - row, height);
                    isWholeStrip = true;
                }

                int hNum = ((row + rowCount - 1) / tileHeight);
                int encodedWidth = (rightNum - leftNum + 1) * tileWidth;
                // The chunk covers whole blocks: from column leftNum to rightNum and from block
                // row yNum to hNum, so columns 2 to 5 with 2-pixel blocks give width 8.
                int encodedHeight = (hNum - yNum + 1) * tileHeight;
                // A new predictor is made for each chunk because the encoded size changes with the
                // rows and columns read.
                PredictorDecoder predictor =
                    Predictor.create(tiffImage.getInfo(), encodedWidth, encodedHeight, tiffImage.getInfo().getByteOrder());

                int bytesPerPixel = predictor.getBytesPerPixel();

                long blockOffset =
                    (stripOffset + (((long) yNum * xNum) + leftNum) * bytesPerPixel)
                        - ((long) stripCache.getOffset(stripIndex) * bytesPerRow);

                // Bytes for every block the chunk touches, read from blockOffset.
                long bytesToRead = (long) encodedWidth * encodedHeight * bytesPerPixel;

                long bytesRequired = (long) (row + rowCount - top) * width;
                // Bytes the region needs from this chunk: rowCount rows of blockSize bytes each.
                long restrictedTileDataSize = (long) rowCount * blockSize;

                StreamReader2 rowData = new StreamReader2(reader, blockOffset, bytesToRead);

                while (true) {
                    if (cancellation.isCancelled()) {
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    }

                    RasterData data = rowData.read();
                    if (data.height == 0) {
                        ByteRasterBuffer row2 = predictor.decode(data.pixels);
                        ByteRasterBuffer buffer;

                        long restrictedRowDataSize = isWholeStrip ? restrictedTileDataSize : blockSize;
                        int k = isWholeStrip ? 1 : rowCount;

                        // When a whole strip decodes to exactly the needed size, the predictor
                        // output is used as is; otherwise rows are copied out into a buffer sized
                        // for one row, or for the whole strip.
                        boolean toSkipCopy = isWholeStrip && row2.getLength() == restrictedRowDataSize;
                        buffer = toSkipCopy ? row2 : new ByteArrayBuffer(new byte[(int) restrictedRowDataSize]);

                        if (!toSkipCopy) {
                            for (int i = 0; i < k; i++) {
                                // Offset of the region's first pixel in row i of the decoded
                                // blocks; with row 5, yNum 2, block height 2, encodedWidth 8, left
                                // 5, leftNum 2 and 3 samples this is ((1 * 8) + 1) * 3 = 27.
                                long srcOffset =
                                    ((((long) row + i - ((long) yNum * tileHeight)) * encodedWidth)
                                        + left - ((long) leftNum * tileWidth))
                                        * (getColorSpaceParams().samplesPerPixel & 0xFFFFL);
                                BytePixelBuffer.copyBuffer(row2, (int) srcOffset, buffer, 0, restrictedRowDataSize);

                                bytesDecoded[0] = bytesTotal;
                                rowFilter.decode(buffer, buffer.getLength(), length, bytesDecoded);
                                bytesTotal = bytesDecoded[0];
                                // The converted row is copied into result, wrapped as a buffer, at
                                // offset.
                                BytePixelBuffer.copyBuffer(buffer, 0, new ByteArrayBuffer(result), offset, restrictedRowDataSize);
                                offset += restrictedRowDataSize;
                            }
                        } else {
                            // Whole-strip path: the decoded strip is converted once and copied
                            // into result in one step.
                            long decodedDataSize = row2.getLength();
                            bytesDecoded[0] = bytesTotal;
                            rowFilter.decode(row2, row2.getLength(), length, bytesDecoded);
                            bytesTotal = bytesDecoded[0];
                            BytePixelBuffer.copyBuffer(row2, 0, new ByteArrayBuffer(result), offset, decodedDataSize);
                            offset += decodedDataSize;
                        }

                        if (bytesTotal >= bytesRequired) {
                            break;
                        }
                    } else if (data.height == 1) {
                        break;
                    } else {
                        // Block has been decoded with error
                        if (options != null
                            && options.getDataRecoveryMode() != 0) {
                            // As in readStripRows, recovery mode skips to the next strip and any
                            // other mode throws.
                            skipBeforeRow = stripCache.getOffset(stripIndex + 1);
                            break;
                        } else {
                            throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException(StringUtils.concat(
                                "Failed to decode the image strip ", IntUtils.formatInt(stripIndex), ". Details: ", data.tag));
                        }
                    }
                }

                row += rowCount;
            }
        }

        return result;
    }
}
