/*
 * Converts between Java chars and GB18030 bytes for code page 54936. Each one-shot getBytes,
 * getChars and count call builds a fresh Gb18030Encoder or Gb18030Decoder from the base class
 * helper, so these calls share no state with each other. getEncoder and getDecoder wrap the same
 * codecs in delegating adapters. Decoding handles one unit per decodeUnit call: a single byte, a
 * two-byte pair looked up in GbCharTables, or a four-byte sequence turned into a linear index.
 * Encoding chooses one, two or four output bytes per char using GbIndexTables, and surrogate pairs
 * become four-byte sequences.
 */
package com.belvovio.editor.internal.c.a.e.internal.gb18030;

import com.belvovio.editor.internal.encoding.internal.codecs.DelegatingEncoder;
import com.belvovio.editor.internal.encoding.internal.codecs.EncodingState;
import com.belvovio.editor.internal.encoding.internal.codecs.SurrogateAwareEncoder;
import com.belvovio.editor.internal.c.a.e.internal.decoding.AbstractDecoder;
import com.belvovio.editor.internal.c.a.e.internal.decoding.DecodeState;
import com.belvovio.editor.internal.c.a.e.internal.decoding.DelegatingDecoder;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Decoder2;
import com.belvovio.editor.internal.encoding.DecoderHelper;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Encoder2;
import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * GB18030 text encoding.
 */
