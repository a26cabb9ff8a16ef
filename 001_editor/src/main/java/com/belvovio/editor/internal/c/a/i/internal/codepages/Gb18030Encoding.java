/*
 * Implements the GB18030 encoding (code page 54936) with a table-driven encoder and decoder that
 * turn chars into one-, two- or four-byte sequences and back. Each Encoding method builds a fresh
 * Gb18030Encoder or Gb18030Decoder bound to the current fallback, so those calls keep nothing
 * between them, while getEncoder and getDecoder wrap one instance in a delegating adapter. The
 * encoder writes ASCII directly, maps one char range by plain arithmetic, and looks up the rest in
 * Gb18030EncodingTables. The decoder classifies each lead byte, reads the bytes that follow, and
 * reverses those mappings through Gb18030DecodingTables. Four-byte sequences on both sides pass
 * through a linear pointer, with supplementary characters starting at pointer 0x2E248.
 */
package com.belvovio.editor.internal.c.a.i.internal.codepages;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.bundled.html.runtime.internal.encoders.DelegatingEncoder;
import com.belvovio.editor.internal.bundled.html.runtime.internal.encoders.EncodingState;
import com.belvovio.editor.internal.bundled.html.runtime.internal.encoders.SurrogateEncoder;

/*
 * Represents a character encoding for code page 54936.
 */
public class Gb18030Encoding extends com.belvovio.editor.internal.common.ported.system.internal.text.TextEncodings {
    //#region Constructor

    public Gb18030Encoding() {
        // 54936 is handed to the base class as this encoding's code page number.
        super(54936);
    }
    //#endregion

