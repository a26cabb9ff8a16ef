package com.belvovio.editor.internal.c.a.i.internal.lzw2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.streams.BufferSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.BufferState;
import com.belvovio.editor.internal.c.a.i.internal.resample.StateSnapshot;

/**
 * LZW decoder reading its codes from a buffer reader.
 */
public class LzwStreamDecoder extends LzwDecoder {
    private final BufferSource reader;
    private byte[] buffer;
    private int bufferLength;
    private int bitBuffer;
    /**
     * Number of bits of the newest loaded byte already used. The value 8 means none are left, so
     * the first read loads fresh bytes.
     */
    private int bitCount = 8;
    private int bufferPos;
    private int codeMask;

    public LzwStreamDecoder(BufferSource reader, int tableBits) {
        super(tableBits, 2);
        if (reader == null) {
            throw new ArgumentNullException("bufferReader");
        }

        this.reader = reader;
        this.codeMask = (1 << this.getCodeBits()) - 1;
    }

    @Override
    protected int adjustCodeLimit(int limit) {
        return limit - 1;
    }

    @Override
    protected StateSnapshot readCode() {
        // Codes are read most significant bit first. With 9-bit codes and bitCount 8, two bytes
        // are loaded and the top 9 of the 16 bits are returned, leaving 7.
        this.bitCount += this.getCodeBits();
        StateSnapshot res = new StateSnapshot();
        res.enabled = true;
        while (this.bitCount > 8) {
            if (this.bufferPos < this.bufferLength) {
                this.bitBuffer = (this.bitBuffer << 8) | (this.buffer[this.bufferPos++] & 0xFF);
                this.bitCount -= 8;
            } else {
                BufferState ptr = this.reader.nextBuffer();
                // A non-zero length ends reading. The tag becomes the failure message, and level
                // is not a valid code.
                if (ptr.length != 0) {
                    // the stream is broken
                    res.enabled = false;
                    res.label = ptr.tag;
                    break;
                }
                this.buffer = ptr.data;
                this.bufferLength = ptr.offset;
                this.bufferPos = 0;
            }
        }

        res.level = (this.bitBuffer >> (8 - this.bitCount)) & this.codeMask;
        return res;
    }

    @Override
    protected void onCodeBitsChanged() {
        this.codeMask = (1 << this.getCodeBits()) - 1;
    }
}
