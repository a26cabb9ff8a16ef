/*
 * Collects each channel's pixel rows into its own RLE encoder and, once every expected byte has
 * arrived, writes all encoded output to the container starting at the data offset. onAllocated
 * must run before writeChunk, since it builds one encoder per channel, each backed by two sinks
 * from allocateBuffers: in-memory arrays when they can be allocated, temporary streams otherwise.
 * The flush runs in two passes, first every channel's secondary sink and then every primary sink.
 * The position reached after the flush becomes the end offset, and onClose disposes both sinks of
 * each channel.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IBufferProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.zlib.stream.RleEncoder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Writes RLE compressed image data.
 */
public final class PsdRleDataWriter extends RowProcessingBase {

    private RleEncoder[] buffers;
    /**
     * Counts down from row bytes × height × channels, for example 10 × 4 × 3 = 120; the flush
     * happens only on the write that brings it to exactly zero.
     */
    private int remainingBytes;
    /**
     * Stays 0 until the flush in writeChunk has run.
     */
    private long endPosition;

    /**
     * Initializes a new instance of the {@link PsdRleDataWriter} class.
     *
     * @param container the container
     * @param dataOffset the start position
     * @param header the image header
     * @param rowWriter the row writer
     */
    public PsdRleDataWriter(StreamContainer container, long dataOffset, PsdHeader header, RowWriter rowWriter) {
        super(container, dataOffset, header, rowWriter);
        this.remainingBytes = this.getRowBytes() * header.getHeight() * header.getChannels();
    }

    /**
     * Returns the exact position (in the source stream) of the data.
     *
     * @return the position
     */
    @Override
    public long getEndOffset() {
        return this.endPosition;
    }

    /**
     * Creates the buffered processors depending on memory available in the buffer.
     *
     * @param primaryCapacity primary data buffer capacity
     * @param secondaryCapacity secondary data buffer capacity
     * @param primary primary data buffer
     * @param secondary secondary data buffer
     */
    public static void allocateBuffers(int primaryCapacity, int secondaryCapacity, BufferSink[] primary,
            BufferSink[] secondary) {
        // Both slots are cleared first so that, if allocation fails partway, the finally block can
        // tell which sinks were actually created.
        secondary[0] = null;
        primary[0] = null;
        boolean dispose = true;

        try {
            // allocate first buffer
            try {
                // An OutOfMemoryError from the array allocation is swallowed and leaves the slot
                // null, which selects the temporary-stream fallback below.
                primary[0] = new MemoryBuffer(new byte[primaryCapacity]);
            } catch (OutOfMemoryError oe) {
            }
            if (primary[0] == null) {
                try {
                    // gets a new temporary stream instead
                    primary[0] = new TempStreamBuffer(StreamCache.allocate((long) primaryCapacity));
                } catch (OutOfMemoryError e) {
                    // Allocation aborts only when both the array and the temporary stream fail;
                    // the finally block then disposes any sink already created.
                    throw new PsdImageException("Fatal error. Cannot allocate data buffer to continue execution", e);
                }
            }

            try {
                secondary[0] = new MemoryBuffer(new byte[secondaryCapacity]);
            } catch (OutOfMemoryError oe) {
            }
            if (secondary[0] == null) {
                // gets a new temporary stream instead
                try {
                    secondary[0] = new TempStreamBuffer(StreamCache.allocate((long) secondaryCapacity));
                } catch (OutOfMemoryError e) {
                    throw new PsdImageException("Fatal error. Cannot allocate data buffer to continue execution", e);
                }
            }

            // This point is reached only when both sinks exist, and clearing the flag hands
            // ownership of both to the caller.
            dispose = false;
        } finally {
            if (dispose) {
                if (primary[0] != null) {
                    primary[0].dispose();
                }
                if (secondary[0] != null) {
                    secondary[0].dispose();
                }
            }
        }
    }

    /**
     * Called when [allocated].
     */
    @Override
    protected void onAllocated() {
        PsdHeader header = this.getHeader();
        int rowCount = header.getHeight();
        // get the maximum size of RLE output
        int resultLen = RleEncoder.calculateBufferSize(this.getRowBytes(), rowCount);
        // Two bytes per row, doubled to four when the header version is 2; for example, 100 rows
        // give 200 bytes, or 400 bytes for version 2.
        int primaryCapacity = rowCount * 2;

        if (this.getHeader().getVersion() == 2) {
            primaryCapacity *= 2;
        }

        short channels = header.getChannels();
        this.buffers = new RleEncoder[channels];

        // Every channel gets its own pair of sinks, so buffer memory grows with the channel count.
        for (int channel = 0; channel < channels; channel++) {
            BufferSink[] primary = {null};
            BufferSink[] secondary = {null};

            allocateBuffers(primaryCapacity, resultLen, primary, secondary);
            BufferSink primaryBuffer = primary[0];
            BufferSink secondaryBuffer = secondary[0];

            this.buffers[channel] = new RleEncoder(
                    resultLen, this.getRowBytes(), this.getHeader().getHeight(), this.getHeader().getHeight(),
                    secondaryBuffer, primaryBuffer,
                    this.getHeader().getVersion() == 2);
        }
    }

