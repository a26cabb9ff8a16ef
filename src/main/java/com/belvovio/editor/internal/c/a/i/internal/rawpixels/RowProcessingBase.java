/*
 * Writes ARGB pixel batches back into a planar PSD stream: the RowWriter encodes each plane's
 * samples into rowBuffer, and full buffers go to the subclass's writeChunk at that plane's stream
 * offset. initialize must run first to allocate the buffer. streamPos and bufferPos persist across
 * process calls, so successive batches append, and for a single plane a partly filled buffer is
 * kept until it fills or the image's last pixel arrives. dispose runs onClose at most once.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.MemoryManager;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;

/**
 * The RowProcessingBase process image rows.
 */
public abstract class RowProcessingBase extends PsdImageData implements IRowLoader {
    /**
     * Bytes one plane occupies in the stream; plane i starts i strides after streamPos.
     */
    private final long planeStride;
    private final RowWriter rowWriter;
    /**
     * All channels of modes 9, 3 and 4 are written as separate planes with no cap; other modes
     * encode one plane that flushRows copies to every channel.
     */
    private final int planeCount;
    private final boolean bitPacked;
    private byte[] rowBuffer;
    private int bufferSize;
    private int bufferPos;
    /**
     * Stream offset of the next unflushed data in plane 0, advanced by the per-plane byte count
     * after each process call.
     */
    private long streamPos;
    private boolean closed;

    /**
     * Constructor.
     *
     * @param streamContainer The stream container to hold images.
     * @param position        The image offset.
     * @param header          The image header.
     * @param rowWriter       The row writer.
     */
    RowProcessingBase(final StreamContainer streamContainer, final long position, final PsdHeader header,
                      final RowWriter rowWriter) {
        super(streamContainer, position, header);
        this.rowWriter = rowWriter;
        this.planeStride = (long) getRowBytes() * header.getHeight();
        this.streamPos = this.getDataOffset();
        this.bitPacked = header.getBitsPerChannel() == 1 && (header.getWidth() % 8) != 0;

        final short colorMode = header.getColorMode();
        if (colorMode == 9 || colorMode == 3
                || colorMode == 4) {
            this.planeCount = header.getChannels();
        } else {
            this.planeCount = 1;
        }
    }

    /**
     * Gets the current rectangle bounds.
     *
     * @return The {@code Rectangle} bounds.
     */
    public Rectangle getBounds() {
        return new Rectangle(0, 0, getHeader().getWidth(), getHeader().getHeight());
    }

    /**
     * Finalizes resources.
     */
    @Override
    public void dispose() {
        this.closeOnce();
        MemoryManager.keepAlive(this);
    }

    /**
     * Allocates the buffer.
     */
    @Override
    public final void initialize() {
        final int bufferLength = getRowBytes() * getHeader().getHeight();
        this.rowBuffer = (byte[]) AllocatorFactory.sharedAllocator(0).allocateRawArray(byte.class, bufferLength);
        this.bufferSize = this.rowBuffer.length;
        // Round down to whole samples for depths above 8 bits, e.g. 1001 bytes at 16 bits gives
        // 1000.
        if (getHeader().getBitsPerChannel() > 8) {
            final int bytesPerPixel = getHeader().getBitsPerChannel() / 8;
            // keep only whole multi-byte samples
            this.bufferSize = this.rowBuffer.length / bytesPerPixel * bytesPerPixel;
            if (this.bufferSize == 0) {
                throw new FrameworkException("No bytes allocated. Cannot continue execution.");
            }
        }

        onAllocated();
    }

    /**
     * Process the values.
     *
     * @param rectangle The rectangle bounds.
     * @param values    The values.
     * @param point1    The start point.
     * @param point2    The end point.
     */
    @Override
    public void process(final Rectangle rectangle, final int[] values, final Point point1, Point point2) {
        int remaining = 0;
        int rectangleWidth = rectangle.getWidth();
        int rectLeft = rectangle.getLeft();
        short bitsPerPixel = getHeader().getBitsPerChannel();
        int headerWidth = getHeader().getWidth();
        int valueLength = values.length;

        IInterruptMonitor interruptMonitor = InterruptMonitor.getThreadLocalInstance();

        for (int i = 0; i < planeCount; i++) {
            if (interruptMonitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            int y = 0;
            long position = this.streamPos + this.planeStride * i;
            while (y < valueLength) {
                if (interruptMonitor.isInterrupted()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }

                // Column of the current value, taking values to run row by row across the
                // rectangle's width.
                final int x = (y % rectangleWidth) + rectLeft;
                final int bufferOffset = x * bitsPerPixel % 8;
                // Pixels that still fit in the buffer; bit-packed rows are also cut at the row end
                // so padding bits are not written over.
                int processNum = ((bufferSize - bufferPos) * 8 - bufferOffset) / bitsPerPixel;
                if (bitPacked) {
                    processNum = MathUtils.min(processNum, headerWidth - x);
                }

                final int length = MathUtils.min(processNum, valueLength - y);

                this.rowWriter.writeRow(i, values, y, length, this.rowBuffer, bufferPos, bufferOffset);

                y += length;
                // Advance by whole bytes; a partly written byte stays at bufferPos and the next
                // write resumes at bufferOffset inside it.
                bufferPos += (bufferOffset + length * bitsPerPixel) / 8;

                // skip unaligned bits
                if (bitPacked && (x + length) == headerWidth) {
                    // At the end of a bit-packed row, move past the partly filled byte so the next
                    // row starts on a byte boundary.
                    bufferPos++;
                }

                // A full buffer is flushed at once and position moves on by its size.
                if (bufferPos == bufferSize) {
                    flushRows(i, position);
                    remaining += bufferPos;
                    position += bufferPos;
                    bufferPos = 0;
                }
            }

            // Flush what is left when planes are written separately or the end of the image is reached.
            if (bufferPos > 0 && (planeCount > 1 || (point2.getX() == headerWidth && point2.getY() == getHeader().getHeight()))) {
                // This flushes every plane's tail when planes are separate, but a single plane's
                // tail is flushed only at the image's last pixel.
                flushRows(i, position);
                remaining += bufferPos;
                bufferPos = 0;
            }
        }

        // remaining sums bytes flushed over all planes, so dividing by planeCount gives each
        // plane's advance, e.g. three planes of 600 bytes give 600; a buffered single-plane tail
        // is not counted, so its later flush starts at the old position.
        this.streamPos += remaining / planeCount;
    }

    /**
     * Called after the buffer has been allocated.
     */
    protected void onAllocated() {
    }

    /**
     * Saves the chunk data.
     *
     * @param plane     The plane number.
     * @param position  The stream position.
     * @param buffer    The row buffer with data.
     * @param bufferPos The buffer position.
     */
    protected abstract void writeChunk(int plane, long position, byte[] buffer, int bufferPos);

    protected void onClose() {
    }

    private void closeOnce() {
        if (!this.closed) {
            try {
                onClose();
            } finally {
                // closed is set even if onClose throws, so a second dispose never calls it again.
                this.closed = true;
            }
        }
    }

    private void flushRows(final int plane, final long position) {
        // A single encoded plane is written to every channel's plane; otherwise only the given
        // plane is written, with bufferPos as the byte count.
        if (this.planeCount == 1) {
            for (int i = 0; i < getHeader().getChannels(); i++) {
                writeChunk(i, position + this.planeStride * i, this.rowBuffer, this.bufferPos);
            }
        } else {
            writeChunk(plane, position, this.rowBuffer, this.bufferPos);
        }
    }
}
