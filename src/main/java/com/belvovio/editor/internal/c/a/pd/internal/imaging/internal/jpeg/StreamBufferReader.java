/*
 * Buffers reads from a shared StreamContainer2 4096 bytes at a time and provides byte, big-endian
 * short and block reads, skipping, and marker scanning with a one-marker pushback. basePosition
 * records where the buffer starts in the stream and lastRead how many bytes it holds, so
 * fillBuffer can seek to the next chunk itself. The stream is locked on its sync root only while
 * seeking and reading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class StreamBufferReader implements com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider {
    public StreamContainer2 getStream() {
        return stream;
    }

    /**
     * The stream's current position becomes the base, so positions are absolute stream offsets.
     * The buffer starts empty, so the first read calls fillBuffer.
     */
    public StreamBufferReader(StreamContainer2 stream) {
        synchronized (stream.getSyncRoot()) {
            this.stream = stream;
            basePosition = (int)stream.getPosition();
            lastRead = 0;
        }
        buffer = new byte[StreamBufferReader.BUFFER_SIZE];
    }

    private static final int BUFFER_SIZE = 4096;
    private final Object lock = new Object();
    protected byte[] buffer;
    protected int bufferPos;
    protected int bufferRemaining;
    private final StreamContainer2 stream;
    private boolean flag;
    /**
     * When nonzero, the next readMarker returns this value instead of scanning; zero means no
     * pushback.
     */
    private int pushback;
    private int basePosition;
    private int lastRead;

    @Override
    public Object getSyncRoot() {
        return stream != null ? stream.getSyncRoot() : lock;
    }

    public int getPosition() {
        // Stream offset of the next unread byte: the buffer's start plus the position inside it.
        return basePosition + bufferPos;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getPushback() {
        return pushback;
    }

    public void setPushback(int pushback) {
        this.pushback = pushback;
    }

    /**
     * Skipping past the buffer's end refills it and subtracts what was passed over; if the stream
     * ends first, it returns with the buffer empty.
     */
    public void skip(int amount) {
        if (amount > 0) {
            while (amount > bufferRemaining) {
                amount -= bufferRemaining;
                if (!fillBuffer()) {
                    return;
                }
            }
        }
        bufferPos += amount;
        bufferRemaining -= amount;
    }

    public boolean hasData() {
        return bufferRemaining != 0 || fillBuffer();
    }

    /**
     * Moves the base past the previous chunk and seeks there before reading, so the read happens
     * at this reader's own offset even if other code moved the shared stream. A read of zero or
     * fewer bytes marks the end and empties the buffer.
     */
    public boolean fillBuffer() {
        synchronized (stream.getSyncRoot()) {
            basePosition += lastRead;
            stream.setPosition(basePosition);
            lastRead = stream.read(buffer, 0, StreamBufferReader.BUFFER_SIZE);
        }
        if (lastRead <= 0) {
            bufferRemaining = 0;
            return false;
        } else {
            bufferRemaining = lastRead;
            bufferPos = 0;   
            return true;
        }
    }

    /**
     * Big-endian, with the first byte high. If only one byte is left, it returns false with that
     * byte already in the high half.
     */
    public boolean readShort(int[] x) {
        if (!this.hasData()) {
            x[0] = 0;
            return false;
        }
        bufferRemaining--;
        x[0] = (0xff & buffer[bufferPos++]) << 8;
        if (!this.hasData()) {
            return false;
        }
        bufferRemaining--;
        x[0] |= 0xff & buffer[bufferPos++];
        return true;
    }

    public boolean readUnsignedByte(int[] x) {
        if (!this.hasData()) {
            x[0] = 0;
            return false;
        }
        bufferRemaining--;
        x[0] = 0xff & buffer[bufferPos++];
        return true;
    }

    /**
     * Copies whole buffers until the remainder fits, then copies the rest. It returns 0 if nothing
     * is left at the start, or the count copied so far if the stream ends partway.
     */
    public int read(byte[] buf, int start, int maxlen) {
        if (bufferRemaining == 0 && !fillBuffer()) {
            return 0;
        }
        int remaining = maxlen;
        while (remaining > bufferRemaining) {
            System.arraycopy(buffer, bufferPos, buf, start, bufferRemaining);
            start += bufferRemaining;
            remaining -= bufferRemaining;
            if (!fillBuffer()) {
                return maxlen - remaining;
            }
        }
        System.arraycopy(buffer, bufferPos, buf, start, remaining);
        bufferPos += remaining;
        bufferRemaining -= remaining;
        return maxlen;
    }

    /**
     * Skips bytes up to a 0xFF, then any further 0xFF fill bytes, and returns the next byte if
     * JpegMarker defines it. A failed read or an undefined code yields 1, while no data at all
     * yields 0xD9.
     */
    public byte readMarker() {
        if (this.pushback != 0) {
            byte marker = (byte)this.pushback;
            this.pushback = 0;
            return marker;
        }
        if (!hasData()) {
            return (byte)0xd9;
        }
        int fail;
        int[] x = {0};
        fail = (!readUnsignedByte(x)) ? 1 : 0;
        int c = x[0];
        if (fail != 0) {
            return 1;
        }
        while (c != 255) {
            fail = (!readUnsignedByte(x)) ? 1 : 0;
            c = x[0];
            if (fail != 0) {
                return 1;
            }
        }
        do {
            fail = (!readUnsignedByte(x)) ? 1 : 0;
            c = x[0];
            if (fail != 0) {
                return 1;
            }
        } while (c == 255);
        return (EnumBase.isDefined(TypeHelper.typeOf(JpegMarker.class), (byte)c)) ? (byte)c : 1;
    }

    /**
     * Rewinds to offset 0 and empties the buffer, so the next read refills from the start of the
     * stream.
     */
    public void reset() {
        synchronized (stream.getSyncRoot()) {
            stream.seekBegin();
            basePosition = 0;
            lastRead = 0;
        }
        this.bufferRemaining = 0;
        this.bufferPos = 0;
    }
}
