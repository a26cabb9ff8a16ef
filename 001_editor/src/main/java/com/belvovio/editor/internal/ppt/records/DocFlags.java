/*
 * Keeps a 32-bit flag word in a long and tests or changes single bits in it; read loads one int
 * from the stream and masks it to an unsigned value, so -1 becomes 4294967295.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.io2.SeekableStream;

public class DocFlags {
    private long flags;

    public final void setBit4(boolean value) {
        // Both branches mask with 0xFFFFFFFFL so the long never gains bits above 32, and ~4 clears
        // only the bit with value 4.
        setFlags(value ? getFlags() & 0xFFFFFFFFL | 4 & 0xFFFFFFFFL : getFlags() & ~4 & 0xFFFFFFFFL);
    }

    public final boolean isBit8() {
        return 0 != (getFlags() & 0xFFFFFFFFL & 8 & 0xFFFFFFFFL);
    }

    public final void setBit8(boolean value) {
        setFlags(value ? getFlags() & 0xFFFFFFFFL | 8 & 0xFFFFFFFFL : getFlags() & ~8 & 0xFFFFFFFFL);
    }

    public final boolean isBit16() {
        return 0 != (getFlags() & 0xFFFFFFFFL & 0x10 & 0xFFFFFFFFL);
    }

    public final long getFlags() {
        return flags;
    }

    public final void setFlags(long value) {
        flags = value;
    }


    public static DocFlags read(SeekableStream stream) {
        DocFlags flags = new DocFlags();
        flags.setFlags(BinaryConverter.readInt(stream) & 0xFFFFFFFFL);
        return flags;
    }
}
