/*
 * Reads a shared stream through a 4096-byte buffer, keeping its own record of where the buffer
 * starts in the stream. Each refill takes the stream's sync root, seeks to that recorded position
 * and reads, so reads here start at the expected offset whatever else has moved the stream. On top
 * of the buffer it offers big-endian 16-bit reads, byte reads, block copies, skipping and JPEG
 * marker scanning, with one pushed-back marker byte that readMarker returns first.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class BufferedStreamReader implements ISyncRootProvider {
    /**
     * Index in buffer of the next unread byte; bytesInBuffer counts the unread bytes after it.
     */
    protected int bufferOffset;
    protected byte[] buffer;
    protected int bytesInBuffer;
    public final StreamContainer2 stream;
    private int pushedByte;
    /**
     * Stream offset of buffer[0]; lastReadCount is added to it on the next refill to move past the
     * consumed block.
     */
    private int streamPosition;
    private int lastReadCount;
    private final Object lock;

    @Override
    public final Object getSyncRoot() {
        return this.stream != null ? this.stream.getSyncRoot() : this.lock;
    }

    public BufferedStreamReader(StreamContainer2 stream) {
        this.lock = new Object();
        synchronized(stream.getSyncRoot()) {
            this.stream = stream;
            this.streamPosition = (int)stream.getPosition();
            this.lastReadCount = 0;
        }

        this.buffer = new byte[4096];
    }

    /**
     * Stream offset of the next byte to be read.
     */
    public final int getPosition() {
        return this.streamPosition + this.bufferOffset;
    }

    public final int getPushedByte() {
        return this.pushedByte;
    }

    public final void setPushedByte(int value) {
        this.pushedByte = value;
    }

    public final void skip(int count) {
        if (count > 0) {
            // Consumes whole buffers until the rest fits. Example: count 5000 with 1000 buffered
            // leaves 4000, a refill of 4096 then leaves 96 unread. At end of data it returns
            // early; a negative count steps back inside the current buffer.
            while (count > this.bytesInBuffer) {
                count -= this.bytesInBuffer;
                if (!this.fillBuffer()) {
                    return;
                }
            }
        }

        this.bufferOffset += count;
        this.bytesInBuffer -= count;
    }

    public final boolean hasData() {
        return this.bytesInBuffer != 0 || this.fillBuffer();
    }

    /**
     * Discards anything left in the current buffer, since streamPosition moves past the whole last
     * read.
     */
    public boolean fillBuffer() {
        synchronized(this.stream.getSyncRoot()) {
            this.streamPosition += this.lastReadCount;
            this.stream.setPosition(this.streamPosition);
            this.lastReadCount = this.stream.readInto(this.buffer, 0, 4096);
        }

        if (this.lastReadCount <= 0) {
            this.bytesInBuffer = 0;
            return false;
        } else {
            this.bytesInBuffer = this.lastReadCount;
            this.bufferOffset = 0;
            return true;
        }
    }

    /**
     * Reads two bytes big-endian into value[0]; bytes 0x01, 0x02 give 258. If only one byte
     * remains, value[0] keeps that byte shifted left by 8 and false is returned.
     */
    public final boolean readUInt16(int[] value) {
        if (!this.hasData()) {
            value[0] = 0;
            return false;
        } else {
            --this.bytesInBuffer;
            value[0] = (this.buffer[this.bufferOffset++] & 255) << 8;
            if (!this.hasData()) {
                return false;
            } else {
                --this.bytesInBuffer;
                value[0] += this.buffer[this.bufferOffset++] & 255;
                return true;
            }
        }
    }

    public final boolean readUInt8(int[] value) {
        if (!this.hasData()) {
            value[0] = 0;
            return false;
        } else {
            --this.bytesInBuffer;
            value[0] = this.buffer[this.bufferOffset++] & 255;
            return true;
        }
    }

    /**
     * Returns the number of bytes copied: count, fewer if the stream ends, or 0 if nothing is
     * left. bufferOffset is not advanced inside the loop because fillBuffer resets it.
     */
    public final int read(byte[] value, int offset, int count) {
        if (this.bytesInBuffer == 0 && !this.fillBuffer()) {
            return 0;
        } else {
            int restCount = count;

            while(restCount > this.bytesInBuffer) {
                System.arraycopy(this.buffer, this.bufferOffset, value, offset, this.bytesInBuffer);
                offset += this.bytesInBuffer;
                restCount -= this.bytesInBuffer;
                if (!this.fillBuffer()) {
                    return count - restCount;
                }
            }

            System.arraycopy(this.buffer, this.bufferOffset, value, offset, restCount);
            this.bufferOffset += restCount;
            this.bytesInBuffer -= restCount;
            return count;
        }
    }

    // Skips to the next 0xFF prefix and returns the following marker code, or 1 if it is unknown or the data ends
    public final byte readMarker() {
        // A nonzero pushed byte is returned once and cleared; 0 means none is pending.
        if (this.pushedByte != 0) {
            byte result = (byte)this.pushedByte;
            this.pushedByte = 0;
            return result;
        } else if (!this.hasData()) {
            // With no data at all it returns -39, the byte 0xD9, which is the JPEG end-of-image
            // code.
            return -39;
        } else {
            int[] result1 = new int[]{0};
            boolean failed = !this.readUInt8(result1);
            int markerFirstByte = result1[0];
            if (failed) {
                return 1;
            } else {
                // Bytes before the first 0xFF are discarded.
                while(markerFirstByte != 255) {
                    result1[0] = markerFirstByte;
                    failed = !this.readUInt8(result1);
                    markerFirstByte = result1[0];
                    if (failed) {
                        return 1;
                    }
                }

                // Extra 0xFF fill bytes are skipped, so 0xFF 0xFF 0xD8 yields 0xD8, returned as
                // -40.
                do {
                    result1[0] = markerFirstByte;
                    failed = !this.readUInt8(result1);
                    markerFirstByte = result1[0];
                    if (failed) {
                        return 1;
                    }
                } while(markerFirstByte == 255);

                return EnumHelper.isDefined(TypeHelper.getTypeInfo(JpegMarker.class), (byte)markerFirstByte) ? (byte)markerFirstByte : 1;
            }
        }
    }

    /**
     * The buffer is emptied so the next read refills from offset 0; pushedByte is not cleared.
     */
    public final void reset() {
        synchronized(this.stream.getSyncRoot()) {
            this.stream.rewind();
            this.streamPosition = 0;
            this.lastReadCount = 0;
        }

        this.bytesInBuffer = 0;
        this.bufferOffset = 0;
    }
}
