/*
 * Keeps a copy of an input byte array in a buffer, along with a per-byte masked copy, a low and a
 * high byte bound, a counter and a second buffer that collects encoded text. The constructor fills
 * the buffer and bounds and binds a parent BitState. attachState must be called before
 * verifyTrailer, because verifyTrailer compares the trailing bytes of the buffer with the other
 * state's values and records mismatches in the global StatusFlags. appendText and updateMaxByte
 * move the counter and the bounds as text is added and codes are generated.
 */
package com.belvovio.editor.internal.c.a.pd;

class CodeBitWriter {
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2 buffer = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2();
    private byte minByte = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte((Object)0, 9);
    private byte maxByte = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte((Object)255, 9);
    private byte[] maskedBytes;
    /**
     * advance adds 5 to this until it equals 10, verifyTrailer raises it by one for each byte it
     * reads as 255, and the constructor sets it to 10 when buildMaskedBytes reports true.
     */
    private int counter = 0;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2 tailBuffer = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2();
    private BitState parentState;
    private BitState otherState;

    CodeBitWriter(BitState state, byte[] data, boolean first, boolean second) {
        // When exactly one of the two flags is true, the bounds come from the input, so data then
        // needs at least two bytes; otherwise the defaults of 0 and 255 stay.
        if (first != second) {
            this.minByte = data[0];
            this.maxByte = data[1];
        }
        // The whole input is copied into the buffer, which verifyTrailer later reads back from its
        // end.
        this.buffer.write(data, 0, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2.wrap(data).getLength());
        // data must be non-empty here, since buildMaskedBytes reads the first masked byte.
        if (this.buildMaskedBytes(data)) {
            this.counter = 10;
        }
        // A state that is already initialized is left as it is; only a fresh one is initialized
        // with 0.
        if (!state.isInitialized()) {
            state.initialize(0);
        }
        this.parentState = state;
    }

    // Keeps only the high bit of each byte and sets bit 2; reports whether bit 8 is set in the first result.
    boolean buildMaskedBytes(byte[] data) {
        this.maskedBytes = new byte[com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2.wrap(data).getLength()];
        for (int i = 0; i < com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2.wrap(data).getLength(); ++i) {
            // Only the 128 bit survives the mask and the 2 bit is then forced on, so input 0xC5
            // gives 0x82 and input 0x45 gives 0x02.
            this.maskedBytes[i] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte((Object)(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((Object)data[i], 6) & 128), 9);
            this.maskedBytes[i] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte((Object)(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((Object)this.maskedBytes[i], 6) | 2), 9);
        }
        return (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((Object)this.maskedBytes[0], 6) & com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((Object)com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte((Object)8, 9), 6)) == 8;
    }

    boolean appendText(byte[] data, String text) {
        byte[] encoded = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getUnicode().getBytes(text);
        this.tailBuffer.write(encoded, 0, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2.wrap(encoded).getLength());
        // Each appended text moves the counter and lowers minByte once.
        this.advance();
        // The result is true while fewer than 16 encoded bytes have been collected; tailBuffer is
        // not reset here, so the total includes all earlier calls.
        return this.tailBuffer.getLength() < 16L;
    }

    /**
     * Must run before verifyTrailer, which reads otherState's values; the parent state given to
     * the constructor is handed back.
     */
    BitState attachState(int[] codes, BitState state) {
        this.otherState = state;
        return this.parentState;
    }

    // Walks the trailing half of the buffer backwards, counting 0xFF bytes and flagging bytes that differ from the other state's values.
    void verifyTrailer(boolean reset) {
        if (reset) {
            this.minByte = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte((Object)0, 9);
        }
        if (this.buffer.getLength() > 0L) {
            // Half the buffer length plus one bytes are checked from the end: a 6-byte buffer
            // checks indices 5 down to 2, and a 1-byte buffer checks only index 0.
            int count = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((Object)this.buffer.getLength(), 11) / 2 + 1;
            byte[] bytes = this.buffer.toArray();
            // A StatusFlags value of 255 is lowered to 128 before any mismatch flag is added.
            if (StatusFlags.getValue() == 255) {
                StatusFlags.setValue(128);
            }
            int index = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2.wrap(bytes).getLength() - 1;
            for (int i = 0; i < count; ++i) {
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((Object)bytes[index], 6) == 255) {
                    ++this.counter;
                }
                // otherState's values are indexed by the same position as the buffer, so they need
                // at least as many entries as the buffer has bytes.
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((Object)bytes[index], 6) != com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((Object)com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte((Object)this.otherState.getValues()[index], 9), 6)) {
                    StatusFlags.addFlag(128);
                }
                --index;
            }
        }
    }

    void updateMaxByte(String text, boolean flag) {
        int[] codes = new CodeGenerator(this).generate(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert((Object)5, 9), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert((Object)5, 9));
        // The tenth generated code becomes the new high bound only when at least ten codes come
        // back; otherwise maxByte keeps its value.
        if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2.wrap(codes).getLength() >= 10) {
            this.maxByte = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte((Object)codes[9], 9);
        }
    }

    private void advance() {
        // The counter climbs 0, 5, 10 and then stays at 10; a value pushed past 10 by
        // verifyTrailer, such as 11, keeps growing by 5.
        if (this.counter != 10) {
            this.counter += 5;
        }
        // The decrement wraps within byte range, so 0 becomes -1 (0xFF).
        --this.minByte;
    }

    com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2 getBuffer() {
        return this.buffer;
    }

    byte getMinByte() {
        return this.minByte;
    }

    byte getMaxByte() {
        return this.maxByte;
    }

    com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2 getTailBuffer() {
        return this.tailBuffer;
    }

    BitState getParentState() {
        return this.parentState;
    }

    BitState getOtherState() {
        return this.otherState;
    }
}
