/*
 * Reads from a Stream2 through a window that callers manage. seekTo moves the underlying stream
 * and empties the window. advance first uses up bytes still counted in remaining, then skips the
 * rest directly in the stream. position tracks the logical read position, offset indexes into
 * window, and the 4 bit in flags is set when a seek fails or advance reaches the stream's length.
 * readBlock skips the window and reads straight from the stream into a newly allocated array, and
 * disposing the reader disposes the stream it wraps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BufferedStreamReader implements Disposable {
    private Stream2 source;

    /**
     * Allocated once in the constructor; seekTo makes window point at this same array.
     */
    private byte[] buffer;

    private long totalLength;
    /**
     * Starts at 2. seekTo sets or clears the 4 bit, while advance may overwrite the whole value
     * with 4.
     */
    private int flags;
    private byte[] window;
    private long position;
    /**
     * Count of unread bytes left in window; advance compares and subtracts it using only its low
     * 32 bits.
     */
    private long remaining;
    private long baseOffset = 0;
    /**
     * Read index into window; it goes back to baseOffset whenever the window is emptied.
     */
    private long offset = 0;

    public BufferedStreamReader(Stream2 stream, long bufferSize) {
        this.source = stream;
        // Only the low 32 bits are kept, e.g. 0x1_0000_0010 becomes 0x10, yet the buffer below is
        // still allocated with the full bufferSize.
        this.totalLength = bufferSize & 0xFFFFFFFFL;
        this.buffer = (byte[]) AllocatorFactory.getAllocator(
                0).allocate(byte.class, bufferSize);
        this.flags = 2;
    }

    /**
     * Empties the window before seeking so bytes from before the jump are not consumed after it;
     * on failure position keeps its old value.
     */
    public static boolean seekTo(BufferedStreamReader b, long posToSeek) {
        b.window = b.getBuffer();
        b.remaining = 0x0L;
        b.offset = b.baseOffset;

        if (!b.seekAbsolute(posToSeek)) {
            b.flags |= 4;
            return false;
        }

        // Clears only the 4 bit, so other bits such as the initial 2 survive.
        b.flags &= 0xFFFFFFFB;
        b.position = posToSeek;

        return true;
    }

    public long getSourceLength() {
        if (source != null)
            return source.getLength();

        // With no stream attached, the length reads as zero.
        return 0L;
    }

    public long getRemaining() {
        return this.remaining;
    }

    public void setRemaining(long value) {
        this.remaining = value;
    }

    public long getPosition() {
        return this.position;
    }

    public void setPosition(long value) {
        this.position = value;
    }

    public long getTotalLength() {
        return this.totalLength;
    }

    public void setTotalLength(long value) {
        this.totalLength = value;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }

    public long getBaseOffset() {
        return this.baseOffset;
    }

    public void setBaseOffset(long value) {
        this.baseOffset = value;
    }

    public byte[] getWindow() {
        return this.window;
    }

    public void setWindow(byte[] value) {
        this.window = value;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public void setBuffer(byte[] value) {
        this.buffer = value;
    }

    public Stream2 getSource() {
        return this.source;
    }

    public void setSource(Stream2 value) {
        this.source = value;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public void release() {
        this.dispose();
    }

    /**
     * Allocates a fresh array of readLen bytes on every call and hands it back through
     * outBuffer[0]. readLen is cast to int for the read, and any result of zero or less is
     * reported as 4294967294 instead of the stream's own value.
     */
    public long readBlock(byte[][] outBuffer, long readLen) {
        long bytesRead = 0L;

        outBuffer[0] = (byte[]) AllocatorFactory.getAllocator(0)
                .allocate(byte.class, readLen);
        bytesRead = source.read(outBuffer[0], 0, (int) readLen);

        if (bytesRead > 0L)
            return bytesRead;

        return (long) 4294967294L;
    }

    /**
     * Reports count as skipped whenever a stream exists, whatever distance the seek covered;
     * returns -1 without a stream.
     */
    private long skipForward(long count) {
        if (source != null) {
            // origin 1: relative to the current position
            source.seek(count, 1);
            return count;
        }

        return -1L;
    }

    /**
     * Returns false only when no stream is attached.
     */
    private boolean seekAbsolute(long pos) {
        if (source != null) {
            // origin 0: from the start of the stream
            source.seek(pos, 0);
            return true;
        }

        return false;
    }

    static long advance(BufferedStreamReader b, long movePtr) {
        long totalSkipped = 0L;
        long movePos = movePtr;

        // The whole move fits in the window: e.g. remaining 10 and a move of 4 give offset +4,
        // remaining 6 and a result of 4.
        if ((b.remaining & 0xFFFFFFFFL) >= movePos) {
            b.offset += movePos;
            b.remaining = ((b.remaining & 0xFFFFFFFFL) -
                    ((movePos & 0xFFFFFFFFL) & 0xFFFFFFFFL))
                    & 0xFFFFFFFFL;

            totalSkipped += movePos;
            b.position += totalSkipped;

            return totalSkipped;
        }

        // This is an equality test, not a bit test. Only a flags value of exactly 4, as set by the
        // loop below, takes this path, and it returns just what is left in the window without
        // touching the stream.
        if (b.flags == 4) {
            totalSkipped += b.remaining;
            b.offset += b.remaining;
            b.remaining = 0L;
            b.position += totalSkipped;

            return totalSkipped;
        }

        // Drain the window first: e.g. remaining 3 and a move of 10 count 3 here and leave 7 to
        // skip in the stream.
        if ((b.remaining & 0xFFFFFFFFL) > 0L) {
            totalSkipped += b.remaining;
            b.offset = b.baseOffset;
            movePos -= b.remaining;
            b.remaining = 0L;
        }

        long skipResult = 0L;
        do {
            if (movePos > 0L) {
                skipResult = b.skipForward(movePos);

                // When the skip equals the stream's length, flags becomes 4 and the method returns
                // without adding that skip to the result or to position.
                if (skipResult == b.source.getLength()) {
                    b.flags = 4;
                    b.position += totalSkipped;

                    return totalSkipped;
                }

                // skipForward normally returns movePos, so this leaves 0 and the next pass exits.
                // In the 3-then-7 example the result is 10 and position grows by 10.
                movePos -= skipResult;
                totalSkipped += skipResult;

                continue;
            }
            b.position += totalSkipped;

            return totalSkipped;

        } while (true);
    }

    @Override
    public void dispose() {
        if (source != null)
            source.dispose();
    }
}