    //#region Methods

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount)
    {
        // A new encoder is built for each call, so nothing from an earlier call affects the count.
        return new Gb18030Encoder(getEncoderFallback()).getByteCount(chars, charIndex, charCount);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        return new Gb18030Encoder(getEncoderFallback()).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount)
    {
        return new Gb18030Decoder(getDecoderFallback()).getCharCount(bytes, byteIndex, byteCount);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        return new Gb18030Decoder(getDecoderFallback()).getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public com.belvovio.editor.internal.common.ported.system.internal.text.Encoder getEncoder()
    {
        // The adapter keeps the one encoder it is given for its whole life, so any state that
        // encoder holds carries from one call to the next.
        return new Gb18030EncoderAdapter(getEncoderFallback());
    }

    @Override
    public com.belvovio.editor.internal.common.ported.system.internal.text.Decoder getDecoder()
    {
        // As with getEncoder, a single decoder lives inside the adapter, unlike the one-shot
        // decoders built by getCharCount and getChars.
        return new Gb18030DecoderAdapter(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        return new Gb18030Encoder(getEncoderFallback()).getMaxByteCount(charCount);
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        return new Gb18030Decoder(getDecoderFallback()).getMaxCharCount(byteCount);
    }
    //#endregion

    private static class Gb18030DecoderAdapter extends com.belvovio.editor.internal.common.ported.system.internal.decoding.DelegatingDecoder
    {
        //#region Constructor

        protected Gb18030DecoderAdapter(com.belvovio.editor.internal.common.ported.system.internal.text.DecoderFallback baseDecoder)
        {
            super(new Gb18030Decoder(baseDecoder));
        }
        //#endregion
    }

    private static class Gb18030EncoderAdapter extends DelegatingEncoder
    {
        //#region Constructor

        protected Gb18030EncoderAdapter(com.belvovio.editor.internal.common.ported.system.internal.text.EncoderFallback baseEncoder)
        {
            super(new Gb18030Encoder(baseEncoder));

        }
        //#endregion

    }

    /**
     * Supplies the per-character writers for the SurrogateEncoder base: writeChar for a lone char,
     * writeSurrogatePair for a pair, and writeCodePoint for a code point.
     */
    private static class Gb18030Encoder extends SurrogateEncoder {
        //#region Constructor

        protected Gb18030Encoder(com.belvovio.editor.internal.common.ported.system.internal.text.EncoderFallback baseEncoder)
        {
            super(baseEncoder);

        }
        //#endregion

        //#region Implemented methods

        @Override
        protected int getMaxByteCount(int charCount)
        {
            // Worst case: one buffered char plus the input chars
            long byteCount = charCount + 1L;
            // The multiplier covers an inherited encoder that may emit several chars per input
            // char, e.g. charCount 10 gives (10 + 1) * 4 = 44 bytes, or 11 * 2 * 4 = 88 when
            // getMaxCharCount is 2; the long arithmetic keeps the product from wrapping before the
            // 0x7fffffff check.
            if (encoder.getMaxCharCount() > 1)
                byteCount *= encoder.getMaxCharCount();
            // Each character may need up to four bytes
            byteCount = byteCount * 4;
            // Check for overflows.
            if (byteCount > 0x7fffffff)
                throw new ArgumentOutOfRangeException("charCount", "ArgumentOutOfRange_GetByteCountOverflow");
            return (int)byteCount;
        }

        @Override
        protected void writeSurrogatePair(EncodingState state, char highSurrogate, char lowSurrogate)
        {
            // Supplementary code points are stored as a pointer 0x1E248 above the code point, so
            // U+10000 becomes 0x2E248 = 189000, which writeFourBytes writes as 90 30 81 30; the
            // decoder subtracts the same offset.
            writeFourBytes(state, Character.toCodePoint(highSurrogate, lowSurrogate) + 0x1E248);
        }

        /**
         * Chooses the output form by range: 0x00..0x7F is one byte; 0xA4C7..0xD7FF is a four-byte
         * sequence with pointer c - 0x5543, so U+A4C7 gives pointer 0x4F84; everything else,
         * including U+0080..U+A4C6 and U+E000 upward, goes through lookupDoubleByte.
         */
        @Override
        protected void writeChar(EncodingState state, char c)
        {
            // Check for ASCII range
            if (c >= 0x00 && c <= 0x7f)
            {
                writeAsciiChar(state, c);
            }
            else if (c > 0xA4C6 && c < 0xE000)
            {
                // Characters in D800..DFFF are not written here
                if (c >= 0xA4C7 && c <= 0xD7FF)
                    writeFourBytes(state, c - 0x5543);
            }
            else
            {
                // Look up the character in the tables
                int doubleByte = lookupDoubleByte(c);
                // Check for invalid characters
                if (doubleByte == 0xfffd)
                    writeFallback(state, c, state.charIndex - 1);
                // A table value whose high byte is above 0x80 is the two-byte GB code itself; a
                // lower high byte marks a compact index that is expanded below into a four-byte
                // pointer.
                int b1 = (doubleByte & 0xFF00) >> 8;
                int b2 = doubleByte & 0xFF;
                // Check for the type of byte sequence
                if (b1 > 0x80)
                {
                    // It's a two byte sequence
                    writeTwoBytes(state, b1, b2);
                }
                else
                {
                    // It's a four byte sequence
                    int result = (b1 - 0x20) * 256 + b2;
                    // Adjust for Private Use Area
                    if (c >= 0xE000 && c < 0xF900)
                        result += 33469;
                        // Adjust for characters from U+F900 up
                    else if (c >= 0xF900)
                        result += 37801;
                    // A table value 0x2105 gives (0x21 - 0x20) * 256 + 0x05 = 261, and a char at
                    // or above U+E000 gets the private-use or U+F900 offset added before writing.
                    writeFourBytes(state, result);
                }
            }
        }

        @Override
        protected void writeCodePoint(EncodingState state, int codePoint) {
            // A char in the surrogate range is passed to writeCharOrPair so the base class can
            // handle the pairing; any other value is written as a single char.
            if (CharHelper.isSurrogate((char) codePoint)) {
                writeCharOrPair(state, (char) codePoint);
            } else {
                writeChar(state, (char) codePoint);
            }
        }
        //#endregion

        //#region Private methods

        // Writes out an ASCII character
        private void writeAsciiChar(EncodingState state, char c)
        {
            state.writeByte((byte)c);
        }

        // Writes out a two-byte double-byte character
        private void writeTwoBytes(EncodingState state, int b1, int b2)
        {
            state.writeByte((byte)b1);
            state.writeByte((byte)b2);
        }

        // Writes out a four-byte character
        private void writeFourBytes(EncodingState state, int pointer)
        {
            // Splits the pointer in mixed radix 10, 126, 10 from the last byte backwards, so bytes
            // 2 and 4 are digits 0x30..0x39, byte 3 is 0x81..0xFE, and byte 1 takes the remaining
            // quotient above 0x81; pointer 0 gives 81 30 81 30.
            byte b4 = (byte)(pointer % 10 + 48);
            pointer /= 10;
            byte b3 = (byte)(pointer % 126 + 0x81) ;
            pointer /= 126;
            byte b2 = (byte)(pointer % 10 + 48);
            pointer /= 10;
            byte b1 = (byte)(pointer + 0x81);
            state.writeByte(b1);
            state.writeByte(b2);
            state.writeByte(b3);
            state.writeByte(b4);
        }

        // Looks up a double-byte sequence in the encoding tables
        private int lookupDoubleByte(char c)
        {
            // Each pageIndex entry, chosen by the char's high byte, packs a page number in its
            // upper bits and a 256-char slot in its low four bits; after the shift by 8, high >>
            // 12 picks the page string and (high & 0x0FFF) is slot * 256, so an entry of 0x23
            // reads page 2 at 3 * 256 + low byte.
            short[] table1 = Gb18030EncodingTables.pageIndex;
            String[] table2 = Gb18030EncodingTables.pages;
            int high = table1[(c & 0xFF00) >> 8] << 8;
            return (int)table2[high >> 12].charAt((high & 0x0FFF)
                    + (c & 0xFF));
        }
        //#endregion
    }

    /**
     * Reads one GB18030 sequence per decodeNext call, moving state.position past the bytes it
     * consumes and writing one char or a surrogate pair; bytes it cannot map go to the fallback.
     */
    private static class Gb18030Decoder extends com.belvovio.editor.internal.common.ported.system.internal.decoding.DecoderBase
    {
        //#region Constructor

        protected Gb18030Decoder(com.belvovio.editor.internal.common.ported.system.internal.text.DecoderFallback baseDecoder)
        {
            super(baseDecoder);
        }
        //#endregion

        //#region Implemented methods

        @Override
        public int getMaxCharCount(int byteCount)
        {
            if (byteCount < 0)
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_NeedNonNegNum");
            // The long sum cannot wrap before the range check; e.g. byteCount 10 gives 13, or 26
            // when the fallback can emit up to 2 chars.
            long charCount = byteCount + 3L;
            if (fallback.getMaxCharCount() > 1)
                charCount *= fallback.getMaxCharCount();
            if (charCount > 0x7fffffff)
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");
            return (int)charCount;
        }

        @Override
        protected void decodeNext(com.belvovio.editor.internal.common.ported.system.internal.decoding.DecodingState state)
        {
            // Masking with 0xFF turns the signed Java byte into 0..255 so the unsigned range
            // checks below hold.
            int b1 = state.bytes[state.position++] & 0xFF;
            // Check for ASCII range
            if (isAscii(b1))
            {
                writeChar(state, b1);
            }
            else if (isLeadByte(b1))
            {
                // A lead byte at the very end of the input is stepped back over, so it stays
                // unconsumed for handleIncomplete.
                if (!state.hasByte())
                {
                    state.position--;
                    handleIncomplete(state);
                    return;
                }
                // b2 is only peeked; position moves past it once b2 is known to belong to this
                // sequence.
                int b2 = state.bytes[state.position] & 0xFF;
                if (isTrailByte(b2))
                {
                    // Start on the double-byte table
                    state.position++;
                    decodeTwoByte(state, b1, b2);
                }
                else if (isDigit(b2))
                {
                    // Test the next two bytes
                    state.position++;
                    if (!state.hasBytes(2))
                    {
                        // position is past b2 at this point, so stepping back two returns to b1
                        // and the whole partial sequence stays unconsumed.
                        state.position -= 2;
                        handleIncomplete(state);
                        return;
                    }
                    int b3 = state.bytes[state.position] & 0xFF;
                    int b4 = state.bytes[state.position + 1] & 0xFF;
                    if (!isLeadByte(b3) || !isDigit(b4))
                    {
                        // Only b1 goes to the fallback: position steps back to b2, which is a
                        // digit and is decoded again as ASCII next time, and position - 1 is b1's
                        // index.
                        state.position--;
                        writeFallback(state, new byte[] {(byte)b1}, state.position - 1);
                    }
                    else
                    {
                        state.position += 2;
                        decodeFourByte(state, b1, b2, b3, b4);
                    }
                }
                else
                {
                    // b2 was never consumed, so it is read again as the start of the next
                    // sequence.
                    writeFallback(state, new byte[] {(byte)b1}, state.position - 1);
                }
            }
            else
            {
                // 0x80 and 0xFF are neither ASCII nor lead bytes, so they end here.
                writeFallback(state, new byte[] {(byte)b1}, state.position - 1);
            }
        }
        //#endregion

        //#region Private methods

        private boolean isTrailByte(int byteVal) {
            // 0x7F is excluded, so it never counts as a trail byte.
            return (byteVal >= 0x40 && byteVal <= 0x7E) || (byteVal >= 0x80 && byteVal <= 0xFE);
        }

        private boolean isAscii(int byteVal) {
            // True exactly for 0x00..0x7F, since any bit above the low seven makes the result
            // non-zero.
            return (byteVal & (~0x7F)) == 0x00;
        }

        private boolean isDigit(int byteVal) {
            return byteVal >= 0x30 && byteVal <= 0x39;
        }

        private boolean isLeadByte(int byteVal) {
            return byteVal >= 0x81 && byteVal <= 0xFE;
        }

        private void writeChar(com.belvovio.editor.internal.common.ported.system.internal.decoding.DecodingState state, int b1 )
        {
            state.writeChar((char)b1);
        }

        /**
         * twoBytePageIndex[b1] packs a page number (>> 4) and a slot (& 0x0F); each slot holds 191
         * chars, one per trail value 0x40..0xFE, so slot 2 with b2 0x41 reads index 2 * 191 + 1 =
         * 383 of that page.
         */
        private void decodeTwoByte(com.belvovio.editor.internal.common.ported.system.internal.decoding.DecodingState state, int b1, int b2 )
        {
            // Check for valid characters in the tables
            if (b1 < 0 || b1 > Gb18030DecodingTables.twoBytePageIndex.length
                    || b2 < 0x40 || b2 > 0xFE) {
                // This is not a valid character
                writeFallback(state,
                        new byte[] { (byte) b1, (byte) b2 }, state.position - 2);
                return;
            }
            // Table offsets are cleverly set to the bits we can put together
            int charIndex = (Gb18030DecodingTables.twoBytePageIndex[b1] & 0x0F) * (0xFE - 0x40 + 1) + (b2 - 0x40);
            // Translate the character from the character table
            state.writeChar(
                    Gb18030DecodingTables.twoBytePages[Gb18030DecodingTables.twoBytePageIndex[b1] >> 4]
                            .charAt(charIndex));
        }

        /**
         * Bytes 81 30 81 30 give pointer 0, and 90 30 81 30 give (15 * 10 * 126) * 10 = 189000 =
         * 0x2E248, the first supplementary pointer.
         */
        private void decodeFourByte(com.belvovio.editor.internal.common.ported.system.internal.decoding.DecodingState state, int b1, int b2, int b3, int b4 )
        {
            // OK, we need to convert to a pointer to the character.  Formula is
            //             ((first-0x81) * 12600) + ((second - 0x30) * 10 * 126) + ((third - 0x81) * 10) + (fourth - 0x30)
            // which can be simplified to
            int bytePointer = (((b1 - 0x81) * 10 + (b2 - 0x30)) * 126 + b3 - 0x81) * 10
                    + b4 - 0x30;
            // Ranges are tested in order: tables for 0..0x4A62, 0x82BD..0x830D and 0x93A9..0x99F9;
            // fixed offsets for 0x4A63..0x82BC (U+9FA6..U+D7FF) and 0x830E..0x93A8
            // (U+E865..U+F8FF), because 0x830D is already taken by the table branch; surrogate
            // pairs for 0x2E248..0x12E247; the fallback for everything else.
            if (bytePointer <= 0x4A62)
            {
                // A range that is stored in the tables
                decodeFourByteTable(state, b1, b2, b3, b4, bytePointer);
                return;
            }
            else if (bytePointer > 0x4A62 && bytePointer <= 0x82BC)
            {
                // The simple range letters
                state.writeChar((char)(bytePointer + 0x5543));
                return;
            }
            else if (bytePointer >= 0x82BD && bytePointer <= 0x830D)
            {
                decodeFourByteTable(state, b1, b2, b3, b4, bytePointer);
                return;
            }
            else if (bytePointer >= 0x830D && bytePointer <= 0x93A8)
            {
                // The simple range letters
                state.writeChar((char)(bytePointer + 0x6557));
                return;
            }
            else if (bytePointer >= 0x93A9 && bytePointer <= 0x99F9)
            {
                decodeFourByteTable(state, b1, b2, b3, b4, bytePointer);
                return;
            }
            else if (bytePointer >= 0x2E248 && bytePointer < 0x12E248)
            {
                // Supplementary characters, written as a surrogate pair
                if (bytePointer >= 0x12E248)
                {
                    writeFallback(state, new byte[] {(byte)b1, (byte)b2, (byte)b3, (byte)b4}, state.position - 4);
                    return;
                }
                else
                {
                    // The offset is split into a high surrogate from its upper ten bits and a low
                    // surrogate from its lower ten, so 0x10000 gives D800 then DC00.
                    bytePointer -= 0x1E248;
                    state.writeChar((char)((bytePointer - 0x10000) / 0x400 + 0xd800));
                    state.writeChar((char)((bytePointer - 0x10000) % 0x400 + 0xdc00));
                }
            }
            else
            {
                // This is not a valid character
                writeFallback(state,
                        new byte[] { (byte) b1, (byte) b2, (byte) b3, (byte) b4 }, state.position - 4);
                return;
            }
        }

        /**
         * The pointer's second byte selects a fourBytePageIndex entry packing page (>> 4) and
         * 256-char slot (& 0x0F), and its low byte is the offset, so pointer 0x0123 with entry
         * 0x12 reads page 1 at 2 * 256 + 0x23.
         */
        private void decodeFourByteTable(com.belvovio.editor.internal.common.ported.system.internal.decoding.DecodingState state, int b1, int b2, int b3, int b4, int bytePointer)
        {
            int b2b = (bytePointer >> 8) & 0xff;
            int b1b = bytePointer & 0xff;
            // Check for valid characters in the tables
            if (b2b < 0 || b2b > Gb18030DecodingTables.fourBytePageIndex.length
                    || b1b < 0x00 || b1b > 0xFF) {
                // This is not a valid character
                writeFallback(state,
                        new byte[] { (byte) b1, (byte) b2, (byte) b3, (byte) b4 }, state.position - 4);
                return;
            }

            // Table offsets are cleverly set to the bits we can put together
            int charIndex = (Gb18030DecodingTables.fourBytePageIndex[b2b] & 0x0F) * (0xFF - 0x00 + 1) + b1b;
            // Translate the character from the character table
            state.writeChar(
                    Gb18030DecodingTables.fourBytePages[Gb18030DecodingTables.fourBytePageIndex[b2b] >> 4]
                            .charAt(charIndex));
        }
        //#endregion
    }
}
