package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rle;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Decodes PackBits data (the RLE of PSD channels) read from a stream, starting at the stream's
 * position and limited to totalLength encoded bytes. The same decoder as lzw2.RleInputStream of
 * the other engine, on this engine's stream type.
 */
public class RleDecodingStream {
    private final StreamContainer2 stream;
    private final byte[] buffer;

    private long streamPos;
    private long remainingLength;
    private int bufferLength;
    private int bufferPos;
    /**
     * State 0 reads new headers. State 1 copies the rest of a literal from pendingBuffer. State 2
     * writes repeatValue repeatCount more times.
     */
    private int state = 0;
    private byte[] pendingBuffer;
    private int pendingPos;
    private byte repeatValue;
    private int repeatCount;

    public RleDecodingStream(StreamContainer2 stream, long totalLength) {
        this.stream = stream;
        this.remainingLength = totalLength;
        // The work buffer is as large as the whole encoded length when memory allows, and the
        // first chunk is read at once.
        this.buffer = BufferUtils.allocateBytes(totalLength);
        this.streamPos = this.stream.getPosition();
        this.bufferLength = this.stream.read(this.buffer, 0, (int) ExtendedMath.min(totalLength, (long) this.buffer.length));
        this.streamPos += this.bufferLength;
    }

    /**
     * length is an end position in buf, not a count after offset, and the end position reached is
     * returned. Output cut off inside a run is kept and delivered first on the next call.
     */
    public int read(byte[] buf, int offset, int length) {
        int end = ExtendedMath.min(length, buf.length);
        final int[] bufferOffset = new int[]{offset};
        copyPending(buf, bufferOffset, end);
        offset = bufferOffset[0];
        // While saved output is unfinished, buf is already full, so no new headers are read.
        if (this.state == 0) {
            while (offset < end && this.bufferLength > 0) {
                if (this.bufferPos == this.bufferLength) {
                    this.fillBuffer();
                }

                byte header = buffer[this.bufferPos++];
                // A header above 127 repeats the next byte 257 - header times: 255 gives 2 copies,
                // 128 gives 129.
                if ((header & 0xFF) > 127) {
                    int runLength = 257 - (header & 0xFF);

                    if (this.bufferPos == this.bufferLength) {
                        this.fillBuffer();
                    }

                    byte value = buffer[this.bufferPos++];

                    int cw = ExtendedMath.min(runLength, end - offset);
                    for (int i = 0; i < cw; i++) {
                        buf[offset++] = value;
                    }
                    // The rest of the run is saved and read returns at once, since buf is full.
                    int target = runLength - cw;
                    if (target > 0) {
                        this.repeatValue = value;
                        this.repeatCount = target;
                        this.state = 2;
                        return offset;
                    }
                } else {
                    // Otherwise header + 1 literal bytes follow: 0 gives 1, 127 gives 128.
                    int literalCount = (header & 0xFF) + 1;

                    int i = 0;
                    while (literalCount > 0) {
                        if (this.bufferPos == this.bufferLength) {
                            this.fillBuffer();
                        }

                        int cw = ExtendedMath.min(ExtendedMath.min(this.bufferLength - this.bufferPos, literalCount), end - offset);
                        for (int j = 0; j < cw; j++) {
                            buf[offset++] = this.buffer[this.bufferPos++];
                        }

                        literalCount -= cw;

                        // buf filled inside a literal, so the remaining bytes move to
                        // pendingBuffer. i tracks how far it is filled across buffer refills.
                        if (literalCount > 0 && end == offset) {
                            if (i == 0) {
                                this.pendingBuffer = new byte[literalCount];
                                this.pendingPos = 0;

                                this.state = 1;
                            }
                            cw = ExtendedMath.min(this.bufferLength - this.bufferPos, literalCount);
                            for (int j = i; j < cw + i; j++) {
                                this.pendingBuffer[j] = this.buffer[this.bufferPos++];
                            }
                            literalCount -= cw;
                            i += cw;
                        }
                    }
                }
            }
        }
        return offset;
    }

    private void copyPending(byte[] buf, int[] offset, int end) {
        if (this.state == 1) {
            int cw = ExtendedMath.min(end - offset[0], this.pendingBuffer.length - this.pendingPos);
            for (int i = 0; i < cw; i++) {
                buf[offset[0]++] = this.pendingBuffer[this.pendingPos++];
            }

            if (this.pendingBuffer.length - this.pendingPos == 0) {
                this.state = 0;
                this.pendingBuffer = null;
            }
        } else if (this.state == 2) {
            int cw = ExtendedMath.min(end - offset[0], this.repeatCount);
            for (int i = 0; i < cw; i++) {
                buf[offset[0]++] = this.repeatValue;
            }
            this.repeatCount -= cw;
            if (this.repeatCount == 0) {
                this.state = 0;
            }
        }
    }

    private void fillBuffer() {
        // Drops by the chunk just consumed. Nothing left means the data ended inside a run.
        this.remainingLength -= this.bufferLength;
        long readCount = ExtendedMath.min(this.remainingLength, (long) this.buffer.length);
        if (readCount <= 0) {
            throw new InvalidOperationException("The stream has no more data. Possibly the passed data is corrupt.");
        }
        this.bufferPos = 0;
        // Reading resumes where this reader's last chunk ended, whatever the stream position is
        // now.
        this.stream.setPosition(this.streamPos);
        this.bufferLength = this.stream.read(this.buffer, 0, (int) readCount);
        this.streamPos += this.bufferLength;

        // A short read is treated as corrupt data.
        if (this.bufferLength != readCount) {
            throw new InvalidOperationException("Read incorrect bytes count. Probably the data is corrupt.");
        }
    }
}
