package com.belvovio.editor.internal.c.a.pd.internal.utils;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads codes of up to 32 bits from a stream, most significant bit first, as the LZW filter packs
 * them.
 */
public class BitReader {
    private final Stream stream;
    /**
     * The last byte read from the stream.
     */
    private int buffer;
    /**
     * How many low bits of buffer are still unread (0 to 8).
     */
    private int bitsLeft;

    public BitReader(Stream stream) {
        this.stream = stream;
    }

    /**
     * Moves the stream like Stream.seek and drops the unread bits of the current byte.
     */
    public long seek(long offset, int origin) {
        this.buffer = 0;
        this.bitsLeft = 0;
        return this.stream.seek(offset, origin);
    }

    /**
     * Reads count bits into value[index], the first bit read highest. Returns how many bits were
     * read: fewer than count only at the end of the stream, and then value[index] holds just those.
     */
    public int readBits(int[] value, int index, int count) {
        int result = 0;
        int read = 0;
        while (read < count) {
            if (this.bitsLeft == 0) {
                int next = this.stream.readByte();
                if (next < 0) {
                    break;
                }
                this.buffer = next;
                this.bitsLeft = 8;
            }
            int take = Math.min(count - read, this.bitsLeft);
            int shift = this.bitsLeft - take;
            result = (result << take) | ((this.buffer >> shift) & ((1 << take) - 1));
            this.bitsLeft -= take;
            read += take;
        }
        value[index] = result;
        return read;
    }
}
