/*
 * Produces raw pixel bytes for a rectangle of a planar image stored in strips, where each sample
 * plane has its own run of strips and its own StripReader2. The constructor splits the two long
 * tag arrays evenly among the planes. readRows loops over the requested pixels. On each pass it
 * decodes one block of every plane, interleaves the planes into one buffer, and hands that buffer
 * to a StripPixelProcessor, which reports progress through a shared one-element position array.
 * The decode state lives in fields (decodedRows, needsSeek, stripByteCount and the processor), so
 * it carries over from one call to the next. When photometric is 6 and compression is neither 7
 * nor 6, computeRowBytes takes over and upsamples planes 1 and 2 before interleaving.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffpixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.shaded.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.RawDataPixelLoader;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.ycbcr.ChromaUpsampler;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.tiffstrips.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripPixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.utilities.PixelLoaderResult;
import com.belvovio.editor.internal.c.a.i.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.memory.Allocator;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.tiff.decode.TiffDecoderBase;

/**
 * Reads raw data of planar, strip-organised TIFF images; one strip reader per colour plane.
 */
public class StripRawDataLoader extends RawDataPixelLoader {

    /**
     * Supplies the image geometry and performs every decodeBytes call; its source is switched to
     * the right plane reader before each decode.
     */
    private final TiffDecoderBase image;
    /**
     * Region used each time the processor is rebuilt, taken from the constructor rectangle rather
     * than from the rectangle passed to readRows.
     */
    private final Rectangle region = new Rectangle();
    /**
     * One reader per sample plane, indexed by plane number; reader 0 alone decides the row where a
     * restart begins.
     */
    private final StripReader2[] stripDecoders;
    private final int rowsPerStrip;
    private final int rowBytes;
    /**
     * Rows below this count are passed straight to the processor instead of being decoded; it
     * starts at 0 and is only set after a short decode in recovery mode.
     */
    private int decodedRows;
    /**
     * Per-plane byte budget from the last restart row to the end of the image; it stays 0 until
     * the first restart.
     */
    private int stripByteCount;
    /**
     * When set, the next decode pass rebuilds the processor and repositions every plane reader
     * before decoding.
     */
    private boolean needsSeek;
    /**
     * Chroma upsampler used only by computeRowBytes, rebuilt on each restart with the aligned row
     * count.
     */
    private ChromaUpsampler predictor;

    /**
     * Null until the first restart; it consumes interleaved bytes and advances the shared pixel
     * position.
     */
    private StripPixelProcessor decompressor;

    /**
     * Rejects a zero sample count before it is used as a divisor, and rejects tag arrays whose
     * length is not a multiple of the plane count. Example: 12 offsets and 3 planes give 4 strips
     * per plane.
     */
    public StripRawDataLoader(TiffDecoderBase decoder, TiffStreamReader reader, RawDataSettings settings, IPartialRawDataLoader loader, Rectangle rectangle) {
        super(reader, settings, loader, decoder);
        this.image = decoder;
        rectangle.CloneTo(this.region);
        this.rowsPerStrip = decoder.getRowsPerStrip();
        int bitsPerPixel = this.getRasterOptions().bitsPerPixel;
        // Bytes in one full-width row, rounded up to whole bytes: width 10 at 1 bit per pixel
        // gives (10 + 7) / 8 = 2, and width 101 at 24 bits gives 303.
        this.rowBytes = (this.image.getWidth() * bitsPerPixel + 7) / 8;
        // The mask reads the sample count as an unsigned 16-bit value.
        int planeCount = this.getRasterOptions().samplesPerPixel & '\uffff';
        TiffOptions options = decoder.getOptions();
        if (planeCount == 0) {
            throw new TiffImageException(StringHelper.format("Invalid samples per pixel value {0}", new Object[]{planeCount}));
        }
        long[] stripOffsets = options.getLongTag(273);
        int stripsPerPlane = stripOffsets.length / planeCount;
        if (stripOffsets.length % planeCount != 0) {
            throw new TiffImageException(StringHelper.format("Invalid strip offsets value {0} for samples count {1}", new Object[]{stripOffsets.length, options.getSamplesPerPixel()}));
        } else {
            long[] stripByteCounts = options.getLongTag(279);
            if (stripByteCounts.length % planeCount != 0) {
                throw new TiffImageException(StringHelper.format("Invalid strip bytes count {0} for samples count {1}", new Object[]{stripByteCounts.length, options.getSamplesPerPixel()}));
            } else {
                this.stripDecoders = new StripReader2[planeCount];

                for(int plane = 0; plane < planeCount; ++plane) {
                    long[] planeOffsets = new long[stripsPerPlane];
                    long[] planeByteCounts = new long[stripsPerPlane];
                    // Plane p owns the contiguous slice starting at p * stripsPerPlane; with 4
                    // strips per plane, plane 1 receives entries 4 to 7 of both tags.
                    System.arraycopy(options.getLongTag(273), plane * stripsPerPlane, planeOffsets, 0, stripsPerPlane);
                    System.arraycopy(options.getLongTag(279), plane * stripsPerPlane, planeByteCounts, 0, stripsPerPlane);
                    // Each reader gets the full image height and rowsPerStrip so it can map any
                    // row to a strip within its own slice.
                    this.stripDecoders[plane] = new StripReader2(reader, options, decoder.getHeight(), planeOffsets, planeByteCounts, this.rowsPerStrip);
                }

            }
        }
    }

