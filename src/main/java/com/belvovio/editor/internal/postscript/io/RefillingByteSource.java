/*
 * Adds on-demand refills to the buffered source. When a check finds too few bytes, fillBuffer is
 * called once, and the subclass replaces the buffer.
 */
package com.belvovio.editor.internal.postscript.io;

public abstract class RefillingByteSource extends BufferedByteSource {
    @Override
    public boolean hasMoreBytes() {
        return hasBytes(1);
    }

    @Override
    public boolean hasBytes(int length) {
        boolean has = super.hasBytes(length);
        if (has) {
            return has;
        }

        // One refill per call. Afterwards only one byte needs to be available, so the result can
        // be true even when fewer than length bytes arrived.
        fillBuffer();
        return super.hasBytes(1);
    }

    @Override
    public int getRemaining() {
        return getReadableCount(0);
    }

    @Override
    public int getReadableCount(int length) {
        // Called for its refill side effect before counting.
        hasBytes(length);
        return super.getReadableCount(length);
    }

    @Override
    public int read(byte[] buffer, int startIndex, int length) {
        for (int i = startIndex; i < startIndex + length; i++) {
            // super.readByte checks hasMoreBytes, which dispatches back to this class's hasBytes,
            // so reading past the end of the buffer triggers a refill.
            int nextByte = super.readByte();
            if (nextByte < 0) {
                return i - startIndex;
            }

            buffer[i] = (byte) nextByte;
        }

        return length;
    }

    protected abstract int fillBuffer();
}
