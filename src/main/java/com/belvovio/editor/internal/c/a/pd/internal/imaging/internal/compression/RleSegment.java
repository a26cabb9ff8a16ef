package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

import java.util.Arrays;

/**
 * One segment of a DICOM RLE frame: the PackBits-coded bytes of one byte plane (or of the
 * interleaved samples), decoded on demand. A header byte n of 0..127 is followed by n + 1 literal
 * bytes, n of -1..-127 by one byte repeated 1 - n times, and -128 is skipped. The segments of a
 * frame share one stream, so each keeps its own read position, relative to the container's start.
 */
public class RleSegment {
    private final StreamContainer2 source;
    private final long length;
    private final byte[] block = new byte[4096];
    private int blockLength;
    private int blockPos;
    // Coded bytes of this segment already taken into block.
    private long sourcePosition;
    // A run may straddle two reads: the bytes still to copy or repeat are kept here.
    private int literalLeft;
    private int repeatLeft;
    private byte repeatValue;

    /**
     * @param source The coded data; its start is the segment's first byte.
     * @param length The count of coded bytes of the segment.
     */
    public RleSegment(StreamContainer2 source, long length) {
        this.source = source;
        this.length = length;
    }

    /**
     * Decodes the next count bytes into buffer from offset, or skips them when buffer is null.
     * Returns the count of bytes decoded, less than count only when the segment's data ends.
     */
    public int read(byte[] buffer, int offset, int count) {
        int done = 0;
        while (done < count) {
            if (repeatLeft > 0) {
                int n = Math.min(repeatLeft, count - done);
                if (buffer != null) {
                    Arrays.fill(buffer, offset + done, offset + done + n, repeatValue);
                }
                repeatLeft -= n;
                done += n;
            } else if (literalLeft > 0) {
                int value = nextByte();
                if (value < 0) {
                    break;
                }
                if (buffer != null) {
                    buffer[offset + done] = (byte) value;
                }
                literalLeft--;
                done++;
            } else {
                int header = nextByte();
                if (header < 0) {
                    break;
                }
                byte n = (byte) header;
                if (n >= 0) {
                    literalLeft = n + 1;
                } else if (n != -128) {
                    int value = nextByte();
                    if (value < 0) {
                        break;
                    }
                    repeatValue = (byte) value;
                    repeatLeft = 1 - n;
                }
            }
        }

        return done;
    }

    /**
     * Goes back to the segment's first byte.
     */
    public void reset() {
        sourcePosition = 0;
        blockLength = 0;
        blockPos = 0;
        literalLeft = 0;
        repeatLeft = 0;
    }

    private int nextByte() {
        if (blockPos == blockLength) {
            long left = length - sourcePosition;
            if (left <= 0) {
                return -1;
            }
            synchronized (source.getSyncRoot()) {
                source.setPosition(sourcePosition);
                blockLength = source.read(block, 0, (int) Math.min(block.length, left));
            }
            blockPos = 0;
            if (blockLength <= 0) {
                blockLength = 0;
                return -1;
            }
            sourcePosition += blockLength;
        }

        return block[blockPos++] & 0xff;
    }
}
