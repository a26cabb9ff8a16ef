/*
 * Reads raw sample bytes row by row from TIFF images whose strips are stored as separate sample
 * planes, merging the planes into interleaved pixel data. readRows is the entry point: it picks a
 * YCbCr path, which also upsamples the subsampled chroma planes, or a plain path, and records the
 * region's top row. Both paths find the strip holding each row and open one segment reader per
 * plane at the matching byte offset. They interleave the planes and feed the result through a
 * shared StripPixelProcessor before appending it to the output. The processor, decodedUpTo and
 * lastTop persist across calls, so a repeated top row flushes pending samples and rows of a
 * skipped damaged strip are passed over.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripOffsets;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripPixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.ht.TiffStreamSegmentReader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteKey;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.OutHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Predicate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.ycbcr.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.tiff.decode.TiffImageReader;

public class TiffStripRawDataLoader extends com.belvovio.editor.internal.c.a.i.internal.loaders2.RawDataPixelLoader {
    /**
     * Created once from the construction rectangle and shared by all readRows calls, so its
     * pending samples and row position carry over between calls.
     */
    private final StripPixelProcessor predictorState;
    private final TiffImageReader directory;
    /**
     * Left and right edges of the construction rectangle: a region starting at rectLeft begins a
     * new processor row, and strips only advance for a region ending at rectRight.
     */
    private final int rectLeft;
    private final int rectRight;
    private final int samplesPerPixel;
    /**
     * Holds bitsPerPixel from the options, not a pixel width; every byte offset below multiplies
     * it by a pixel count.
     */
    private final int imageWidth;
    /**
     * Bytes in one plane's full image row, rounded up to whole bytes before dividing by the sample
     * count; e.g. 24 bits per pixel, 100 pixels wide and 3 samples give (2400+7)/8/3 = 100.
     */
    private final int bytesPerRow;
    /**
     * Index of the last byte in a plane row, used to detect a region spanning the full width; the
     * same example gives (2400-1)/8/3 = 99.
     */
    private final int rowByteEnd;
    private final StripOffsets stripTable;
    /**
     * One strip-offset table per sample plane, indexed by strip number within that plane.
     */
    private final long[][] stripOffsets;
    /**
     * First row after the last damaged strip that was skipped; rows before it are not decoded
     * again.
     */
    private int decodedUpTo;
    /**
     * Top row of the previous readRows call, compared on the next call to decide whether pending
     * samples are flushed.
     */
    private int lastTop;

    public TiffStripRawDataLoader(TiffImageReader directory, TiffStreamReader streamReader, RawDataSettings sourceSettings, IPartialRawDataLoader rawLoader, Rectangle rect) {
        super(streamReader, sourceSettings, rawLoader, directory);

        this.directory = directory;
        rectLeft = rect.getLeft();
        rectRight = rect.getRight();
        samplesPerPixel = getOptions().samplesPerPixel & 0xffff;
        predictorState = directory.createPixelProcessor(targetSettings, getOptions(), rect.Clone());
        imageWidth = getOptions().bitsPerPixel;
        bytesPerRow = ((imageWidth * directory.getImageWidth()) + 7) / 8 / samplesPerPixel;
        rowByteEnd = ((imageWidth * directory.getImageWidth()) - 1) / 8 / samplesPerPixel;

        // Tag 273 holds the strip offsets of all planes in one array;
        // they are split into one table per plane.
        long[] offsets = directory.getOptions().getTagValues(273);
        // Built with the strips-per-plane count, so strip indexes found here refer to positions
        // within one plane's table.
        stripTable = new StripOffsets(directory.getRowsPerStrip(), offsets.length / samplesPerPixel, directory.getImageHeight());
        stripOffsets = new long[samplesPerPixel][];
        int numRows = offsets.length / samplesPerPixel;
        long[] sizes = directory.getOptions().getTagValues(273);

        // Plane i takes entries i*numRows through (i+1)*numRows-1, where numRows counts strips per
        // plane; e.g. 30 offsets over 3 planes give 10 each, and plane 1 gets entries 10 to 19.
        for (int i = 0; i < samplesPerPixel; i++) {
            long[] offsetValues = new long[numRows];
            System.arraycopy(sizes, i * numRows, offsetValues, 0, numRows);
            stripOffsets[i] = offsetValues;
        }
    }

    @Override
    protected byte[] readRows(Rectangle rect) {
        final int top = rect.getTop();
        byte[] data;

        // Photometric 6 (YCbCr) with compression other than 6 or 7 needs chroma upsampling, so it
        // takes the converter path.
        if (getOptions().photometric == 6 && (directory.getCompression() != 7) && (directory.getCompression() != 6)) {
            data = createConverter(rect.Clone());
        } else {
            data = computeRowBytes(rect.Clone());
        }

        // Stored after reading so that a following call with the same top row first flushes the
        // processor's pending samples.
        lastTop = top;
        return data;
    }

    private byte[] computeRowBytes(Rectangle rect) {
        // Returns true for a segment whose flags are 0; trueForAll over it is how the read loop
        // checks that every plane was read without error.
        final Predicate<ByteKey> failed = new Predicate<ByteKey>() {
            @Override
            public boolean invoke(ByteKey b) {
                return b.flags == 0;
            }
        };

        final int imageWidth = rect.getWidth();
        final int imageLeft = rect.getLeft();
        final int imageHeight = rect.getHeight();
        final int imageRight = rect.getRight();
        final int imageTop = rect.getTop();
        final int imageBottom = rect.getBottom();
        // Samples the region needs in total; samplesOffset counts progress towards it and ends the
        // row loop when reached.
        final int samplesLimit = imageWidth * imageHeight;
        int samplesOffset = 0;
        int[] aux = new int[]{samplesOffset};

        // On a repeated top row the processor first emits samples pending from the last call and
        // reports the advanced position through aux.
        if (lastTop == imageTop) {
            predictorState.flushPending(samplesLimit, aux);

            samplesOffset = aux[0];
        }

        // True only when every bitsPerSample entry is 16; interleaving then moves two bytes per
        // sample instead of one.
        boolean is16Bit = true;
        for (int depth : getOptions().bitsPerSample) {
            if ((depth & 0xffff) != 16) {
                is16Bit = false;
                break;
            }
        }

        final byte[] data = allocateBuffer(rect.Clone());
        int dataOffset = 0;
        int bytesToSkip;
        int bytesToTake;
        int bytesPerRow;
        if (samplesOffset < samplesLimit) {
            // First byte to read within a plane row, covering the region's left column plus
            // samples already produced; >>3 turns bits into bytes. E.g. 24 bits per pixel, 3
            // samples, left 10 and no progress: 240>>3 = 30, /3 = 10.
            bytesToSkip = ((this.imageWidth * (imageLeft + samplesOffset) >> 3) / samplesPerPixel);
            // Index of the last needed byte in a plane row; with right edge 20 the same example
            // gives (480-1)>>3 = 59, /3 = 19, so bytesPerRow becomes 19-10+1 = 10.
            bytesToTake = (((this.imageWidth * imageRight) - 1) >> 3) / samplesPerPixel;
            bytesPerRow = bytesToTake - bytesToSkip + 1;

            int stripIdx = 0;
            // The strip lookup is skipped for the image's first row, which lies in strip 0.
            if (imageTop > 0) {
                stripIdx = stripTable.findIndex(imageTop);
            }

            final IInterruptMonitor im = InterruptMonitor.getThreadLocalInstance();
            int y = imageTop;
            while (samplesOffset < samplesLimit && y < imageBottom) {
                // Moves to the next strip once y reaches its first row, but only when the region's
                // right edge matches the construction rectangle's.
                if ((y == stripTable.getOffset(stripIdx + 1) && rectRight == imageRight)) {
                    stripIdx++;
                }

                // Rows inside a skipped damaged strip are not read; y is instead recomputed from
                // the samples already produced.
                if (y < decodedUpTo) {
                    y = samplesOffset / imageWidth + imageTop;
                    continue;
                }

                // A new processor row starts only when the region begins at the construction
                // rectangle's left edge.
                if (imageLeft == rectLeft) {
                    predictorState.beginRow(imageLeft, y);
                }

                int numRows = 1;

                // If all values are needed then read the rest of the strip
                if (bytesToSkip == 0 && bytesToTake == rowByteEnd) {
                    // The count is capped at the region height; e.g. y = 20 with the next strip
                    // starting at row 32 reads 12 rows in one pass.
                    numRows = MathUtils.min(stripTable.getOffset(stripIdx + 1) - y, imageHeight);
                }

                // Sample count, measured from the region top, reached once these rows are done;
                // the batch loop keeps reading until samplesOffset gets there.
                final long samplesLimit2 = (long) (y + numRows - imageTop) * imageWidth;
                // Every plane supplies the same number of bytes for these rows.
                final long bytesToReadPerSegment = (long) numRows * bytesPerRow;
                final TiffStreamSegmentReader[] segmentReaders = new TiffStreamSegmentReader[samplesPerPixel];
                final ByteKey[] segments = (ByteKey[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(ByteKey.class), samplesPerPixel));

                for (int p = 0; p < samplesPerPixel; p++) {
                    // Start of this plane's strip, plus whole plane rows already passed inside the
                    // strip, plus the bytes skipped at the row's left.
                    long byteOffset = stripOffsets[p][stripIdx] + (long) (y - stripTable.getOffset(stripIdx)) * this.bytesPerRow + bytesToSkip;
                    segmentReaders[p] = new TiffStreamSegmentReader(
                            streamReader,
                            byteOffset,
                            bytesToReadPerSegment);
                }

                while (true) {
                    // Checked before each batch of segments so a long strip read can be stopped on
                    // request.
                    if (im.isInterrupted()) {
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    }

                    for (int p = 0; p < samplesPerPixel; p++) {
                        segments[p] = segmentReaders[p].readSegment();
                    }

                    if (!ArrayHelper2.trueForAll(segments,
                            failed)) {
                        // one or more segments failed to be read
                        if (loadOptions == null || loadOptions.getDataRecoveryMode() == 0) {
                            int index = ArrayHelper2.findIndex(segments, new Predicate<ByteKey>() {
                                @Override
                                public boolean invoke(ByteKey b) {
                                    return b.flags != 0;
                                }
                            }
                            );
                            throw new TiffImageException(StringHelper.concat(new String[]{
                                    "Failed to decode the image strip ",
                                    OutHelper.intToString(stripIdx),
                                    ". Details: ",
                                    segments[index].label}));
                        }

                        // skip the rest of the damaged strip
                        decodedUpTo = stripTable.getOffset(stripIdx + 1);
                    } else {
                        // interleave the samples of all planes into one buffer
                        final byte[] rawBuffer = (byte[]) AllocatorFactory.sharedAllocator(2).allocateArray(byte.class, bytesToReadPerSegment * samplesPerPixel);
                        int rawBufferIndex = 0;
                        if (is16Bit) {
                            // Samples of all planes alternate per pixel, two bytes at a time for
                            // 16-bit data; e.g. with 3 planes of 8-bit data the buffer holds
                            // planes 0, 1 and 2 of pixel 0, then of pixel 1.
                            for (long offset = 0; offset < bytesToReadPerSegment; offset += 2) {
                                for (int p = 0; p < samplesPerPixel; p++) {
                                    rawBuffer[rawBufferIndex++] = segments[p].data[(int) offset];
                                    rawBuffer[rawBufferIndex++] = segments[p].data[(int) (offset + 1)];
                                }
                            }
                        } else {
                            for (long offset = 0; offset < bytesToReadPerSegment; offset += 1) {
                                for (int p = 0; p < samplesPerPixel; p++) {
                                    rawBuffer[rawBufferIndex++] = segments[p].data[(int) offset];
                                }
                            }
                        }

                        aux[0] = samplesOffset;
                        // The processor advances aux[0] by the samples it consumed, bounded by
                        // samplesLimit.
                        predictorState.processBytes(rawBuffer, rawBuffer.length, samplesLimit, aux);

                        samplesOffset = aux[0];
                        // The interleaved bytes are also appended to the output, with dataOffset
                        // tracking the write position.
                        System.arraycopy(rawBuffer, 0, data, dataOffset, rawBuffer.length);
                        dataOffset += rawBuffer.length;
                        // While these rows are not finished, the same segment readers are asked
                        // for their next segments.
                        if (samplesOffset < samplesLimit2) {
                            continue;
                        }
                    }

                    // Reached after a complete batch or a skipped strip; moves y past the rows
                    // just handled.
                    y += numRows;
                    break;
                }
            }
        }

        return data;
    }

    /**
     * YCbCr variant of computeRowBytes: plane 0 and any plane past 2 are read like plain rows,
     * while chroma planes 1 and 2 are read at subsampled resolution, upsampled and cropped to the
     * region before interleaving.
     */
    private byte[] createConverter(Rectangle rect) {
        final Predicate<ByteKey> failed = new Predicate<ByteKey>() {
            @Override
            public boolean invoke(ByteKey b) {
                return b.flags == 0;
            }
        };

        final int imageWidth = rect.getWidth();
        final int imageLeft = rect.getLeft();
        final int imageHeight = rect.getHeight();
        final int imageRight = rect.getRight();
        final int imageTop = rect.getTop();
        final int imageBottom = rect.getBottom();
        final int samplesLimit = imageWidth * imageHeight;
        // Horizontal and vertical chroma subsampling factors; each chroma byte covers a tileWidth
        // by tileHeight block of pixels.
        final int tileWidth = getOptions().yCbCrSubsampling[0] & 0xffff;
        final int tileHeight = getOptions().yCbCrSubsampling[1] & 0xffff;
        // Chroma blocks per image row; e.g. width 100 with factor 2 gives 50.
        final int tilesPerRow = (int) getOptions().imageWidth / tileWidth;
        final int tx1 = imageLeft / tileWidth;
        // max keeps tx2 at or after tx1 even for an empty region; e.g. left 10, right 20 and
        // factor 2 give block columns 5 to 9.
        final int tx2 = MathUtils.max(imageLeft, imageRight - 1) / tileWidth;
        int samplesOffset = 0;
        final byte[] data = allocateBuffer(rect.Clone());
        int dataOffset = 0;
        int[] aux = new int[]{samplesOffset};

        // On a repeated top row the processor first emits its pending samples and reports the
        // advanced position through aux.
        if (lastTop == imageTop) {
            predictorState.flushPending(samplesLimit, aux);

            samplesOffset = aux[0];
        }

        final IInterruptMonitor im = InterruptMonitor.getThreadLocalInstance();

        int bytesToSkip;
        int bytesToTake;
        int bytesPerRow;
        if (samplesOffset < samplesLimit) {
            bytesToSkip = ((this.imageWidth * (imageLeft + samplesOffset)) / 8 / samplesPerPixel);
            bytesToTake = (((this.imageWidth * imageRight) - 1) / 8) / samplesPerPixel;
            bytesPerRow = bytesToTake - bytesToSkip + 1;

            int stripIdx = 0;
            if (imageTop > 0) {
                stripIdx = stripTable.findIndex(imageTop);
            }

            int y = imageTop;
            while (samplesOffset < samplesLimit && y < imageBottom) {
                if ((y == stripTable.getOffset(stripIdx + 1) && rectRight == imageRight)) {
                    stripIdx++;
                }

                if (y < decodedUpTo) {
                    y = samplesOffset / imageWidth + imageTop;
                    continue;
                }

                if (imageLeft == rectLeft) {
                    predictorState.beginRow(imageLeft, y);
                }

                int numRows = 1;
                // First chroma block row touched by the rows read in this pass.
                final int ty1 = y / tileHeight;

                boolean allValuesRead = false;

                // If all values are needed then read the rest of the strip
                if (bytesToSkip == 0 && bytesToTake == rowByteEnd) {
                    numRows = MathUtils.min(stripTable.getOffset(stripIdx + 1) - y, imageHeight);
                    // Marks that whole plane rows are read, which changes how the chroma rows are
                    // copied after upsampling.
                    allValuesRead = true;
                }

                final int ty2 = (y + numRows - 1) / tileHeight;
                // Pixel width and height covered by the chroma blocks overlapping these rows;
                // block columns 5 to 9 at factor 2 span 10 pixels.
                final int segmentBufferWidth = (tx2 - tx1 + 1) * tileWidth;
                final int segmentBufferHeight = (ty2 - ty1 + 1) * tileHeight;
                final long samplesLimit2 = (long) (y + numRows - imageTop) * imageWidth;
                final long bytesToReadPerSegment = (long) numRows * bytesPerRow;
                final TiffStreamSegmentReader[] segmentReaders = new TiffStreamSegmentReader[samplesPerPixel];
                final ByteKey[] segments = (ByteKey[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(ByteKey.class), samplesPerPixel));

                for (int p = 0; p < samplesPerPixel; p++) {
                    long byteOffset;
                    long bytesToRead;
                    if (p == 1 || p == 2) {
                        // Chroma planes hold one byte per block, counted from the strip's first
                        // block row: with 50 blocks per row, block row 3, block column 5 and a
                        // strip starting at row 4 with factor 2, the offset is 150 + 5 - 100 = 55
                        // bytes into the strip.
                        byteOffset = stripOffsets[p][stripIdx] + (long) ty1 * tilesPerRow + tx1 - (long) tilesPerRow * stripTable.getOffset(stripIdx) / tileHeight;
                        bytesToRead = (long) segmentBufferWidth * segmentBufferHeight;
                    } else {
                        // Non-chroma planes use the same row-based offset as the plain path.
                        byteOffset = stripOffsets[p][stripIdx] + (long) (y - stripTable.getOffset(stripIdx)) * this.bytesPerRow + bytesToSkip;
                        bytesToRead = bytesToReadPerSegment;
                    }
                    segmentReaders[p] = new TiffStreamSegmentReader(
                            streamReader,
                            byteOffset,
                            bytesToRead);
                }

                while (true) {
                    if (im.isInterrupted()) {
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    }

                    for (int p = 0; p < samplesPerPixel; p++) {
                        segments[p] = segmentReaders[p].readSegment();
                    }

                    if (!ArrayHelper2.trueForAll(segments,
                            failed)) {
                        // one or more segments failed to be read
                        if (loadOptions == null || loadOptions.getDataRecoveryMode() == 0) {
                            int index = ArrayHelper2.findIndex(segments, new Predicate<ByteKey>() {
                                @Override
                                public boolean invoke(ByteKey b) {
                                    return b.flags != 0;
                                }
                            }
                            );
                            throw new TiffImageException(StringHelper.concat(new String[]{
                                    "Failed to decode the image strip ",
                                    OutHelper.intToString(stripIdx),
                                    ". Details: ",
                                    segments[index].label}));
                        }

                        // skip the rest of the damaged strip
                        decodedUpTo = stripTable.getOffset(stripIdx + 1);
                    } else {
                        final byte[][] buffers = new byte[samplesPerPixel][];
                        for (int p = 0; p < samplesPerPixel; p++) {
                            if (p == 1 || p == 2) {
                                // Upsampled with the block-area dimensions; the copy below indexes
                                // its rows with segmentBufferWidth as the stride.
                                byte[] buffer = (new ChromaUpsampler(directory.getOptions(), segmentBufferWidth, segmentBufferHeight)).upsample(segments[p].data);

                                // copy only required rows and columns
                                long sourceStride = allValuesRead ? bytesToReadPerSegment : bytesPerRow;
                                // When whole rows were read, all rows form one stride of
                                // bytesToReadPerSegment; otherwise each of the numRows rows is one
                                // stride of bytesPerRow.
                                int copyHeight = allValuesRead ? 1 : numRows;

                                // If that single stride matches the upsampled buffer's length
                                // exactly, the buffer is used directly and no copy is made.
                                boolean arrayReferenced = allValuesRead && buffer.length == sourceStride;
                                byte[] tmp = arrayReferenced ? buffer : new byte[(int) (sourceStride * copyHeight)];

                                if (!arrayReferenced) {
                                    for (int yy = 0; yy < copyHeight; yy++) {
                                        // Each copy starts at the row's offset inside the block
                                        // area plus the region's offset from the first block
                                        // column; e.g. y = 6, block row 3, factor 2, left 10,
                                        // block column 5 and width 10 give (6-6)*10 + 10 - 10 = 0.
                                        System.arraycopy(buffer, (int) ((y + yy - (long) ty1 * tileHeight) * segmentBufferWidth + imageLeft - (long) tx1 * tileWidth), tmp, (int) (yy * sourceStride), (int) sourceStride);
                                    }
                                }

                                buffers[p] = tmp;
                                continue;
                            }

                            // Non-chroma planes are used exactly as read.
                            buffers[p] = segments[p].data;
                        }

                        // interleave the samples of all planes into one buffer
                        final byte[] rawBuffer = (byte[]) AllocatorFactory.sharedAllocator(2).allocateArray(byte.class, bytesToReadPerSegment * samplesPerPixel);
                        // One byte per sample here, with no 16-bit case; sample p at byte position
                        // offset goes to offset*samplesPerPixel+p.
                        for (long offset = 0; offset < bytesToReadPerSegment; offset += 1) {
                            for (long p = 0; p < samplesPerPixel; p++) {
                                rawBuffer[(int) (offset * samplesPerPixel + p)] = buffers[(int) p][(int) offset];
                            }
                        }

                        aux[0] = samplesOffset;
                        // The processor advances aux[0] by the samples it consumed, bounded by
                        // samplesLimit.
                        predictorState.processBytes(rawBuffer, rawBuffer.length, samplesLimit, aux);

                        samplesOffset = aux[0];
                        System.arraycopy(rawBuffer, 0, data, dataOffset, rawBuffer.length);
                        dataOffset += rawBuffer.length;
                        // While these rows are not finished, the segment readers are asked for
                        // their next segments.
                        if (samplesOffset < samplesLimit2) {
                            continue;
                        }
                    }

                    // Reached after a complete batch or a skipped strip; moves y past the rows
                    // just handled.
                    y += numRows;
                    break;
                }
            }
        }

        return data;
    }
}