public class Gb18030Encoding extends TextEncoding {
    /**
     * Initializes a new instance of the {@link Gb18030Encoding}. class.
     */
    public Gb18030Encoding() {
        super(54936);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount) {
        // A new encoder is built for each call, so nothing is left pending from an earlier call on
        // this encoding.
        return new Gb18030Encoder(getEncoderHelper()).getBytes(chars, charIndex, charCount);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return new Gb18030Encoder(getEncoderHelper()).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount) {
        return new Gb18030Decoder(getDecoderHelper()).decode(bytes, byteIndex, byteCount);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new Gb18030Decoder(getDecoderHelper()).decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder2 getEncoder() {
        // Unlike the one-shot methods, the returned adapter is built around a single
        // Gb18030Encoder created once here, not one per call.
        return new EncoderAdapter(getEncoderHelper());
    }

    @Override
    public Decoder2 getDecoder() {
        return new DecoderAdapter(getDecoderHelper());
    }

    @Override
    public int getByteCount(int charCount) {
        return new Gb18030Encoder(getEncoderHelper()).getByteCount(charCount);
    }

    @Override
    public int getCharCount(int byteCount) {
        // Returns the decoder's upper bound rather than an exact count, so callers can size
        // buffers but should not treat the result as the decoded length.
        return new Gb18030Decoder(getDecoderHelper()).getMaxCharCount(byteCount);
    }

    /**
     * Represents GB18030 decoder.
     */
    private static class Gb18030Decoder extends AbstractDecoder {
        /**
         * Initializes a new instance of the {@link Gb18030Encoding.Gb18030Decoder}. class.
         *
         * @param helper the helper
         */
        protected Gb18030Decoder(DecoderHelper helper) {
            super(helper);
        }

        @Override
        public int getMaxCharCount(int byteCount) {
            if (byteCount < 0) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_NeedNonNegNum");
            }

            // The sum is done in long so that byteCount near Integer.MAX_VALUE cannot wrap before
            // the check below; for example 10 bytes with a helper maximum of 1 gives 13, and with
            // a maximum of 2 gives 26.
            long value = byteCount + 3L;
            if (decoderHelper.getMaxCharCount() > 1) {
                value *= decoderHelper.getMaxCharCount();
            }

            if (value > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");
            }

            return (int) value;
        }

        @Override
        protected void decodeUnit(DecodeState state) {
            // Reads the byte as unsigned (0 to 255) and consumes it before the branches choose how
            // many more bytes belong to this unit.
            int b1 = state.bytes[state.byteIndex++] & 0xFF;
            if (isSingleByte(b1)) {
                writeSingleChar(state, b1);
            } else if (isLeadByte(b1)) {
                // A lead byte at the end of the input cannot be decoded yet, so it is un-read and
                // handed to flushUnit instead of being dropped.
                if (!state.hasRemaining()) {
                    // Backup one byte to be able to flush it as fallback later.
                    state.byteIndex--;
                    flushUnit(state);
                    return;
                }

                // b2 is only peeked here; it is consumed only in the branch that accepts it.
                int b2 = state.bytes[state.byteIndex] & 0xFF;
                if (isTrailByte(b2)) {
                    state.byteIndex++;
                    decodeTwoByte(state, b1, b2);
                } else if (isFourByteSuffix(b2)) {
                    state.byteIndex++;

                    // If not enough bytes to decode the four-byte sequence then backup 2 bytes to be
                    // able to flush it as fallback later.
                    if (!state.canRead(2)) {
                        state.byteIndex -= 2;
                        flushUnit(state);
                        return;
                    }

                    int b3 = state.bytes[state.byteIndex] & 0xFF;
                    int b4 = state.bytes[state.byteIndex + 1] & 0xFF;
                    // A valid four-byte sequence needs b3 in 0x81 to 0xFE and b4 in 0x30 to 0x39.
                    if (!isLeadByte(b3) || !isFourByteSuffix(b4)) {
                        // If b3 and b4 are an invalid pair, fallback as a single byte: b1
                        // Note: This will cause it to evaluate (b2 b3) and (b4 b5) pairs as well.
                        state.byteIndex--;
                        fallback(state, new byte[]{(byte) b1}, state.byteIndex - 1);
                    } else {
                        state.byteIndex += 2;
                        decodeFourByte(state, b1, b2, b3, b4);
                    }
                } else {
                    // The lead byte is followed by a byte that is neither a trail byte nor a
                    // digit, so only b1 falls back and b2 is decoded on the next call.
                    fallback(state, new byte[]{(byte) b1}, state.byteIndex - 1);
                }
            } else {
                // Bytes 0x80 and 0xFF are neither single bytes nor lead bytes.
                fallback(state, new byte[]{(byte) b1}, state.byteIndex - 1);
            }
        }

        private boolean isSingleByte(int b) {
            // True only for 0x00 to 0x7F, which decode to the same char value.
            return ((b) & ~0x7F) == 0;
        }

        private boolean isLeadByte(int b) {
            return b >= 0x81 && b <= 0xFE;
        }

        private boolean isTrailByte(int b) {
            return (b >= 0x40 && b <= 0x7E) || (b >= 0x80 && b <= 0xFE);
        }

        private boolean isFourByteSuffix(int b) {
            return b >= 0x30 && b <= 0x39;
        }

        private void writeSingleChar(DecodeState state, int b) {
            state.putChar((char) b);
        }

        private void decodeTwoByte(DecodeState state, int b1, int b2) {
            final int B2_MIN = 0x40;
            final int B2_MAX = 0xFE;

            if (b1 < 0 || b1 > GbCharTables.twoByteRowIndex.length || b2 < B2_MIN || b2 > B2_MAX) {
                // If the input byte value is not valid for the rows or cells tables, fall back
                fallback(state, new byte[]{(byte) b1, (byte) b2}, state.byteIndex - 2);
            } else {
                // The low nibble of the row entry selects a 191-cell block (0x40 to 0xFE) inside a
                // string, and the high nibble selects the string; for example a nibble of 2 with
                // b2 0x41 gives 2*191+1 = 383.
                int mapValue = ((GbCharTables.twoByteRowIndex[b1] & 0xF) * (B2_MAX - B2_MIN + 1)) + (b2 - B2_MIN);
                char mapIndex = GbCharTables.twoByteRows[GbCharTables.twoByteRowIndex[b1] >> 4].charAt(mapValue);
                state.putChar(mapIndex);
            }
        }

        private void decodeFourByte(DecodeState state, int byte1, int byte2, int byte3, int byte4) {
            // Mixed-radix index over the ranges b1 0x81..0xFE (126), b2 0x30..0x39 (10), b3
            // 0x81..0xFE (126) and b4 0x30..0x39 (10); for example 81 30 81 30 gives 0 and 81 31
            // 81 30 gives 1260.
            int index = (((((byte1 - 0x81) * 10) + (byte2 - 0x30)) * 126) + byte3 - 0x81) * 10 + byte4 - 0x30;
            if (index <= 19042) {
                decodeFourByteTable(state, byte1, byte2, byte3, byte4, index);
            } else if (index > 19042 && index <= 33468) {
                // This range is mapped by arithmetic rather than by a table; index 19043 gives
                // 19043 + 21827 = 40870 (U+9FA6).
                state.putChar((char) (index + 21827));
            } else if (index >= 33469 && index <= 33549) {
                decodeFourByteTable(state, byte1, byte2, byte3, byte4, index);
            } else if (index >= 33549 && index <= 37800) {
                state.putChar((char) (index + 25943));
            } else if (index >= 37801 && index <= 39417) {
                decodeFourByteTable(state, byte1, byte2, byte3, byte4, index);
            } else if (index >= 189000 && index < 1237576) {
                if (index >= 1237576) {
                    // Fall back on all four bytes
                    fallback(state, new byte[]{(byte) byte1, (byte) byte2, (byte) byte3, (byte) byte4}, state.byteIndex - 4);
                    return;
                }

                // Subtracting 123464 gives the code point and subtracting 0x10000 more gives the
                // pair offset; index 189000 gives offset 0, which is written as U+D800 U+DC00.
                int unicodeByteMap = index - 123464 - 0x10000;
                state.putChar((char) ((unicodeByteMap / 1024) + 0xD800));
                state.putChar((char) ((unicodeByteMap % 1024) + 0xDC00));
            } else {
                fallback(state, new byte[]{(byte) byte1, (byte) byte2, (byte) byte3, (byte) byte4}, state.byteIndex - 4);
            }
        }

        private void decodeFourByteTable(DecodeState state, int b1, int b2, int b3, int b4, int code) {
            // The high byte of the index picks the row and the low byte picks the cell; for
            // example index 300 gives row 1 and column 44.
            int row = (code >> 8) & 0xFF; // Row number in cells
            int column = code & 0xFF; // Column number in table

            if (row < 0 || row > GbCharTables.fourByteRowIndex.length || column < 0 || column > 255) {
                // If the input byte value is not valid for the rows or cells tables, fall back
                fallback(state, new byte[]{(byte) b1, (byte) b2, (byte) b3, (byte) b4}, state.byteIndex - 4);
            } else {
                // Same packing as the two-byte table, but with 256-cell blocks.
                int mapValue = ((GbCharTables.fourByteRowIndex[row] & 0xF) * (255 - 0 + 1)) + (column - 0);
                char mapIndex = GbCharTables.fourByteRows[GbCharTables.fourByteRowIndex[row] >> 4].charAt(mapValue);
                state.putChar(mapIndex);
            }
        }
    }

