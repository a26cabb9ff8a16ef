/*
 * Converts between UTF-16 text and GB18030 bytes: ASCII maps to one byte and other chars to
 * two-byte pairs or four-byte sequences. A four-byte sequence is two lead-range bytes and two
 * digit bytes that together encode one linear number. Gb18030Decoder implements decodeStep for its
 * ByteDecoder base and handles one sequence per step. Gb18030Encoder handles one char or surrogate
 * pair per call for its CharEncoder base. The TextEncoding overrides build a new encoder or
 * decoder on every call and keep nothing themselves. createEncoder and createDecoder instead
 * return adapter objects, each built around one instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.decoders.ByteDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.decoders.DecodeState;
import com.belvovio.editor.internal.c.a.pd.internal.decoders.DecoderAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.encoders.CharEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoders.EncodeState;
import com.belvovio.editor.internal.c.a.pd.internal.encoders.EncoderAdapter;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.CodecSettings;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/// <summary>
/// Encodes to and decodes from GB18030 (code page 54936).
/// </summary>
public class Gb18030Encoding extends TextEncoding {

    /**
     * Passes the code page to TextEncoding, which supplies the codec settings and fallback that
     * the methods below hand to each encoder and decoder.
     */
    public Gb18030Encoding() {
        super(54936);
    }

    @Override
    public int getBytes(char[] chars, int index, int count) {
        // A fresh encoder is built for each call and then dropped, so nothing from this call
        // carries over to the next one.
        Gb18030Encoder encoder = new Gb18030Encoder(getCodecSettings());
        return encoder.getBytes(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        Gb18030Encoder encoder = new Gb18030Encoder(getCodecSettings());
        return encoder.getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getChars(byte[] bytes, int index, int count) {
        // Decoding also uses a new decoder per call, given the encoding's fallback object.
        Gb18030Decoder decoder = new Gb18030Decoder(getEncoderFallback());
        return decoder.decode(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        Gb18030Decoder decoder = new Gb18030Decoder(getEncoderFallback());
        return decoder.decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder2 createEncoder() {
        // For callers that feed text in pieces: returns a wrapper around one Gb18030Encoder rather
        // than a throwaway instance.
        return new Gb18030StreamEncoder(getCodecSettings());
    }

    @Override
    public Decoder2 createDecoder() {
        return new Gb18030StreamDecoder(getEncoderFallback());
    }

    @Override
    public int getByteCount(int charCount) {
        // Delegates to the encoder's worst-case estimate, which depends only on the count and not
        // on the actual chars.
        Gb18030Encoder encoder = new Gb18030Encoder(getCodecSettings());
        return encoder.getByteCount(charCount);
    }

    @Override
    public int getCharCount(int byteCount) {
        Gb18030Decoder decoder = new Gb18030Decoder(getEncoderFallback());
        return decoder.getCharCount(byteCount);
    }

    /**
     * Reads bytes from DecodeState and writes chars back to it; bytes that form no valid sequence
     * go to flushPending with the offset of their first byte.
     */
    private static class Gb18030Decoder extends ByteDecoder {

        protected Gb18030Decoder(EncoderFallback2 fallback) {
            super(fallback);
        }

        @Override
        public int getCharCount(int byteCount) {
            if (byteCount < 0) {
                throw new ArgumentOutOfRangeException2("byteCount", "ArgumentOutOfRange_NeedNonNegNum");
            }

            // Upper bound of byteCount plus 3, multiplied by the source's chars-per-byte maximum
            // when that exceeds 1; 10 bytes with a maximum of 1 give 13. Long arithmetic keeps the
            // product from wrapping before the range check.
            long charCount = (long) byteCount + 3L;
            if (source.getMaxCharsPerByte() > 1) {
                charCount *= (long) source.getMaxCharsPerByte();
            }

            if (charCount > 0x7fffffff) {
                throw new ArgumentOutOfRangeException2("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");
            }

            return (int) charCount;
        }

        @Override
        protected void decodeStep(DecodeState state) {
            // Masking with 255 turns the signed Java byte into 0-255, so every range test below
            // compares unsigned values.
            int b1 = state.bytes[state.bytePos++] & 255;

            //single-byte values (7 bits)
            if (isSingleByte(b1)) {
                writeChar(state, b1);
                return;
            }

            //pairs and quads. lead byte = 0x81-0xfe, trail byte = 0x40-0x7e | 0x80-0xfe
            if (!isLeadByte(b1)) {
                // Non-ASCII bytes that are not lead bytes (0x80 and 0xFF) go alone to the
                // fallback, and the next step starts at the following byte.
                flushPending(state, new byte[]{(byte) b1}, state.bytePos - 1);
                return;
            }

            if (!state.hasMoreBytes()) {
                // A lead byte with nothing after it is not decoded here; stepping back puts the
                // position on it so copyRemaining receives it with the unread tail.
                state.bytePos--;
                copyRemaining(state);
                return;
            }

            int b2 = state.bytes[state.bytePos] & 255;
            // A trail byte in 0x40-0x7E or 0x80-0xFE makes this a two-byte pair, resolved through
            // the two-byte tables.
            if (isTrailByte(b2)) {
                state.bytePos++;
                decodeTwoByte(state, b1, b2);
                return;
            }

            // Four-byte sequences have a digit as the second byte.
            if (!isDigit(b2)) {
                // Neither a trail byte nor a digit: only the lead byte goes to the fallback, and
                // b2 stays unread so the next step examines it afresh.
                flushPending(state, new byte[]{(byte) b1}, state.bytePos - 1);
                return;
            }

            state.bytePos++;
            if (!state.hasBytes(2)) {
                // The second byte is a digit but fewer than two bytes follow; stepping back 2
                // returns to the lead byte so copyRemaining gets the whole partial sequence.
                state.bytePos -= 2;
                copyRemaining(state);
                return;
            }

            int b3 = state.bytes[state.bytePos] & 255;
            int b4 = state.bytes[state.bytePos + 1] & 255;
            if (!isLeadByte(b3) || !isDigit(b4)) {
                // Stepping back one leaves b2 unconsumed, and only the lead byte, at bytePos - 1,
                // goes to the fallback. For 81 35 20 20 the fallback gets 0x81 and the next step
                // decodes 0x35 as ASCII '5'.
                state.bytePos--;
                flushPending(state, new byte[]{(byte) b1}, state.bytePos - 1);
                return;
            }
            state.bytePos += 2;
            decodeFourByte(state, b1, b2, b3, b4);
        }

        private boolean isSingleByte(int b) {
            return (b & ~0x7F) == 0;
        }

        private boolean isLeadByte(int b) {
            return b >= 0x81 && b <= 0xFE;
        }

        private boolean isTrailByte(int b) {
            return (b >= 0x40 && b <= 0x7E) || (b >= 0x80 && b <= 0xFE);
        }

        private boolean isDigit(int b) {
            return b >= '0' && b <= '9';
        }

        private void writeChar(DecodeState state, int b) {
            state.putChar((char) b);
        }

        private void decodeTwoByte(DecodeState state, int seq1, int seq2) {
            final int seq2Min = 0x40;
            final int seq2Max = 0xFE;

            // Other pairs (between 80-40 and FE-40) are stored w/ tables.
            if ((seq1 < 0 || seq1 > Gb18030DecodeTables.twoByteIndex.length) ||
                    seq2 < seq2Min || seq2 > seq2Max) {
                flushPending(state, new byte[]{(byte) seq1, (byte) seq2}, state.bytePos - 2);
                return;
            }

            // twoByteIndex packs two values per lead byte: the bits above the low four pick a
            // string in twoByteChars, and the low four bits pick a 191-char row in it, one slot
            // per trail value 0x40-0xFE. For an entry 0x23 and trail 0x41 the char comes from
            // string 2 at 3 * 191 + 1 = 574.
            int resultIndex = ((Gb18030DecodeTables.twoByteIndex[seq1] & 0x000F) * (seq2Max - seq2Min + 1) + (seq2 - seq2Min));
            state.putChar(Gb18030DecodeTables.twoByteChars[Gb18030DecodeTables.twoByteIndex[seq1] >> 4].charAt(resultIndex));
        }

        private void decodeFourByte(DecodeState state, int seq1, int seq2, int seq3, int seq4) {
            // Folds the bytes into one number, with the digits counting in base 10 and the third
            // byte in base 126, so 81 30 81 30 gives 0. For 82 36 94 36 the result is ((1 * 10 +
            // 6) * 126 + 19) * 10 + 6 = 20356.
            int bmp = (((((seq1 - 0x81) * 10 + (seq2 - '0')) * 126 + (seq3 - 0x81)) * 10) + (seq4 - '0'));

            // Various code points are assumed equal to bmp + a constant.
            // first range of 4-byte sequences
            if (bmp <= 19042) {
                // Numbers up to 19042 have no fixed offset to a char and are read from the
                // four-byte table.
                decodeFourByteTable(state, seq1, seq2, seq3, seq4, bmp);
                return;
            }
            // second range of 4-byte sequences
            if (bmp > 19042 && bmp <= 33468) {
                // Here the char is the number plus 21827, so 20356 decodes to 42183 (0xA4C7),
                // which encodeChar turns back into 20356 by subtracting 21827.
                state.putChar((char) (bmp + 21827));
                return;
            }
            // third range of 4-byte sequences
            if (bmp >= 33469 && bmp <= 33549) {
                // Like the first range, this one is read from the four-byte table instead of using
                // an offset.
                decodeFourByteTable(state, seq1, seq2, seq3, seq4, bmp);
                return;
            }
            // fourth range of 4-byte sequences
            if (bmp >= 33549 && bmp <= 37800) {
                // In this range the char is the number plus 25943.
                state.putChar((char) (bmp + 25943));
                return;
            }
            // fifth range of 4-byte sequences
            if (bmp >= 37801 && bmp <= 39417) {
                decodeFourByteTable(state, seq1, seq2, seq3, seq4, bmp);
                return;
            }
            // supplementary code points
            if (bmp >= 189000 && bmp < 1237576) {
                // sixth range of 4-byte sequences
                // surrogate pair
                if (bmp >= 1237576) {
                    // fallback
                    flushPending(state, new byte[]{(byte) seq1, (byte) seq2, (byte) seq3, (byte) seq4}, state.bytePos - 4);
                    return;
                }
                // Moves the number down so that 189000, from 90 30 81 30, becomes 0x10000. The two
                // lines below then split it into the surrogates 0xD800 and 0xDC00.
                bmp = bmp - 123464;

                char high = (char) (((bmp - 0x10000) / 1024) + 0xD800);
                char low = (char) (((bmp - 0x10000) % 1024) + 0xDC00);
                state.putChar(high);
                state.putChar(low);
                return;
            }
            // fallback
            flushPending(state, new byte[]{(byte) seq1, (byte) seq2, (byte) seq3, (byte) seq4}, state.bytePos - 4);
        }

        private void decodeFourByteTable(DecodeState state, int seq1, int seq2, int seq3, int seq4, int bmp) {
            int b1 = (bmp >> 8) & 0xFF;
            int b2 = bmp & 0xFF;
            // convert b1 to index into in bmp index table (b1-dim)
            final int b2Min = 0x00;
            final int b2Max = 0xFF;

            if ((b1 >= 0) && (b1 <= Gb18030DecodeTables.fourByteIndex.length) &&
                    (b2 >= b2Min) && (b2 <= b2Max)) {
                // The number's high byte picks a packed entry in fourByteIndex, whose upper bits
                // choose a string in fourByteChars and whose low four bits choose a 256-char row.
                // The number's low byte is the position in that row; for 300 the high byte is 1
                // and the low byte 44.
                int resultIndex = ((Gb18030DecodeTables.fourByteIndex[b1] & 0x000F) * (b2Max - b2Min + 1) + (b2 - b2Min));
                state.putChar(Gb18030DecodeTables.fourByteChars[Gb18030DecodeTables.fourByteIndex[b1] >> 4].charAt(resultIndex));
                return;
            }

            // Fallback
            flushPending(state, new byte[]{(byte) seq1, (byte) seq2, (byte) seq3, (byte) seq4}, state.bytePos - 4);
        }
    }

    /**
     * Writes each char or surrogate pair as one, two or four bytes through EncodeState; every
     * four-byte form goes through writeFourBytes, which inverts the decoder's linear number.
     */
    private static class Gb18030Encoder extends CharEncoder {

        protected Gb18030Encoder(CodecSettings codecSettings) {
            super(codecSettings);
        }

        @Override
        protected int getByteCount(int charCount) {
            // Worst case is (charCount + 1), times the source's bytes-per-char maximum when above
            // 1, times 4; 10 chars with a maximum of 1 give 44. Long arithmetic keeps the product
            // from wrapping before the check.
            long longResult = (long) charCount + 1L;
            if (source.getMaxBytesPerChar() > 1) {
                longResult *= (long) source.getMaxBytesPerChar();
            }
            if ((longResult *= 4) > 0x7fffffff) {
                throw new ArgumentOutOfRangeException2("charCount",
                        "ArgumentOutOfRange_GetByteCountOverflow");
            }
            return (int) longResult;
        }

        @Override
        protected void encodeSurrogatePair(EncodeState state, char high, char low) {
            // Adds the same 123464 that the decoder subtracts, so U+10000 becomes 189000 and is
            // written as 90 30 81 30.
            int code4b = Character.toCodePoint(high, low) + 123464;
            writeFourBytes(state, code4b);
        }

        @Override
        protected void encodeChar(EncodeState state, char c) {
            if (c < 0x80) {
                writeAscii(state, c);
            } else {

                if (c > 0xA4C6 && c < 0xE000) {
                    // Chars 0xA4C7-0xD7FF take the four-byte form by subtracting 21827; 0xA4C7
                    // becomes 20356 and is written as 82 36 94 36.
                    if (c >= 0xA4C7 && c <= 0xD7FF) {
                        writeFourBytes(state, (c - 21827));
                    }
                } else {
                    // The table value is either a pair whose high byte is a real lead byte or a
                    // short value that still has to become a four-byte number.
                    int bytes = lookupDoubleByte(c);
                    // error fallback
                    if (bytes == 0xFFFD) {
                        writeTwoBytes(state, c, state.bytePos - 1);
                    }
                    int b1 = (bytes & 0xFF00) >> 8;
                    int b2 = bytes & 0xFF;

                    // A high byte above 0x80 is a lead byte, so it is written with the low byte as
                    // a two-byte pair.
                    if (b1 > 0x80) {
                        writeTwoBytes(state, b1, b2);
                    } else {
                        // four-byte sequence
                        int prelimVal = ((b1 - 0x20) * 256) + b2;
                        if (c >= 0xE000 && c < 0xF900) {
                            prelimVal += 33469;
                        } else if (c >= 0xF900) {
                            prelimVal += 37801;
                        }
                        writeFourBytes(state, prelimVal);
                    }
                }
            }
        }

        @Override
        protected void encodeCodePoint(EncodeState state, int codePoint) {
            // Values in the surrogate range go straight to the four-byte writer; any other value
            // is narrowed to a char and passed to encodeChar.
            if (CharHelper.isSurrogate((char) codePoint)) {
                writeFourBytes(state, (char) codePoint);
            } else {
                encodeChar(state, (char) codePoint);
            }
        }

        private void writeAscii(EncodeState state, char c) {
            state.writeByte((byte) c);
        }

        private void writeTwoBytes(EncodeState state, int b1, int b2) {
            state.writeByte((byte) b1);
            state.writeByte((byte) b2);
        }

        private void writeFourBytes(EncodeState state, int code) {
            // Peels digits from the low end to undo the decoder's packing. For 20356: last byte
            // '6', then 2035 mod 126 = 19 gives 0x94, then 16 mod 10 gives '6', and the remaining
            // 1 plus 0x81 gives 0x82, so the output is 82 36 94 36.
            byte b4 = (byte) ((code % 10) + '0');
            code = code / 10;
            byte b3 = (byte) ((code % 126) + 0x81);
            code = code / 126;
            byte b2 = (byte) ((code % 10) + '0');
            code = code / 10;
            byte b1 = (byte) (code + 0x81);

            state.writeByte(b1);
            state.writeByte(b2);
            state.writeByte(b3);
            state.writeByte(b4);
        }

        private int lookupDoubleByte(char c) {
            final short[] index1 = Gb18030EncodeTables.highByteIndex;
            final String[] index2 = Gb18030EncodeTables.pages;

            // The high byte of c picks an entry in highByteIndex. Shifted left 8, the entry's
            // upper bits (off >> 12) choose a string in pages and its low four bits a 256-char
            // row, which the low byte of c indexes. An entry 0x12 for c = 0x4E00 reads pages[1] at
            // 2 * 256 + 0 = 512.
            int off = (c & 0xff00) >> Byte.SIZE;
            off = index1[off] << Byte.SIZE;
            return index2[off >> 12].charAt((off & 0xfff) + (c & 0xff));
        }
    }

    /**
     * createDecoder returns this: a DecoderAdapter constructed around one Gb18030Decoder.
     */
    private static class Gb18030StreamDecoder extends DecoderAdapter {

        protected Gb18030StreamDecoder(EncoderFallback2 fallback) {
            super(new Gb18030Decoder(fallback));
        }
    }

    /**
     * createEncoder returns this: an EncoderAdapter constructed around one Gb18030Encoder.
     */
    private static class Gb18030StreamEncoder extends EncoderAdapter {

        protected Gb18030StreamEncoder(CodecSettings codecSettings) {
            super(new Gb18030Encoder(codecSettings));
        }
    }
}
