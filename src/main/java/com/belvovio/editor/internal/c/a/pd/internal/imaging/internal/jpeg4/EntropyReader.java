package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;

/**
 * Entropy-coded data reader.
 */
public class EntropyReader {
    private static final int BUFFER_SIZE = 4096;

    private final Section2 source;
    private byte[] buffer;
    private byte[] currentBuffer;
    private byte reserved1;
    private byte reserved2;
    private int bufferRemaining;
    private int bufferPos;
    private int restartCounter;
    private int pendingMarker;
    private int skippedBits;
    private boolean atEnd;

    /**
     * Initializes a new instance of the {@link EntropyReader} class.
     *
     * @param source the source
     */
    public EntropyReader(Section2 source) {
        this.source = source;
        this.reserved1 = 0;
        this.reserved2 = 0;
        this.buffer = new byte[BUFFER_SIZE];
    }

    /**
     * Gets a value indicating whether this reader has reached the end at least once and no more data can be obtained.
     *
     * @return {@code true} if [at end]; otherwise, {@code false}.
     */
    public boolean isAtEnd() {
        return this.atEnd;
    }

    /**
     * Sets a value indicating whether this reader has reached the end at least once and no more data can be obtained.
     *
     * @param atEnd the value indicating whether this reader has reached the end at least once and no more data can be obtained.
     */
    public void setAtEnd(boolean atEnd) {
        this.atEnd = atEnd;
    }

    public int getPendingMarker() {
        return this.pendingMarker;
    }

    public void setPendingMarker(int pendingMarker) {
        this.pendingMarker = pendingMarker;
    }

    public void resetRestartCounter() {
        this.restartCounter = 0;
    }

    public void addSkippedBits(int skippedBits) {
        this.skippedBits += skippedBits;
    }

    public void skipBytes(int count) {
        if (count > 0) {
            while (count > this.bufferRemaining) {
                count -= this.bufferRemaining;
                if (!this.fillBuffer()) {
                    return;
                }
            }
        }

        this.bufferPos += count;
        this.bufferRemaining -= count;
    }

    /**
     * Gets a value indicating whether this instance has data to process.
     *
     * @return {@code true} if this instance has data; otherwise, {@code false}.
     */
    public boolean hasData() {
        return this.bufferRemaining != 0 || this.fillBuffer();
    }

    /**
     * Reads the next block of data from the source.
     *
     * @return {@code true} if data was added to the buffer; otherwise, {@code false}.
     */
    public boolean fillBuffer() {
        int count = this.source.readBlock(this.buffer, 0, BUFFER_SIZE);
        if (count <= 0) {
            this.bufferRemaining = 0;
            return false;
        }

        this.attachBuffer(this.buffer, count);
        return true;
    }

    private void attachBuffer(byte[] buffer, int size) {
        this.currentBuffer = buffer;
        this.bufferRemaining = size;
        this.bufferPos = 0;
    }

    /**
     * Reads an unsigned big-endian {@code short} value from the buffer.
     *
     * @param value receives the value
     * @return {@code true} if both bytes were read; otherwise, {@code false}.
     */
    public boolean readUint16(int[] value) {
        if (!this.hasData()) {
            value[0] = 0;
            return false;
        }

        this.bufferRemaining--;
        value[0] = (this.currentBuffer[this.bufferPos] & 0xff) << 8;
        this.bufferPos++;

        if (!this.hasData()) {
            return false;
        }

        this.bufferRemaining--;
        value[0] += this.currentBuffer[this.bufferPos] & 0xff;
        this.bufferPos++;

        return true;
    }

    /**
     * Reads a single byte.
     *
     * @param value receives the value
     * @return {@code true} if a byte was read; otherwise, {@code false}.
     */
    public boolean readUint8(int[] value) {
        if (!this.hasData()) {
            value[0] = 0;
            return false;
        }

        this.bufferRemaining--;
        value[0] = this.currentBuffer[this.bufferPos] & 0xff;
        this.bufferPos++;

        return true;
    }

    /**
     * Reads an array of bytes into the buffer.
     *
     * @param buffer the buffer
     * @param size   the size
     * @return the number of bytes written.
     */
    public int readBytes(byte[] buffer, int size) {
        int count = size;
        if (count > this.bufferRemaining) {
            count = this.bufferRemaining;
        }

        System.arraycopy(this.currentBuffer, this.bufferPos, buffer, 0, count);
        this.bufferPos += count;
        this.bufferRemaining -= count;

        return count;
    }