    /**
     * Represents GB18030 encoder.
     */
    private static class Gb18030Encoder extends SurrogateAwareEncoder {
        /**
         * Initializes a new instance of the {@link Gb18030Encoding.Gb18030Encoder}. class.
         *
         * @param helper the helper
         */
        protected Gb18030Encoder(EncoderHelper helper) {
            super(helper);
        }

        @Override
        protected int getByteCount(int charCount) {
            // Worst case of four bytes per char plus one extra slot, computed in long before the
            // overflow check; 5 chars with a helper maximum of 1 give (5+1)*4 = 24.
            long value = charCount + 1L;
            if (encoderHelper.getMaxCharCount() > 1) {
                value *= encoderHelper.getMaxCharCount();
            }

            value *= 4;
            if (value > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("charCount", "ArgumentOutOfRange_GetByteCountOverflow");
            }

            return (int) value;
        }

        @Override
        protected void writeSurrogatePair(EncodingState state, char highSurrogate, char lowSurrogate) {
            // Inverse of the decoder's supplementary mapping: U+10000 becomes 189000, which
            // writeFourBytes emits as 90 30 81 30.
            writeFourBytes(state, Character.toCodePoint(highSurrogate, lowSurrogate) + 123464);
        }

        @Override
        protected void writeChar(EncodingState state, char ch) {
            if (ch >= 0 && ch <= 0x7F) {
                writeSingleByte(state, ch);
            } else if (ch > 0xA4C6 && ch < 0xE000) {
                if (ch >= 0xA4C7 && ch <= 0xD7FF) {
                    // Inverse of the decoder's index + 21827 rule, since 0x5543 equals 21827.
                    writeFourBytes(state, ch - 0x5543);
                }
            } else {
                // The table value is either a two-byte sequence (high byte above 0x80) or a
                // compact offset that is expanded below into a four-byte index.
                int mapIndex = lookupIndex(ch);
                if (mapIndex == 65533) {
                    writeFallback(state, ch, state.byteIndex - 1);
                }

                int b1 = (mapIndex & 0xFF00) >> 8;
                int b2 = mapIndex & 0xFF;
                if (b1 > 0x80) {
                    writeTwoBytes(state, b1, b2);
                } else {
                    // The compact offset is rebased by (b1 - 0x20)*256 + b2, and chars from 0xE000
                    // upward get an extra range-dependent addend.
                    int code = ((b1 - 0x20) * 0x100) + b2;
                    if (ch >= 0xE000 && ch < 0xF900) {
                        code += 0x82BD;
                    } else if (ch >= 0xF900) {
                        code += 0x93A9;
                    }

                    writeFourBytes(state, code);
                }
            }
        }

