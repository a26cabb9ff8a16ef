/*
 * Turns incoming pixel values into planar, bit-packed bytes and hands them to writeRow, one
 * channel plane after another. initialize must run before process, because it allocates the
 * one-plane buffer that process fills through the PixelWriter. process flushes that buffer
 * whenever it is full and at plane or image ends. position4 records where buffer[0] belongs in
 * plane 0, and each further plane lies planeStride bytes on, so every flush becomes plane-offset
 * writes. Subclasses supply writeRow and may hook buffer allocation and disposal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

/*
  Packs pixel values into a buffer by bits per channel and writes it per channel plane
 */
public abstract class PixelDataReader extends PsdStreamRaster implements SpanDecorator {

    private final int planeCount;
    /**
     * Bytes in one full channel plane; plane i starts i times this past plane 0.
     */
    private final long planeStride;
    private final PixelWriter source;
    /**
     * True for 1-bit data whose width is not a multiple of 8, where each row ends inside a byte
     * whose padding bits must be skipped before the next row.
     */
    private final boolean packedSubByte;
    private byte[] buffer;
    private int bufferLength;
    private int bufferPos;
    /**
     * Stream position in plane 0 that buffer[0] maps to; process advances it after each call by
     * the bytes flushed per plane.
     */
    private long position4;
    private boolean disposed;

    PixelDataReader(StreamContainer2 streamContainer, long dataOffset, PsdHeader header, PixelWriter source) {
        super(streamContainer, dataOffset, header);

        this.source = source;
        this.planeStride = (long) getBytesPerRow() * header.getHeight();
        this.position4 = getDataOffset();
        this.packedSubByte = header.getBitsPerChannel() == 1 && header.getWidth() % 8 != 0;

        short mode = header.getColorMode();
        // Color modes 3, 4 and 9 give each channel its own plane; any other mode packs a single
        // plane that flushBuffer copies into every channel's plane.
        if (mode != 9 && mode != 3 && mode != 4) {
            planeCount = 1;
        } else {
            planeCount = header.getChannels();
        }
    }

    public Rectangle2 getBounds() {
        return new Rectangle2(0, 0, this.getPsdHeader().getWidth(), this.getPsdHeader().getHeight());
    }

    @Override
    public void dispose() {
        this.releaseOnce();
        GarbageCollector.touch(this);
    }

    @Override
    public final void initialize() {
        final int bufferSize = this.getBytesPerRow() * this.getPsdHeader().getHeight();

        this.buffer = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, bufferSize);
        this.bufferLength = buffer.length;
        // For samples wider than a byte, the usable length is rounded down to whole samples so a
        // flush never splits one, e.g. a 101-byte buffer at 16 bits gives 100.
        if (this.getPsdHeader().getBitsPerChannel() > 8) {
            final int sampleByteCount = this.getPsdHeader().getBitsPerChannel() / 8;
            this.bufferLength = (buffer.length / sampleByteCount) * sampleByteCount;
            if (bufferLength == 0) {
                throw new ArgumentFormatException("Too small bytes allocated. Cannot continue execution.");
            }
        }

        this.onBufferFilled();
    }

    @Override
    public void process(Rectangle2 srcRectangle, int[] values, Point2 srcPosition, Point2 endPosition) {
        int span = srcRectangle.getWidth();
        int srcColumn = srcRectangle.getLeft();
        int channelBits = this.getPsdHeader().getBitsPerChannel();
        int scanPosition = this.getPsdHeader().getWidth();
        int length = values.length;

        long writePosition = this.position4;
        int totalWritten = 0;
        int channelsWritten = planeCount;

        final CancelFlag cf = ThreadCancelFlag.getCurrent();

        for (int i = 0; i < channelsWritten; i++) {
            if (cf.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            int written = 0;
            long bufferedPosition = writePosition + this.planeStride * i;
            while (written < length) {
                if (cf.isCancelled()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }

                // Column of the next value, assuming values run row by row across span columns
                // starting at srcColumn.
                int absoluteColumn = written % span + srcColumn;
                // Bit offset of that column inside its byte; always 0 at 8 bits or more, e.g.
                // column 5 at 1 bit gives 5.
                int startBit = absoluteColumn * channelBits % 8;
                int bitsLeft = 8 * (this.bufferLength - this.bufferPos) - startBit;

                // Samples that fit in the free buffer space; packed rows are also held to the row
                // end so the partial last byte is handled below.
                int pixelCount = bitsLeft / channelBits;
                if (this.packedSubByte) {
                    int countToRowEnd = scanPosition - absoluteColumn; // symbols left in row
                    pixelCount = ExtendedMath.min(pixelCount, countToRowEnd); // pixels left in row
                }

                pixelCount = ExtendedMath.min(pixelCount, length - written);
                source.write(i, values, written, pixelCount, this.buffer, this.bufferPos, startBit);
                written += pixelCount;

                // Only whole bytes are counted, so a partly filled byte stays at bufferPos for the
                // next write; e.g. width 10 at 1 bit adds 10/8 = 1, then the row-end step adds one
                // more to skip the padding bits.
                this.bufferPos += (startBit + pixelCount * channelBits) / 8; // position, terminated by partial byte filled
                if (this.packedSubByte) {
                    if (absoluteColumn + pixelCount == scanPosition) {
                        this.bufferPos++;
                    }
                }

                if (this.bufferPos == this.bufferLength) {
                    this.flushBuffer(i, bufferedPosition);
                    bufferedPosition += this.bufferPos;
                    totalWritten += this.bufferPos;
                    this.bufferPos = 0;
                }
            }

            // With several planes the leftover bytes are flushed after each plane; with one plane
            // only when endPosition is the bottom-right corner, otherwise they stay buffered for
            // the next call.
            if (this.bufferPos > 0 && (planeCount > 1 || (endPosition.getX() == scanPosition && endPosition.getY() == this.getPsdHeader().getHeight()))) {
                this.flushBuffer(i, bufferedPosition);
                totalWritten += this.bufferPos;
                this.bufferPos = 0;
            }
        }

        // Each plane receives the same values, so dividing by the plane count gives the advance
        // within one plane.
        this.position4 += totalWritten / channelsWritten;
    }

    protected abstract void writeRow(int channel, long position, byte[] buffer, int length);

    /**
     * Triggered when buffer is allocated
     */
    protected void onBufferFilled() {
    }

    /**
     * Triggered when the object is disposed
     */
    protected void onDispose() {
    }

    /**
     * disposed is set in finally, so onDispose runs at most once even if it throws.
     */
    private void releaseOnce() {
        if (!this.disposed) {
            try {
                this.onDispose();
            } finally {
                this.disposed = true;
            }
        }
    }

    private void flushBuffer(int channel, long bufferedPosition) {
        // bufferedPosition is a plane-0 position here, so each channel's copy lands planeStride
        // times its index further on; otherwise only the current channel's plane is written.
        if (planeCount == 1) { // write the same buffer to every channel plane
            for (int i = 0; i < this.getPsdHeader().getChannels(); i++) {
                long position = bufferedPosition + this.planeStride * i;
                this.writeRow(i, position, this.buffer, this.bufferPos);
            }
        } else {
            this.writeRow(channel, bufferedPosition, this.buffer, this.bufferPos);
        }
    }
}