    @Override
    protected byte[] readRows(Rectangle rectangle) {
        // This is the same test that sets isYCbCr in the other loaders; such images need chroma
        // upsampling and take the separate path.
        if (this.getRasterOptions().photometric == 6 && this.image.getCompression() != 7 && this.image.getCompression() != 6) {
            return this.computeRowBytes(rectangle.Clone());
        } else {
            byte[] result = this.allocateBuffer(rectangle.Clone());
            int outputOffset = 0;
            int pixelCount = rectangle.getWidth() * rectangle.getHeight();
            int planeCount = this.getRasterOptions().samplesPerPixel & '\uffff';
            int processed = 0;
            // The interleaved buffer holds rowsPerStrip full rows, and each plane buffer holds
            // that size divided by the plane count, so one interleaving pass fits inside the
            // interleaved buffer.
            long bufferSize = (long) this.rowBytes * (long) this.rowsPerStrip;
            Allocator allocator = AllocatorFactory.sharedAllocator(0);
            byte[] interleaved = (byte[])allocator.allocateArray(Byte.TYPE, bufferSize);
            byte[][] planes = new byte[planeCount][];

            for(int plane = 0; plane < planeCount; ++plane) {
                planes[plane] = (byte[])allocator.allocateArray(Byte.TYPE, bufferSize / (long)planeCount);
            }

            IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
            int[] position = new int[]{0};

            while(processed < pixelCount) {
                if (monitor.isInterrupted()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }

                // Image row of the next pending pixel: with width 200, top 50 and 450 pixels done,
                // the row is 450 / 200 + 50 = 52.
                int row = processed / rectangle.getWidth() + rectangle.getTop();
                // Rows already marked as decoded are handed straight to the processor's advance.
                // If that does not finish the rectangle, needsSeek forces the next pass to restart
                // decoding.
                if (row < this.decodedRows) {
                    if (this.decompressor != null) {
                        position[0] = processed;
                        this.decompressor.advance(pixelCount, position);
                        processed = position[0];
                        if (processed == pixelCount) {
                            continue;
                        }
                    }

                    this.needsSeek = true;
                } else {
                    boolean atEnd = false;
                    int available = 0;
                    if (this.decompressor != null) {
                        available = this.decompressor.getAvailable();
                        atEnd = this.decompressor.isAtEnd();
                    }

                    // Restart decoding at the strip holding the current row
                    boolean restarted = false;
                    // A restart happens when a seek was requested, or when the processor holds
                    // exactly stripByteCount bytes per plane and is not at its end. On the first
                    // pass both values are 0 and the processor is null, so this branch also
                    // creates the first processor.
                    if (this.needsSeek || available == this.stripByteCount * planeCount && !atEnd) {
                        restarted = true;
                        // The row returned by reader 0 anchors the new processor and
                        // stripByteCount; the other readers are moved to the row later, inside the
                        // plane loop.
                        int startRow = this.stripDecoders[0].seekToRow(row);
                        this.decompressor = this.image.createProcessor(this.targetSettings, this.getRasterOptions(), this.region.Clone());
                        // rowBytes covers every sample of a row, so dividing the aligned row count
                        // times rowBytes by planeCount leaves the share of a single plane.
                        this.stripByteCount = MathUtils.alignUp(this.image.getHeight() - startRow, this.rowsPerStrip) * this.rowBytes / planeCount;
                        this.decompressor.seekTo(startRow);
                        this.needsSeek = false;
                    }

                    // Advancing first lets the processor use bytes it already holds before any
                    // more are decoded.
                    position[0] = processed;
                    if (this.decompressor != null) {
                        this.decompressor.advance(pixelCount, position);
                    }

                    processed = position[0];
                    if (processed < pixelCount) {
                        int[] decodedCounts = new int[planeCount];
                        PixelLoaderResult[] results = new PixelLoaderResult[planeCount];
                        // Bytes to decode from each plane on this pass: the alignUp result of the
                        // bytes already held per plane plus one plane buffer, taken against
                        // stripByteCount, minus the bytes already held.
                        int[] requested = new int[] {MathUtils.alignUp(this.decompressor.getAvailable() / planeCount + planes[0].length, this.stripByteCount) - this.decompressor.getAvailable() / planeCount};

                        for(int plane = 0; plane < planeCount; ++plane) {
                            // After a restart, every plane reader is moved to the current row, so
                            // all planes resume from matching strips.
                            if (restarted) {
                                this.stripDecoders[plane].seekToRow(row);
                            }

                            // decodeBytes reads from whichever reader is set as the decoder's
                            // source, so the source must change before each plane is decoded.
                            this.image.setSource(this.stripDecoders[plane]);
                            results[plane] = this.image.decodeBytes(planes[plane], requested[0]);
                            // getIndex is taken as the number of bytes this plane produced and is
                            // compared with the requested amount below.
                            decodedCounts[plane] = results[plane].getIndex();
                        }

                        // True only when every plane produced exactly the requested number of
                        // bytes.
                        boolean allComplete = ArrayHelper2.allIntsMatch(decodedCounts, new ArrayHelper2.IntFilter() {
                            @Override
                            public boolean accepts(int count) {
                                return count == requested[0];
                            }
                        });
                        int[] usable = new int[]{requested[0]};
                        if (!allComplete) {
                            // After a short decode, the reducer lowers the running value only by
                            // counts that differ from requested, so interleaving stops at the end
                            // of a plane that fell short.
                            usable[0] = ArrayHelper2.reduceInts(decodedCounts, new ArrayHelper2.IntReducer() {
                                @Override
                                public int combine(int current, int count) {
                                    return count != requested[0] ? Math.min(current, count) : current;
                                }
                            });
                        }

                        // True only when every bitsPerSample entry, read as unsigned 16-bit,
                        // equals 16; an empty array leaves it true.
                        boolean sixteenBit = true;
                        int[] bitsPerSample = this.getRasterOptions().bitsPerSample;
                        for (int bits : bitsPerSample) {
                            if ((bits & 0xffff) != 16) {
                                sixteenBit = false;
                                break;
                            }
                        }

                        // Interleave the planes; 16-bit samples are moved as byte pairs
                        int target = 0;
                        if (sixteenBit) {
                            // Samples move as byte pairs: the output holds pair 0 of plane 0, then
                            // pair 0 of plane 1, and so on for each plane, before pair 1 of each
                            // plane follows.
                            for(int index = 0; index < usable[0]; index += 2) {
                                for(int plane = 0; plane < planeCount; ++plane) {
                                    interleaved[target++] = planes[plane][index];
                                    interleaved[target++] = planes[plane][index + 1];
                                }
                            }
                        } else {
                            for(int index = 0; index < usable[0]; ++index) {
                                for(int plane = 0; plane < planeCount; ++plane) {
                                    interleaved[target++] = planes[plane][index];
                                }
                            }
                        }

                        // planeCount times requested is both the amount given to the processor and
                        // the amount appended to result at outputOffset.
                        int copied = planeCount * requested[0];
                        position[0] = processed;
                        if (this.decompressor != null) {
                            this.decompressor.readInto(interleaved, copied, pixelCount, position);
                        }

                        processed = position[0];
                        MemoryBuffers.copyElementRange(new ByteArrayBuffer(interleaved), 0L, new ByteArrayBuffer(result), outputOffset, copied);
                        outputOffset += copied;
                        if (!allComplete) {
                            // The plane reported as corrupt is the first one whose count equals
                            // usable.
                            int failedPlane = ArrayHelper2.indexOfInt(decodedCounts, new ArrayHelper2.IntFilter() {
                                @Override
                                public boolean accepts(int count) {
                                    return count == usable[0];
                                }
                            });
                            // Without load options, or with recovery mode 0, a short plane ends
                            // the read. Otherwise the rows the failed reader did decode are
                            // recorded, and the next pass restarts.
                            if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0) {
                                throw new TiffImageException(StringHelper.format("The strip {0} in {1} colour plane has corrupted data and cannot be decoded. Error: {2}", new Object[]{this.stripDecoders[failedPlane].getStripNumber(), failedPlane, results[failedPlane].getName()}));
                            }

                            this.decodedRows = this.stripDecoders[failedPlane].getDecodedRowCount(row);
                            this.needsSeek = true;
                        }
                    }
                }
            }

            return result;
        }
    }

    // YCbCr path: the chroma planes are upsampled before interleaving
    private byte[] computeRowBytes(Rectangle rectangle) {
        int pixelCount = rectangle.getWidth() * rectangle.getHeight();
        int planeCount = this.getRasterOptions().samplesPerPixel & '\uffff';
        int processed = 0;
        long bufferSize = (long)this.rowBytes * (long)this.rowsPerStrip;
        Allocator allocator = AllocatorFactory.sharedAllocator(0);
        byte[] interleaved = (byte[])allocator.allocateArray(byte.class, bufferSize);
        byte[][] planes = new byte[planeCount][];

        for(int plane = 0; plane < planeCount; ++plane) {
            planes[plane] = (byte[])allocator.allocateArray(byte.class, bufferSize / (long)planeCount);
        }

        byte[] result = this.allocateBuffer(rectangle.Clone());
        int outputOffset = 0;
        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
        int[] position = new int[]{processed};

        while(processed < pixelCount) {
            if (monitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            // Example: with width 300, top 0 and 600 pixels done, the row is 2.
            int row = processed / rectangle.getWidth() + rectangle.getTop();
            if (row < this.decodedRows) {
                if (this.decompressor != null) {
                    position[0] = processed;
                    this.decompressor.advance(pixelCount, position);
                    processed = position[0];
                    if (processed == pixelCount) {
                        continue;
                    }
                }

                this.needsSeek = true;
            } else {
                boolean atEnd = false;
                int available = 0;
                if (this.decompressor != null) {
                    available = this.decompressor.getAvailable();
                    atEnd = this.decompressor.isAtEnd();
                }

                boolean restarted = false;
                // Same restart rule as readRows, including the first pass, when the processor is
                // null and both values are 0.
                if (this.needsSeek || available == this.stripByteCount * planeCount && !atEnd) {
                    restarted = true;
                    int startRow = this.stripDecoders[0].seekToRow(row);
                    this.decompressor = this.image.createProcessor(this.targetSettings, this.getRasterOptions(), this.region.Clone());
                    int alignedRows = MathUtils.alignUp(this.image.getHeight() - startRow, this.rowsPerStrip);
                    this.stripByteCount = alignedRows * this.rowBytes / planeCount;
                    this.decompressor.seekTo(startRow);
                    this.needsSeek = false;
                    // The upsampler is sized to the aligned rows still to decode, so its chroma
                    // size follows the current restart point.
                    this.predictor = new ChromaUpsampler(this.image.getOptions(), this.image.getWidth(), alignedRows);
                }

                position[0] = processed;
                if (this.decompressor != null) {
                    this.decompressor.advance(pixelCount, position);
                }

                processed = position[0];
                if (processed < pixelCount) {
                    int[] decodedCounts = new int[planeCount];
                    int[] requestedCounts = new int[planeCount];
                    PixelLoaderResult[] results = new PixelLoaderResult[planeCount];
                    // Target amount for planes other than 1 and 2; it uses the same alignUp
                    // formula as readRows.
                    int requested = MathUtils.alignUp(this.decompressor.getAvailable() / planeCount + planes[0].length, this.stripByteCount) - this.decompressor.getAvailable() / planeCount;

                    for(int plane = 0; plane < planeCount; ++plane) {
                        if (restarted) {
                            this.stripDecoders[plane].seekToRow(row);
                        }

                        this.image.setSource(this.stripDecoders[plane]);
                        // Planes 1 and 2 request the upsampler's chroma byte count instead of the
                        // full per-plane amount.
                        requestedCounts[plane] = plane != 1 && plane != 2 ? requested : this.predictor.getChromaRowBytes();
                        results[plane] = this.image.decodeBytes(planes[plane], requestedCounts[plane]);
                        decodedCounts[plane] = results[plane].getIndex();
                    }

                    boolean allComplete = true;
                    int failedPlane = 0;

                    // Each plane is checked against its own requested amount, so a chroma plane
                    // that returns its full chroma size counts as complete.
                    for(int plane = 0; plane < planeCount; ++plane) {
                        if (decodedCounts[plane] != requestedCounts[plane]) {
                            failedPlane = plane;
                            allComplete = false;
                            break;
                        }
                    }

                    // After a short decode, the number of pixels interleaved is the failed plane's
                    // raw byte count.
                    int usable = allComplete ? requested : decodedCounts[failedPlane];
                    byte[][] upsampled = new byte[planeCount][];

                    for(int plane = 0; plane < planeCount; ++plane) {
                        // Only planes 1 and 2 are expanded; the other planes are used as decoded.
                        upsampled[plane] = plane != 1 && plane != 2 ? planes[plane] : this.predictor.upsample(planes[plane]);
                    }

                    for(int index = 0; index < usable; ++index) {
                        for(int plane = 0; plane < planeCount; ++plane) {
                            // Pixel-major layout: with 3 planes, sample 1 of pixel 2 lands at
                            // index 2 * 3 + 1 = 7.
                            interleaved[index * planeCount + plane] = upsampled[plane][index];
                        }
                    }

                    int copied = planeCount * requested;
                    position[0] = processed;
                    this.decompressor.readInto(interleaved, copied, pixelCount, position);
                    processed = position[0];
                    MemoryBuffers.copyElementRange(new ByteArrayBuffer(interleaved), 0L, new ByteArrayBuffer(result), outputOffset, copied);
                    outputOffset += copied;
                    if (!allComplete) {
                        // Same failure rule as readRows: fatal unless a recovery mode is set,
                        // otherwise the decoded rows are recorded and a restart is requested.
                        if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0) {
                            throw new TiffImageException(StringHelper.format("The strip {0} in {1} colour plane has corrupted data and cannot be decoded. Error: {2}", new Object[]{this.stripDecoders[failedPlane].getStripNumber(), failedPlane, results[failedPlane].getName()}));
                        }

                        this.decodedRows = this.stripDecoders[failedPlane].getDecodedRowCount(row);
                        this.needsSeek = true;
                    }
                }
            }
        }

        return result;
    }

}