    /**
     * Writes the specified rows.
     *
     * @param plane channel no
     * @param position the position in the source stream
     * @param buffer the pixel data byte buffer
     * @param count the number of the bytes in the buffer
     */
    @Override
    protected void writeChunk(int plane, long position, byte[] buffer, int count) {
        StreamContainer container = this.getContainer();

        // Chunks for all planes share the container and the countdown, so each append, the
        // decrement and the final flush all happen under the container's lock.
        synchronized (container.getSyncRoot()) {
            this.buffers[plane].write(buffer, 0, count);
            this.remainingBytes -= count;

            // All secondary sinks are written in channel order before any primary sink, so the
            // output order is fixed by these two loops.
            if (this.remainingBytes == 0) {
                // Write the buffers into the file
                container.seek(this.getDataOffset(), 0);

                short channels = this.getHeader().getChannels();

                for (int i = 0; i < channels; i++) {
                    ((BufferSink) this.buffers[i].getSecondaryBuffer()).writeTo(container);
                }

                for (int i = 0; i < channels; i++) {
                    ((BufferSink) this.buffers[i].getPrimaryBuffer()).writeTo(container);
                }

                // This is the value getEndOffset reports afterwards.
                this.endPosition = container.getPosition();
            }
        }
    }

    /**
     * Called to release resources.
     */
    @Override
    protected void onClose() {
        // Each dispose is wrapped on its own, so a failure on one sink is only traced and the
        // remaining sinks are still released before the base class closes.
        for (int i = 0; i < this.getHeader().getChannels(); i++) {
            try {
                ((IDisposable) this.buffers[i].getPrimaryBuffer()).dispose();
            } catch (RuntimeException ex) {
                Trace.writeTraceLine(StringHelper.concat(new String[]{"Exception on ImageRleDataWriter.ReleaseManagedResources: ",
                        ex.toString()}));
            }

            try {
                ((IDisposable) this.buffers[i].getSecondaryBuffer()).dispose();
            } catch (RuntimeException ex) {
                Trace.writeTraceLine(StringHelper.concat(new String[]{"Exception on ImageRleDataWriter.ReleaseManagedResources: ",
                        ex.toString()}));
            }
        }

        super.onClose();
    }

    /**
     * A sink backed by a temporary stream that keeps its own count of bytes written, so that
     * writeTo copies exactly that many bytes.
     */
    private static class TempStreamBuffer extends BufferSink {

        private final StreamContainer stream;
        private long length;

        TempStreamBuffer(StreamContainer stream) {
            this.stream = stream;
        }

        @Override
        public void processBuffer(byte[] data, int length) {
            this.stream.write(data, 0, length);
            this.length += length;
        }

        @Override
        public void writeTo(StreamContainer container) {
            // Writes leave the stream positioned at its end, so it is rewound before copying from
            // the beginning.
            this.stream.seekBegin();
            this.stream.writeTo(container, this.length);
        }

        @Override
        protected void releaseManagedResources() {
            this.stream.dispose();
            super.releaseManagedResources();
        }
    }

    /**
     * A sink over a fixed array that is filled from the front; arraycopy throws if appended data
     * would run past the array, so the capacity chosen in allocateBuffers bounds what it can hold.
     */
    private static class MemoryBuffer extends BufferSink {

        private final byte[] data;
        private int count;

        MemoryBuffer(byte[] data) {
            this.data = data;
        }

        @Override
        public void processBuffer(byte[] data, int count) {
            System.arraycopy(data, 0, this.data, this.count, count);
            this.count += count;
        }

        @Override
        public void writeTo(StreamContainer container) {
            // Only the filled part of the array is copied to the container.
            container.write(this.data, 0, this.count);
        }
    }

    /**
     * The Buffer sink
     */
    public abstract static class BufferSink extends DisposableObject implements IBufferProcessor {

        /**
         * Writes to.
         *
         * @param container the container
         */
        public abstract void writeTo(StreamContainer container);

        @Override
        public abstract void processBuffer(byte[] data, int length);
    }
}