        @Override
        protected void writeCodePoint(EncodingState state, int codePoint) {
            // Surrogate values go through the inherited encodeChar path so they can be paired, and
            // all other values go straight to writeChar.
            if (CharHelper.isSurrogate((char) codePoint)) {
                encodeChar(state, (char) codePoint);
            } else {
                writeChar(state, (char) codePoint);
            }
        }

        private void writeSingleByte(EncodingState state, char byteCode) {
            state.writeByte((byte) byteCode);
        }

        private void writeTwoBytes(EncodingState state, int b1, int b2) {
            state.writeByte((byte) b1);
            state.writeByte((byte) b2);
        }

        private void writeFourBytes(EncodingState state, int code) {
            // Splits the index back into the decoder's mixed radix, from the lowest digit up: b4 =
            // code % 10, then % 126, then % 10, and whatever remains goes to b1.
            byte b4 = (byte) ((code % 10) + 0x30);
            int r3 = code / 10;
            byte b3 = (byte) ((r3 % 126) + 0x81);
            int r2 = r3 / 126;
            byte b2 = (byte) ((r2 % 10) + 0x30);
            byte b1 = (byte) ((r2 / 10) + 0x81);
            state.writeByte(b1);
            state.writeByte(b2);
            state.writeByte(b3);
            state.writeByte(b4);
        }

        private int lookupIndex(char ch) {
            short[] hx = GbIndexTables.highIndex;
            String[] rows = GbIndexTables.rows;

            // Simply be looking up in a character-cell mapping table
            int row = hx[(ch & 0xFF00) >> 8] << 8;
            return rows[row >> 12].charAt((row & 0xFFF) + ((ch & 0xFF)));
        }
    }

    /**
     * Represents the GB18030 decoder adapter.
     */
    private static class DecoderAdapter extends DelegatingDecoder {
        /**
         * Initializes a new instance of the {@link Gb18030Encoding.DecoderAdapter}. class.
         *
         * @param helper the helper
         */
        protected DecoderAdapter(DecoderHelper helper) {
            // Creates the one decoder that this adapter passes to its delegating base.
            super(new Gb18030Decoder(helper));
        }
    }

    /**
     * Represents the GB18030 encoder adapter.
     */
    private static class EncoderAdapter extends DelegatingEncoder {
        /**
         * Initializes a new instance of the {@link Gb18030Encoding.EncoderAdapter}. class.
         *
         * @param helper the helper
         */
        protected EncoderAdapter(EncoderHelper helper) {
            // Creates the one encoder that this adapter passes to its delegating base.
            super(new Gb18030Encoder(helper));
        }
    }
}
