/*
 * Keeps the state built from one padded RSA block: the block bytes copied into buffer, two marker
 * bytes, a counter, a side buffer for encoded text, and links to two ChunkBuffers.
 * RsaProcessor.verify builds it and then calls setLinked, loadParams, verifyTail, loadParams and
 * feed in that order. verifyTail and DigitCalculator read secondary's values, so setLinked has to
 * run before either of them. Mismatches found here are not thrown; they are reported by setting
 * values on CodecState.
 */
package com.belvovio.editor.internal.crypto.rsa;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class BlockState {
    private MemoryStream2 buffer = new MemoryStream2();
    private byte firstByte = TypeHelper.toByte(Integer.valueOf(0), 9);
    private byte secondByte = TypeHelper.toByte(Integer.valueOf(0xFF), 9);
    private byte[] table;
    private int counter = 0;
    private MemoryStream2 sideBuffer = new MemoryStream2();
    private ChunkBuffer primary;
    private ChunkBuffer secondary;

    /**
     * The marker bytes are taken from bytes[0] and bytes[1] only when flag and multiByte differ,
     * so bytes needs at least two elements then. In verify, flag is true, so this happens when the
     * ChunkBuffer is not multi-byte.
     */
    BlockState(final ChunkBuffer primary, final byte[] bytes, final boolean flag, final boolean multiByte) {
        if (flag != multiByte) {
            this.firstByte = bytes[0];
            this.secondByte = bytes[1];
        }
        this.buffer.write(bytes, 0, Array2.wrap(bytes).getLength());
        // A true header check presets counter to 10, and advance then leaves counter unchanged.
        if (this.checkHeader(bytes)) {
            this.counter = 10;
        }
        if (!primary.isMultiByte()) {
            primary.computeOffset(0);
        }
        this.primary = primary;
    }

    /**
     * Rebuilds table to the input's length, keeping only bit 0x80 of each byte and setting bit
     * 0x2, so an input of 0x90 gives 0x82. The result tests bit 0x8 of table[0], so an empty array
     * fails at table[0].
     */
    boolean checkHeader(final byte[] bytes) {
        this.table = new byte[Array2.wrap(bytes).getLength()];
        for (int i = 0; i < Array2.wrap(bytes).getLength(); ++i) {
            this.table[i] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(bytes[i]), 6) & 0x80), 9);
            this.table[i] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(this.table[i]), 6) | 0x2), 9);
        }
        return (TypeHelper.toInt(Byte.valueOf(this.table[0]), 6) & TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(8), 9)), 6)) == 0x8;
    }

    /**
     * Only the text is used: it is encoded with TextEncoding.getEncoding(), appended to
     * sideBuffer, and advance is called. The result is true while sideBuffer holds fewer than 16
     * bytes in total across calls.
     */
    boolean feed(final byte[] data, final String text) {
        final byte[] bytes = TextEncoding.getEncoding().getBytes(text);
        this.sideBuffer.write(bytes, 0, Array2.wrap(bytes).getLength());
        this.advance();
        if (this.sideBuffer.getLength() < 16L) {
            return true;
        }
        return false;
    }

    /**
     * Only secondary is stored, and primary is returned unchanged.
     */
    ChunkBuffer setLinked(final int[] values, final ChunkBuffer secondary) {
        this.secondary = secondary;
        return this.primary;
    }

    void verifyTail(final boolean reset) {
        if (reset) {
            this.firstByte = TypeHelper.toByte(Integer.valueOf(0), 9);
        }
        if (this.buffer.getLength() > 0L) {
            // Walks backwards from the last byte over length/2 + 1 entries, so a 128-byte buffer
            // checks indices 127 down to 64.
            final int half = TypeHelper.toInt(this.buffer.getLength(), 11) / 2 + 1;
            final byte[] byteArray = this.buffer.toByteArray();
            if (CodecState.getLevel() == 255) {
                CodecState.setLevel(128);
            }
            int index = Array2.wrap(byteArray).getLength() - 1;
            for (int i = 0; i < half; ++i) {
                // Each 0xFF byte found in the tail adds one to counter.
                if (TypeHelper.toInt(Byte.valueOf(byteArray[index]), 6) == 255) {
                    ++this.counter;
                }
                // The secondary's values must cover every index of buffer, since each byte is
                // compared against the value at the same position.
                if (TypeHelper.toInt(Byte.valueOf(byteArray[index]), 6) != TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(this.secondary.getValues()[index]), 9)), 6)) {
                    CodecState.setCounter(128);
                }
                --index;
            }
        }
    }

    void loadParams(final String text, final boolean flag) {
        // DigitCalculator reads this instance's buffer and secondary, so both must be set before
        // this call.
        final int[] digits = new DigitCalculator(this).computeDigits(TypeHelper.toLong(Integer.valueOf(5), 9), TypeHelper.toLong(Integer.valueOf(5), 9));
        // secondByte changes only when at least ten digits came back, that is when buffer holds
        // ten or more bytes.
        if (Array2.wrap(digits).getLength() >= 10) {
            this.secondByte = TypeHelper.toByte(Integer.valueOf(digits[9]), 9);
        }
    }

    /**
     * The counter grows by 5 on each call unless it is exactly 10. firstByte wraps from -128 to
     * 127 by Java byte arithmetic.
     */
    private void advance() {
        if (this.counter != 10) {
            this.counter += 5;
        }
        --this.firstByte;
    }

    MemoryStream2 getBuffer() {
        return this.buffer;
    }

    byte getFirstByte() {
        return this.firstByte;
    }

    byte getSecondByte() {
        return this.secondByte;
    }

    MemoryStream2 getSideBuffer() {
        return this.sideBuffer;
    }

    ChunkBuffer getPrimary() {
        return this.primary;
    }

    ChunkBuffer getSecondary() {
        return this.secondary;
    }
}
