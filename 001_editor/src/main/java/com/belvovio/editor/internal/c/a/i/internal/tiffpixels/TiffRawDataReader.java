/*
 * Reads a rectangle of a strip-based TIFF frame as raw bytes in the target raw-data format instead
 * of ARGB pixels. readRows follows the same strip walk as the pixel reader: it seeks the strip
 * holding the current row, reads it into a reusable buffer and passes the bytes through a
 * per-strip processor. The bytes are then copied into the output array, starting at the target's
 * byte offset inside its first strip. The processor, strip buffer and recovery row persist across
 * calls, and each loop pass checks the thread's interrupt monitor.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffpixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.RawDataPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.chroma.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.i.internal.chroma.TileDecoder;
import com.belvovio.editor.internal.c.a.i.internal.strips.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripPixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.tiff.decode.TiffDecoderBase;

/**
 * Can load only part of the TIFF frame. All data is decompressed, but it is not necessary to load it into memory completely.
 */
public class TiffRawDataReader extends RawDataPixelLoader {
    private final TiffDecoderBase frame;
    private final StripReader2 stripReader;
    /**
     * Rows per strip taken from the frame; it drives the strip reader, the buffer size and the
     * in-strip offset.
     */
    private final int sampleCount;
    private final Rectangle bounds = new Rectangle();

    private final int bytesPerRow;

    private TileDecoder bitReader;
    private byte[] stripBuffer;

    private boolean needsReseek;
    /**
     * Processor for the current strip; it is kept between readRows calls and first consumes the
     * new call's pixel count.
     */
    private StripPixelProcessor decoder;
    /**
     * Uncompressed byte size of the current strip; reaching it with decoder.getRowCount() triggers
     * a seek to the next strip.
     */
    private int stripOffset;
    /**
     * Set in recovery mode to the first row after a corrupted strip; rows before it are not read
     * from the stream.
     */
    private int decodedRows;

    public TiffRawDataReader(TiffDecoderBase frame, TiffStreamReader reader, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader, Rectangle targetBounds) {
        super(reader, rawDataSettings, rawDataLoader, frame);
        this.frame = frame;
        targetBounds.CloneTo(this.bounds);
        sampleCount = frame.getRowsPerStrip();
        int bpp = this.getRasterOptions().bitsPerPixel;
        // Packed row length rounded up to whole bytes, e.g. width 10 at 12 bits per pixel gives
        // (120 + 7) / 8 = 15 bytes.
        this.bytesPerRow = (this.frame.getWidth() * bpp + 7) / 8;
        this.stripReader = new StripReader2(reader, frame.getOptions(), frame.getHeight(), sampleCount);
    }