    /**
     * Finds and reads the next marker in the source.
     */
    public byte readMarker() {
        if (this.pendingMarker != 0) {
            byte value = (byte) this.pendingMarker;
            this.pendingMarker = 0;
            return value;
        }

        if (!this.hasData()) {
            return (byte) 0xd9;
        }

        int value;
        int[] output = new int[1];
        boolean success;

        do {
            // Read and find 0xff byte
            success = this.readUint8(output);
            value = output[0];
            if (!success) {
                return 0x01;
            }

            while (value != 0xff) {
                success = this.readUint8(output);
                value = output[0];
                if (!success) {
                    return 0x01;
                }
            }

            // Keep reading if there are successive 0xff bytes
            do {
                success = this.readUint8(output);
                value = output[0];
                if (!success) {
                    return 0x01;
                }
            }
            while (value == 0xff);

            // 0x00 is not a valid marker id, try again
        }
        while (value == 0);

        if (EnumBase.isDefined(JpegMarker.class, (byte) value)) {
            return (byte) value;
        }

        // Invalid marker
        return 0x01;
    }

    /**
     * Resets this instance and prepares for reading entropy-coded data.
     */
    public void reset() {
        this.source.rewind();
        this.bufferRemaining = 0;
        this.bufferPos = 0;
        this.attachBuffer(null, 0);
    }

    /**
     * Reads the restart marker.
     */
    public boolean readRestartMarker() {
        // Read Restart Marker
        if (this.pendingMarker == 0) {
            // Seek to Next Marker, but keep it unread in the stream.
            if (!this.findMarker()) {
                return false;
            }
        }

        if (this.pendingMarker == (int) (0xd0 + this.restartCounter)) {
            // Restart Marker expected.
            this.pendingMarker = 0;
        } else if (!this.handleMarker(this.restartCounter)) {
            return false;
        }

        // Increment the expected Restart counter.
        this.restartCounter = this.restartCounter + 1 & 0x7;
        return true;
    }

    /**
     * Finds the next marker in the source and keeps it unread.
     *
     * <code>pendingMarker</code> will be set to the marker number that was found.
     */
    private boolean findMarker() {
        int value;
        int[] output = new int[1];
        boolean success;

        while (true) {
            ////////////////////////////
            // Find Marker indicator FF
            success = this.readUint8(output);
            value = output[0];
            if (!success) {
                return false;
            }

            while (value != 0xff) {
                this.skippedBits++;
                success = this.readUint8(output);
                value = output[0];
                if (!success) {
                    return false;
                }
            }

            // Keep reading if there are successive 0xff bytes.
            do {
                success = this.readUint8(output);
                value = output[0];
                if (!success) {
                    return false;
                }
            }
            while (value == 0xff);

            if (value != 0) {
                if (this.skippedBits != 0) {
                    // Data was lost before this marker; reset the count and allow decode to continue.
                    this.skippedBits = 0;
                }

                this.pendingMarker = value;
                return true;
            }

            // 0xff 0x00 represents 0xff given we are in scan data, so continue looking.
            this.skippedBits += 2;
        }
    }

    /**
     * Processes a marker encountered when searching for the next scan line.
     *
     * @param restartCounter the restart counter
     */
    private boolean handleMarker(int restartCounter) {
        int state = this.pendingMarker;

        while (true) {
            int step;
            if (state < 0xc0) {
                step = 2;
            } else if (state >= 0xd0 && state <= 0xd7) {
                int expectedRst2 = 0xd0 + (restartCounter + 1 & 7);
                int expectedRst3 = 0xd0 + (restartCounter + 2 & 7);

                if (state != expectedRst2 && state != expectedRst3) {
                    int expectedRstA = 0xd0 + (restartCounter - 1 & 7);
                    int expectedRstB = 0xd0 + (restartCounter - 2 & 7);

                    step = state != expectedRstA && state != expectedRstB ? 1 : 2;
                } else {
                    step = 3;
                }
            } else {
                step = 3;
            }

            switch (step) {
                case 1:
                    // Discard the marker
                    this.pendingMarker = 0;
                    return true;
                case 2:
                    // Search for the next marker
                    if (!this.findMarker()) {
                        return false;
                    }
                    state = this.pendingMarker;
                    continue;
                case 3:
                    // Leave the marker pending for the caller
                    return true;
                default:
                    continue;
            }
        }
    }
}
