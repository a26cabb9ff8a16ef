package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.DecoderBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.DecoderNLS;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.DecoderStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders.EncoderBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders.EncoderNLS;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders.EncoderStream;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.DecoderFallback;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.EncoderFallback;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;

/**
 * Represents a class to enode and decode text to GB18030 encoding.
 */
public class Gb18030Encoding extends TextEncoding {

    /**
     * Initializes a new instance of the {@link Gb18030Encoding} class.
     */
    public Gb18030Encoding() {
        super(54936);
    }

    /**
     * When overridden in a derived class, calculates the number of bytes produced by encoding a set of characters in
     * the specified character array.
     *
     * @param chars  The character array containing the set of characters to encode.
     * @param index The index of the first character to encode.
     * @param count The number of characters to encode.
     * @return The number of bytes produced by encoding the specified set of characters.
     */
    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // A new encoder per call, so nothing carries over between calls. getEncoder is the path
        // for stateful use.
        return new Gb18030Encoder(getEncoderFallback()).getByteCount(chars, index, count);
    }

    /**
     * When overridden in a derived class, encodes a set of characters from the specified character array into the
     * specified byte array.
     *
     * @param chars  The character array containing the set of characters to encode.
     * @param charIndex The index of the first character to encode.
     * @param charCount The number of characters to encode.
     * @param bytes     The byte array to contain the resulting sequence of bytes.
     * @param byteIndex The index at which to start writing the resulting sequence of bytes.
     * @return The actual number of bytes written into <paramref name="bytes" />.
     */
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return new Gb18030Encoder(getEncoderFallback()).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    /**
     * When overridden in a derived class, calculates the number of characters produced by decoding a sequence of bytes
     * from the specified byte array.
     *
     * @param bytes A byte array containing the sequence of bytes to decode.
     * @param index The index of the first byte to decode.
     * @param count The number of bytes to decode.
     * @return The number of characters produced by decoding the specified sequence of bytes.
     */
    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // A new decoder per call, so a sequence split across two calls is not joined. getDecoder
        // is the path for pieced input.
        return new Gb18030Decoder(getDecoderFallback()).getCharCount(bytes, index, count);
    }

    /**
     * When overridden in a derived class, decodes a sequence of bytes from the specified byte array into the specified
     * character array.
     *
     * @param bytes  The byte array containing the sequence of bytes to decode.
     * @param byteIndex The index of the first byte to decode.
     * @param byteCount The number of bytes to decode.
     * @param chars     The character array to contain the resulting set of characters.
     * @param charIndex The index at which to start writing the resulting set of characters.
     * @return The actual number of characters written into <paramref name="chars" />.
     */
    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new Gb18030Decoder(getDecoderFallback()).getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    /**
     * When overridden in a derived class, obtains an encoder that converts a sequence of Unicode characters into a
     * sequence of encoded bytes.
     *
     * @return An encoder that converts a sequence of Unicode characters into a sequence of encoded bytes.
     */
    @Override
    public Encoder2 getEncoder() {
        // Wraps a new Gb18030Encoder in a stream encoder for callers that convert text in pieces.
        return new Gb18030StreamEncoder(getEncoderFallback());
    }

    /**
     * When overridden in a derived class, obtains a decoder that converts a sequence of encoded bytes into a sequence
     * of Unicode characters.
     *
     * @return A decoder that converts a sequence of encoded bytes into a sequence of Unicode characters.
     */
    @Override
    public Decoder2 getDecoder() {
        // Wraps a new Gb18030Decoder in a stream decoder for callers that convert bytes in pieces.
        return new Gb18030StreamDecoder(getDecoderFallback());
    }

    /**
     * When overridden in a derived class, calculates the maximum number of bytes produced by encoding the specified
     * number of characters.
     *
     * @param charCount The number of characters to encode.
     * @return The maximum number of bytes produced by encoding the specified number of characters.
     */
    @Override
    public int getMaxByteCount(int charCount) {
        return new Gb18030Encoder(getEncoderFallback()).getMaxByteCount(charCount);
    }

    /**
     * When overridden in a derived class, calculates the maximum number of characters produced by decoding the
     * specified number of bytes.
     *
     * @param byteCount The number of bytes to decode.
     * @return The maximum number of characters produced by decoding the specified number of bytes.
     */
    @Override
    public int getMaxCharCount(int byteCount) {
        return new Gb18030Decoder(getDecoderFallback()).getMaxCharCount(byteCount);
    }

    private static class Gb18030StreamDecoder extends DecoderStream {

        protected Gb18030StreamDecoder(DecoderFallback decoderFallback) {
            super(new Gb18030Decoder(decoderFallback));
        }
    }

    private static class Gb18030StreamEncoder extends EncoderStream {

        protected Gb18030StreamEncoder(EncoderFallback encoderFallback) {
            super(new Gb18030Encoder(encoderFallback));
        }
    }

    /**
     * Decodes one, two or four bytes per convert call. Bytes that do not form a sequence go to the
     * fallback.
     */
    private static class Gb18030Decoder extends DecoderNLS {

        protected Gb18030Decoder(DecoderFallback fallback) {
            super(fallback);
        }

        @Override
        public int getMaxCharCount(int byteCount) {
            // Example: 10 bytes with a fallback that can emit 2 chars give (10 + 3) * 2 = 26.
            // Working in long lets the overflow check see values past Integer.MAX_VALUE.
            if (byteCount < 0) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_NeedNonNegNum");
            }

            // Allow for up to three leftover bytes, each of which may expand through the fallback.
            long charCount = ((long) byteCount) + 3;
            if (fallback.getMaxCharCount() > 1) {
                charCount *= fallback.getMaxCharCount();
            }

            // Check for overflows.
            if (charCount > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");
            }

            return (int) charCount;
        }

        /**
         * Decodes one character: a single ASCII byte, a two-byte sequence (lead byte 0x81-0xFE followed by
         * 0x40-0x7E or 0x80-0xFE), or a four-byte sequence (lead byte, digit, lead byte, digit).
         * Incomplete sequences are rewound and handed to the fallback.
         */
        @Override
        protected void convert(DecoderBuffer buffer) {

            // Masked to 0..255 so the range checks below work on Java's signed bytes.
            int byte1 = buffer.bytes[buffer.index++] & 0xFF;

            if (isAscii(byte1)) {
                appendSingleChar(buffer, byte1);
                return;
            }
            if (isLeadByte(byte1)) {
                if (!buffer.hasRemaining()) {
                    // Rewinds to the lone lead byte so the fallback receives it.
                    buffer.index--;
                    handleMalformed(buffer);
                    return;
                }

                int byte2 = buffer.bytes[buffer.index] & 0xFF;

                if (isTrailByte(byte2)) {
                    buffer.index++;
                    decodeTwoByte(buffer, byte1, byte2);
                } else if (isDigit(byte2)) {
                    buffer.index++;
                    if (!buffer.hasRemaining(2)) {
                        // Steps back over byte2 and byte1 so a truncated four-byte prefix goes to
                        // the fallback as a whole.
                        buffer.index -= 2;
                        handleMalformed(buffer);
                        return;
                    }

                    int byte3 = buffer.bytes[buffer.index] & 0xFF;
                    int byte4 = buffer.bytes[buffer.index + 1] & 0xFF;

                    if (isLeadByte(byte3) && isDigit(byte4)) {
                        buffer.index += 2;
                        decodeFourByte(buffer, byte1, byte2, byte3, byte4);
                    } else {
                        // Only byte1 is reported malformed. Stepping back to byte2 makes that
                        // digit decode on the next call as plain ASCII.
                        buffer.index--;
                        handleMalformed(buffer, new byte[]{(byte) byte1}, buffer.index - 1);
                    }
                } else {
                    // byte2 was not consumed, so the next call decodes it on its own.
                    handleMalformed(buffer, new byte[]{(byte) byte1}, buffer.index - 1);
                }
            }

            // Neither ASCII nor a lead byte: invalid.
            else {
                handleMalformed(buffer, new byte[]{(byte) byte1}, buffer.index - 1);
            }
        }

        private boolean isAscii(int byteCode) {
            return (byteCode & 0x80) == 0x00;
        }

        private boolean isLeadByte(int byteCode) {
            return byteCode >= 0x81 && byteCode <= 0xFE;
        }

        private boolean isTrailByte(int byteCode) {
            // 0x7F is excluded, leaving 190 valid trail values within 0x40-0xFE.
            return (byteCode >= 0x40 && byteCode <= 0x7E) || (byteCode >= 0x80 && byteCode <= 0xFE);
        }

        private boolean isDigit(int byteCode) {
            return byteCode >= 0x30 && byteCode <= 0x39;
        }

        /**
         * Basic case.  1 byte in, 1 char out
         */
        private void appendSingleChar(DecoderBuffer buffer, int byteCode) {
            buffer.appendChar((char) byteCode);
        }

        /**
         * 2 byte sequence
         */
        private void decodeTwoByte(DecoderBuffer buffer, int leadByte, int trailByte) {
            int trailStartValue = 0x40;
            int trailEndValue = 0xFE;
            int trailRange = trailEndValue - trailStartValue + 1;
            if (leadByte >= 0 && leadByte <= Gb18030Tables.twoByteIndex.length
                    && trailByte >= trailStartValue && trailByte <= trailEndValue) {
                // Each twoByteIndex entry packs a string number in its high bits and a block
                // number in its low 4 bits. A block is 191 chars, one per trail value 0x40-0xFE
                // including a slot for 0x7F. Example: entry 0x23 with trail 0x41 reads
                // twoByteChars[2] at 3 * 191 + 1 = 574.
                int charIndexInGlobalBlock = (Gb18030Tables.twoByteIndex[leadByte] & ((1 << 4) - 1)) * trailRange + (trailByte - trailStartValue);
                char charValue = Gb18030Tables.twoByteChars[Gb18030Tables.twoByteIndex[leadByte] >> 4].charAt(charIndexInGlobalBlock);

                buffer.appendChar(charValue);
            } else {
                handleMalformed(buffer, new byte[]{(byte) leadByte, (byte) trailByte}, buffer.index - 2);
            }
        }

        /**
         * 4 byte sequence
         */
        private void decodeFourByte(DecoderBuffer buffer, int byteCode1, int byteCode2, int byteCode3, int byteCode4) {
            // Linear index of a four-byte code, where digit bytes count in tens and lead bytes in
            // 126s. Example: 0x81 0x30 0x81 0x30 is 0, and 0x90 0x30 0x81 0x30 is 15 * 12600 =
            // 189000.
            int manyByteCode = ((byteCode1 - 0x81) * 10 * 126 * 10) + ((byteCode2 - 0x30) * 126 * 10) + ((byteCode3 - 0x81) * 10) + (byteCode4 - 0x30);

            // Table-driven ranges alternate with ranges mapped by a fixed offset. For example,
            // 19043 + 21827 = 40870 (0x9FA6), 33468 + 21827 = 0xD7FF, and 33549 + 25943 = 0xE864.
            if (manyByteCode <= 19042) {
                // Sequence 1 Translation
                decodeFourByteTable(buffer, byteCode1, byteCode2, byteCode3, byteCode4, manyByteCode);
            } else if (manyByteCode > 19042 && manyByteCode <= 33468) {
                // Sequence 2 Translation
                buffer.appendChar((char) (manyByteCode + 21827));
            } else if (manyByteCode >= 33469 && manyByteCode <= 33549) {
                // Sequence 3 Translation
                decodeFourByteTable(buffer, byteCode1, byteCode2, byteCode3, byteCode4, manyByteCode);
            } else if (manyByteCode >= 33549 && manyByteCode <= 37800) {
                // Sequence 4 Translation
                buffer.appendChar((char) (manyByteCode + 25943));
            } else if (manyByteCode >= 37801 && manyByteCode <= 39417) {
                // Sequence 5 Translation
                decodeFourByteTable(buffer, byteCode1, byteCode2, byteCode3, byteCode4, manyByteCode);
            } else if (manyByteCode >= 189000 && manyByteCode < 1237576) {
                // Sequence 6: code points outside the BMP, written as a surrogate pair
                if (manyByteCode >= 1237576) {
                    handleMalformed(buffer, new byte[]{(byte) byteCode1, (byte) byteCode2, (byte) byteCode3, (byte) byteCode4}, buffer.index - 4);
                } else {
                    // Remove the bias to get the real code point
                    int unicodeCodePoint = manyByteCode - 123464;

                    // Example: 189000 - 123464 = 65536 (U+10000), which splits into 0xD800 0xDC00.
                    // The bound 1237576 corresponds to 0x110000, one past the last code point.
                    char cHigh = (char) (((unicodeCodePoint - 0x10000) / 0x400) + (char) 0xD800);
                    char cLow = (char) (((unicodeCodePoint - 0x10000) % 0x400) + (char) 0xDC00);

                    buffer.appendChar(cHigh);
                    buffer.appendChar(cLow);
                }
            } else {
                // Invalid
                handleMalformed(buffer, new byte[]{(byte) byteCode1, (byte) byteCode2, (byte) byteCode3, (byte) byteCode4}, buffer.index - 4);
            }
        }

        /*
         * A shared method to decode sequences from the big table.
         */
        private void decodeFourByteTable(DecoderBuffer buffer, int byteCode1, int byteCode2, int byteCode3, int byteCode4, int manyByteCode) {
            // Bits 8-15 of the index select a fourByteIndex entry, and bits 0-7 the position in a
            // 256-char block; for example, index 0x0123 reads entry 1 at offset 0x23. Entries pack
            // a string number in the high bits and a block in the low 4 bits.
            int leadStartValue = (manyByteCode >> 8) & 0xFF;
            int leadEndValue = manyByteCode & 0xFF;
            int trailStartValue = 0x00;
            int trailEndValue = 255;
            int trailRange = trailEndValue - trailStartValue + 1;
            if (!(leadStartValue < 0 || leadStartValue > Gb18030Tables.fourByteIndex.length
                    || leadEndValue < trailStartValue || leadEndValue > trailEndValue)) {

                int charIndexInGlobalBlock = (Gb18030Tables.fourByteIndex[leadStartValue] & 0x0F) *
                        trailRange + (leadEndValue - trailStartValue);
                char charValue = Gb18030Tables.fourByteChars[Gb18030Tables.fourByteIndex[leadStartValue] >> 4].charAt(charIndexInGlobalBlock);


                buffer.appendChar(charValue);
            } else {
                handleMalformed(buffer, new byte[]{(byte) byteCode1, (byte) byteCode2, (byte) byteCode3, (byte) byteCode4}, buffer.index - 4);
            }
        }
    }


    /**
     * Writes ASCII as one byte and table hits with a lead byte above 0x80 as two. Everything else
     * becomes four bytes via writeFourByte.
     */
    private static class Gb18030Encoder extends EncoderNLS {

        protected Gb18030Encoder(EncoderFallback encoderFallback) {
            super(encoderFallback);
        }

        /**
         * Returns the maximum number of bytes needed to encode
         * a specified number of characters by using the current encoding.
         */
        @Override
        protected int getMaxByteCount(int charCount) {
            // Worst case is 4 bytes per char
            long byteCount = ((long) charCount) + 1;
            // Example: 10 chars with a single-char fallback give (10 + 1) * 4 = 44 bytes.
            if (fallback.getMaxCharCount() > 1) {
                byteCount *= fallback.getMaxCharCount();
            }

            // Multiply to get 4 byte chars
            byteCount *= 4;

            // Check for overflows.
            if (byteCount > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("charCount", "ArgumentOutOfRange_GetByteCountOverflow");
            }

            return (int) byteCount;
        }

        @Override
        protected void encodeSurrogatePair(EncoderBuffer buffer, char highSurrogate, char lowSurrogate) {
            // Inverse of sequence 6 decoding: U+10000 becomes 65536 + 123464 = 189000, written as
            // 0x90 0x30 0x81 0x30.
            int chEnc = Character.toCodePoint(highSurrogate, lowSurrogate) + 123464;
            writeFourByte(buffer, chEnc);
        }

        @Override
        protected void encodeChar(EncoderBuffer buffer, char ch) {
            if (ch >= 0x0000 && ch <= 0x007F) {
                writeSingleByte(buffer, ch);
            } else if (ch > 0xa4c6 && ch < 0xe000) {
                if (ch >= 0xa4c7 && ch <= 0xd7ff) {
                    // Inverse of decoder sequence 2: 0xA4C7 (42183) becomes 20356, and 20356 +
                    // 21827 restores it.
                    int chEnc = ch - 21827;
                    writeFourByte(buffer, chEnc);
                }
            } else {
                // The table value packs both output bytes, with the lead in the high byte.
                int handledChar = lookupDoubleByteCode(ch);
                if (handledChar == 0xFFFD) {
                    // Use the fallback in GBK
                    handleFallback(buffer, ch, buffer.index - 1);
                }

                int resultBytes1 = (handledChar & 0xFF00) >> 8;
                int resultBytes2 = handledChar & 0x00FF;

                // A lead above 0x80 is a real two-byte code. Smaller values instead carry a linear
                // four-byte index.
                if (resultBytes1 > 0x80) {
                    // Output normal double byte
                    writeDoubleByte(buffer, resultBytes1, resultBytes2);
                } else {
                    // Make a 4byte sequence
                    int chEnc = ((resultBytes1 - 0x20) * 256) + resultBytes2;

                    // It was either a PUA or an extension block of GBK, bias it
                    if (ch >= 0xe000 && ch < 0xf900) {
                        // These offsets equal the starts of decoder sequences 3 (33469) and 5
                        // (37801), so the index lands in decodeFourByteTable's ranges.
                        chEnc = chEnc + 33469;
                    } else if (ch >= 0xf900) {
                        chEnc = chEnc + 37801;
                    }

                    writeFourByte(buffer, chEnc);
                }
            }
        }

        @Override
        protected void encodeCodePoint(EncoderBuffer buffer, int codePoint) {
            if (Char2.isSurrogate((char) codePoint)) {
                writeFourByte(buffer, (char) codePoint);
                return;
            }

            // Fall back to the char version
            encodeChar(buffer, (char) codePoint);
        }


        private void writeSingleByte(EncoderBuffer buffer, char chEnc) {
            buffer.writeByte((byte) chEnc);
        }

        private void writeDoubleByte(EncoderBuffer buffer, int bin1, int bin2) {
            buffer.writeByte((byte) bin1);
            buffer.writeByte((byte) bin2);
        }

        /**
         * Inverse of decodeFourByte's index: digits are peeled off by 10, 126 and 10. For example,
         * 189000 leaves 0, 0, 0 and 15, giving 0x90 0x30 0x81 0x30.
         */
        private void writeFourByte(EncoderBuffer buffer, int fourValue) {

            int value = fourValue;

            byte byte4 = (byte) ((value % 10) + 0x30);
            value = value / 10;

            byte byte3 = (byte) ((value % 126) + 0x81);
            value = value / 126;

            byte byte2 = (byte) ((value % 10) + 0x30);
            value = value / 10;

            byte byte1 = (byte) (((value) + 0x81));

            buffer.writeByte(byte1);
            buffer.writeByte(byte2);
            buffer.writeByte(byte3);
            buffer.writeByte(byte4);
        }


        /**
         * pageOffsets maps the high byte to an offset o. The char is then in string o / 16 at
         * position (o % 16) * 256 + low byte. For example, o = 0x13 with low byte 0x05 reads
         * pageTables[1] at 0x305.
         */
        private int lookupDoubleByteCode(char ch) {

            // Get our page index
            int tableIndex = Gb18030EncodeTables.pageOffsets[(ch & 0xFF00) >> 8] << 8;

            // Get our 16 bit encoding
            return Gb18030EncodeTables.pageTables[tableIndex >> 12].charAt((tableIndex & 0xFFF) + (ch & 0xFF));
        }
    }
}
