/*
 * Keeps the input and output buffers, their cursors and running byte totals for a compression
 * stream, and passes the compression itself to a DeflateState that receives this object when it is
 * initialized. The constructor builds a state at level 6, and initLevel or initLevelFlush replace
 * it with a fresh one at a new level. deflate, flush and end require a live state; end clears it,
 * so any of them called afterwards throws. read moves bytes from input into a caller buffer and
 * folds them into the Adler-32 checksum when the state asks for it, while flushPending moves the
 * state's pending bytes into output.
 */
package com.belvovio.editor.internal.zlib.stream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.CompressorException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class DeflateStream {

    byte[] input;

    int nextIn;

    int availIn;

    long totalIn;

    byte[] output;

    int nextOut;

    int availOut;

    long totalOut;

    DeflateState state;

    private long checksum;

    private int level = 6;

    int status = 0;


    /**
     * Provide the current checksum
     *
     * @return checksum value
     */
    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long value) {
        checksum = value;
    }

    public DeflateStream() {
        int ret = initDefault();
        // A non-zero result from the state's initialize counts as failure.
        if (ret != 0)
            throw new CompressorException("Cannot initialize for deflate.");
    }

    private static final String NO_STATE_MESSAGE = "No Deflate State!";

    private int initDefault() {
        return initState(true);
    }

    public int initLevel(int level) {
        this.level = level;
        return initState(true);
    }

    public int initLevelFlush(int level, boolean noWrap) {
        this.level = level;
        return initState(noWrap);
    }

    private int initState(boolean noWrap) {
        state = new DeflateState();
        // The noWrap argument becomes the state's checksum switch, which read consults before
        // updating the checksum.
        state.setChecksumEnabled(noWrap);
        return state.initialize(this, level);
    }

    public int deflate(boolean flush) {
        if (state == null) {
            throw new CompressorException(NO_STATE_MESSAGE);
        }
        return state.deflate(flush);
    }

    public void end() {
        if (state == null) {
            throw new CompressorException(NO_STATE_MESSAGE);
        }
        state.end();
        state = null;
    }

    public void flush() {
        if (state == null) {
            throw new CompressorException(NO_STATE_MESSAGE);
        }
        state.flush();
    }

    /*-- Flush as much pending output as possible --*/
    public void flushPending() {
        // Copies min(pending count, availOut) bytes; with 300 pending and availOut 100, 100 bytes
        // go out, the pending offset moves by 100 and 200 remain for the next call.
        int len = state.getPendingCount();

        if (len > availOut) {
            len = availOut;
        }
        if (len == 0) {
            return;
        }

        if (state.getPending().length <= state.getPendingOffset()
                || output.length <= nextOut
                || state.getPending().length < (state.getPendingOffset() + len)
                || output.length < (nextOut + len)) {
            throw new CompressorException(
                    StringHelper.format(
                            "Invalid State. (pending.Length={0}, pendingCount={1})",
                            new Object[]{state.getPending().length, state.getPendingCount()}));
        }

        System.arraycopy(state.getPending(), state.getPendingOffset(), output, nextOut, len);

        nextOut += len;
        totalOut += len;
        availOut -= len;
        state.setPendingCount(state.getPendingCount() - len);
        // Once the pending bytes are drained, the pending offset returns to 0.
        if (state.getPendingCount() == 0) {
            state.setPendingOffset(0);
        } else {
            state.setPendingOffset(state.getPendingOffset() + len);
        }
    }

    public int read(byte[] buf, int offset, int length) {
        // Takes min(availIn, length); when nothing is available the cursors and checksum stay
        // untouched and 0 is returned.
        int len = availIn;

        if (len > length) {
            len = length;
        }
        if (len == 0) {
            return 0;
        }

        availIn -= len;

        if (state.isChecksumEnabled()) {
            // The checksum covers exactly the bytes about to be copied, so it tracks every byte
            // consumed from input.
            checksum = com.belvovio.editor.internal.zlib.codec.Adler32.update(checksum & 0xffffffffL, input, nextIn, len);
        }

        System.arraycopy(input, nextIn, buf, offset, len);
        nextIn += len;
        totalIn += len;
        return len;
    }


}