    @Override
    protected byte[] readRows(Rectangle targetBounds) {
        // Chroma upsampling is needed when the photometric value is 6 and the compression is
        // neither 6 nor 7.
        final boolean needUpsampleChroma = getRasterOptions().photometric == 6 && frame.getCompression() != 7 && frame.getCompression() != 6;

        byte[] outputRows = allocateBuffer(targetBounds);

        int targetIndex = 0;
        final int pixelCount = targetBounds.getWidth() * targetBounds.getHeight();
        int pixelIndex = 0;

        if (decoder != null) {
            int[] pixelIndexWrapper = {pixelIndex};
            decoder.readRaw(pixelCount, pixelIndexWrapper);
            pixelIndex = pixelIndexWrapper[0];
        }

        // The strip buffer is allocated once, sized by the upsampler or one full strip, and
        // clamped by the owner, which records this reader for release.
        if (stripBuffer == null) {
            final long bufferSize;

            if (needUpsampleChroma) {
                bitReader = ChromaUpsampler.create(frame.getOptions(), frame.getWidth(), sampleCount, getOwner());
                bufferSize = bitReader.getBufferSize();
            } else {
                bufferSize = (long) bytesPerRow * (long) sampleCount;
            }

            long allocatedSize = getOwner().clampCapacity(byte.class, bufferSize, this);

            stripBuffer = (byte[]) AllocatorFactory.sharedAllocator(0).allocateArray(byte.class, allocatedSize);
        }

        // Byte offset of the target's first pixel within its strip.
        int offset = targetBounds.getTop() % sampleCount * bytesPerRow + targetBounds.getLeft() * sourceSettings.getPixelDataFormat().getBitsPerPixel() / 8;

        final IInterruptMonitor interruptMonitor = InterruptMonitor.getThreadLocalInstance();

        while (pixelIndex < pixelCount) {
            // Checked on every pass so a long region read can be cancelled between strips.
            if (interruptMonitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            if (decoder != null) {
                int[] pixelIndexWrapper = {pixelIndex};
                decoder.readRaw(pixelCount, pixelIndexWrapper);
                pixelIndex = pixelIndexWrapper[0];
            }
            final int currentRow = pixelIndex / targetBounds.getWidth() + targetBounds.getTop();
            // Rows before decodedRows are not read here; the loop only marks a reseek and goes
            // round again without writing bytes for them.
            if (currentRow < decodedRows) {
                needsReseek = true;
                continue;
            }

            if (pixelIndex < pixelCount) {
                // A new processor is created for a first read, when the strip is used up, or after
                // a skip, so decoding restarts at a strip boundary.
                if (decoder == null || decoder.getRowCount() == stripOffset || needsReseek) {
                    int stripStart = stripReader.seekToRow(currentRow);
                    frame.seekStrip(stripReader);

                    // The last strip may be shorter, e.g. height 100 with 16 rows per strip leaves
                    // 4 rows at row 96.
                    int availableRows = MathUtils.min(frame.getHeight() - stripStart, sampleCount);

                    stripOffset = availableRows * bytesPerRow;
                    decoder = frame.createRawDataProcessor(targetSettings, getRasterOptions(), bounds);
                    decoder.skip(stripStart);

                    if (needUpsampleChroma) {
                        bitReader = ChromaUpsampler.create(frame.getOptions(), frame.getWidth(), availableRows, getOwner());
                    }

                    needsReseek = false;
                }

                // The size passed to readStrip is the upsampler buffer size, or the bytes still
                // left in the strip capped at stripBuffer.length.
                int bufferOffset = needUpsampleChroma ? (int) bitReader.getBufferSize() : MathUtils.min(stripOffset - decoder.getRowCount(), stripBuffer.length);
                CacheKey status = frame.readStrip(stripBuffer, bufferOffset);
                int[] pixelIndexWrapper = {pixelIndex};
                long length;
                int targetOffset = targetIndex, sourceOffset = offset;

                if (needUpsampleChroma) {
                    if (status.getFlag()) {
                        final ByteSource byteSource = this.bitReader.upsample(stripBuffer);
                        this.decoder.readSamples(byteSource, byteSource.getLongLength(), pixelCount, pixelIndexWrapper);
                        pixelIndex = pixelIndexWrapper[0];

                        // The copy is capped by the space left in outputRows, so a strip larger
                        // than the remaining target is truncated.
                        length = Math.min(byteSource.getLongLength(), outputRows.length - targetIndex);

                        ByteBuffer2.copy(byteSource, sourceOffset, outputRows, targetOffset, length);
                        targetIndex += (int) length;
                        offset = 0;
                    }
                } else {
                    int bytesInStrip = status.getIndex();
                    if (bytesInStrip > 0) {
                        this.decoder.readBytesInto(stripBuffer, bytesInStrip, pixelCount, pixelIndexWrapper);
                        pixelIndex = pixelIndexWrapper[0];

                        length = bytesInStrip;
                        // The same cap applies to the plain path, e.g. 4800 strip bytes with 1000
                        // bytes left copies only 1000.
                        if (length > outputRows.length - targetIndex) {
                            length = outputRows.length - targetIndex;
                        }

                        System.arraycopy(stripBuffer, sourceOffset, outputRows, targetOffset, (int) length);
                        targetIndex += (int) length;
                        offset = 0;
                    }
                }

                if (!status.getFlag()) {
                    // In recovery mode the next read skips to the following strip; otherwise the
                    // strip index and error text are thrown.
                    if (this.loadOptions != null && this.loadOptions.getDataRecoveryMode() != 0) {
                        this.decodedRows = this.stripReader.getNextStripRow(currentRow);
                    } else {
                        throw new TiffImageException(StringHelper.concat(new String[]{"The strip ", GroupCodes.format(this.stripReader.getStripIndex()), " has Corrupted data and cannot be decoded. Error: ", status.getName()}));
                    }
                }
            }
        }

        return outputRows;
    }

    @Override
    protected void releaseManagedResources() {
        // Frees the strip buffer memory that clampCapacity recorded with the owner.
        getOwner().releaseMemory(this);
        super.releaseManagedResources();
    }
}
