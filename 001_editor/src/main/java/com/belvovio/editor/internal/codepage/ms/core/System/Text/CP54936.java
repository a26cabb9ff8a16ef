/*
 * Converts between UTF-16 text and GB18030 bytes as code page 54936. Each public Encoding method
 * builds a fresh process object bound to the current fallback, and the Encoder and Decoder wrap
 * the same process classes in BaseEncoder and BaseDecoder. Decoding reads one sequence per call:
 * an ASCII byte, a two-byte code looked up in packed tables, or a four-byte code turned into a
 * linear offset. That offset is then table-mapped, shifted by a constant, or split into a
 * surrogate pair. Encoding runs the same steps in reverse, writing four-byte codes as digits in
 * bases 10, 126 and 10.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.codepage.ms.System.Text.Decoder;
import com.belvovio.editor.internal.codepage.ms.System.Text.DecoderFallback;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoder;
import com.belvovio.editor.internal.codepage.ms.System.Text.EncoderFallback;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoding;
import com.belvovio.editor.internal.codepage.ms.core.System.Text.unicode.decode.BaseDecoder;
import com.belvovio.editor.internal.codepage.ms.core.System.Text.unicode.decode.BaseDecodingProcess;
import com.belvovio.editor.internal.codepage.ms.core.System.Text.unicode.decode.DecodingContext;
import com.belvovio.editor.internal.codepage.ms.core.System.Text.unicode.encode.BaseEncoder;
import com.belvovio.editor.internal.codepage.ms.core.System.Text.unicode.encode.EncodingContext;
import com.belvovio.editor.internal.codepage.ms.core.System.Text.unicode.encode.UnicodeEncodingProcess;

/**
 * Implements CodePage Encoding of type 54936
 */

public class CP54936 extends Encoding {
    public CP54936() {
        super(54936);
    }

    @Override
    public int getByteCount(final char[] chars, final int index, final int count) {
        return new EncodingProcessImpl(getEncoderFallback()).getBytesCount(chars, index, count);
    }

    @Override
    public int getBytes(final char[] chars, final int charIndex, final int charCount, final byte[] bytes,
                        final int byteIndex) {
        return new EncodingProcessImpl(getEncoderFallback()).encode(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(final byte[] bytes, final int index, final int count) {
        return new DecodingProcessImpl(getDecoderFallback()).getCharCount(bytes, index, count);
    }

    @Override
    public int getChars(final byte[] bytes, final int byteIndex, final int byteCount, final char[] chars,
                        final int charIndex) {
        return new DecodingProcessImpl(getDecoderFallback()).decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder getEncoder() {
        return new CP54936.CP54936Encoder(getEncoderFallback());
    }

    @Override
    public Decoder getDecoder() {
        return new CP54936.CP54936Decoder(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(final int charCount) {
        return new CP54936.EncodingProcessImpl(getEncoderFallback()).getMaxByteCount(charCount);
    }

    @Override
    public int getMaxCharCount(final int byteCount) {
        return new CP54936.DecodingProcessImpl(getDecoderFallback()).getMaxCharCount(byteCount);
    }

    /**
     * Decodes one GB18030 sequence per decodeNextBytes call, leaving context.srcBytesCurrIndex
     * just past the bytes it turned into chars or passed to replaceUndefinedBytes.
     */
    private static class DecodingProcessImpl extends BaseDecodingProcess {
        protected DecodingProcessImpl(final DecoderFallback fallback) {
            super(fallback);
        }

        @Override
        public int getMaxCharCount(final int byteCount) {
            if (byteCount < 0) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_NeedNonNegNum");
            }

            // The sum is done in long so byteCount near Integer.MAX_VALUE cannot wrap. For
            // example, 10 bytes give 13 with a fallback max of 1, or 26 with a fallback max of 2.
            long length = ((long) byteCount) + 3;

            if (fallback.getMaxCharCount() > 1) {
                length *= fallback.getMaxCharCount();
            }

            if (length > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");
            }

            return (int) length;
        }

        @Override
        protected void decodeNextBytes(final DecodingContext context) {
            // The mask maps Java's signed byte to 0..255, and the post-increment consumes b1.
            int b1 = context.srcBytes[context.srcBytesCurrIndex++] & 0xff;

            /**
             * cases for decoding
             *
             *	1) byte1 is ASCII -> make this char
             *	2) byte1 is lead byte -> take next byte
             *		a) byte2 is 2-byte trail -> decode 2-byte char
             *		b) byte2 is 4-byte trail -> decode 4-byte char
             *		c) byte2 not correspond to two previous cases -> failure
             *	3) byte1 not correspond to previous cases -> failure
             */

            //	checking ASCII chars
            if (isASCII(b1)) {
                process1ByteCase(context, b1);

                return;
            }

            if (isGBLeadByte(b1)) {
                if (!context.hasNextByte()) {
                    // Undoes the increment from reading b1, so the incomplete sequence is handled
                    // from its lead byte.
                    context.srcBytesCurrIndex--;
                    whenHasNotRequiredBytesForDecoding(context);

                    return;
                }

                // Peeks at b2 without consuming it; only the branches that accept b2 advance past
                // it.
                int b2 = context.srcBytes[context.srcBytesCurrIndex] & 0xff;

                // There are 2 byte GB18030 code
                if (isGBTwoByteTrailing(b2)) {
                    context.srcBytesCurrIndex++;
                    process2ByteCase(context, b1, b2);
                } else if (isGBFourByteTrailing(b2)) {
                    // four byte GB18030 code
                    context.srcBytesCurrIndex++;

                    if (!context.hasNextBytes(2)) {
                        // Rewinds over b2 and b1, so the short four-byte sequence is handled from
                        // its start.
                        context.srcBytesCurrIndex -= 2;
                        whenHasNotRequiredBytesForDecoding(context);
                        return;
                    }

                    int b3 = context.srcBytes[context.srcBytesCurrIndex] & 0xff;
                    int b4 = context.srcBytes[context.srcBytesCurrIndex + 1] & 0xff;

                    if (!isGBLeadByte(b3) || !isGBFourByteTrailing(b4)) {
                        // Steps back over b2, so only b1 (at index - 1) is replaced and the next
                        // call restarts at b2.
                        context.srcBytesCurrIndex--;
                        replaceUndefinedBytes(context, new byte[]{(byte) b1}, context.srcBytesCurrIndex - 1);
                    } else {
                        // Consumes b3 and b4; process4ByteCase relies on the index sitting just
                        // past the sequence when it reports index - 4.
                        context.srcBytesCurrIndex += 2;
                        process4ByteCase(context, b1, b2, b3, b4);
                    }
                } else {
                    // b2 fits neither trail range, so only b1 is replaced and b2 is left for the
                    // next call.
                    replaceUndefinedBytes(context, new byte[]{(byte) b1}, context.srcBytesCurrIndex - 1);
                }
            } else {
                replaceUndefinedBytes(context, new byte[]{(byte) b1}, context.srcBytesCurrIndex - 1);
            }
        }

        private boolean isASCII(final int value) {
            // The mask keeps bit 7 and above, so the result is zero only for 0x00..0x7F.
            return 0 == (value & 0xffffff80);
        }

        private boolean isGBLeadByte(final int value) {
            return value >= 0x81 && value <= 0xfe;
        }

        private boolean isGBTwoByteTrailing(final int value) {
            return value >= 0x40 && value <= 0x7e || value >= 0x80 && value <= 0xfe;
        }

        private boolean isGBFourByteTrailing(final int value) {
            return value >= 0x30 && value <= 0x39;
        }

        private void process1ByteCase(final DecodingContext context, final int value) {
            context.putNextChar((char) value);
        }

        private void process2ByteCase(final DecodingContext context, final int b1, final int b2) {
            int tblLowestTrailing = 0x40, tblHighestTrailing = 0xfe;

            if (b1 < 0 || b1 > GB18030DecoderIndexes.index1.length || b2 < tblLowestTrailing || b2 > tblHighestTrailing) {
                replaceUndefinedBytes(context, new byte[]{(byte) b1, (byte) b2}, context.srcBytesCurrIndex - 2);

                return;
            }

            // Each index1 entry packs two values: the bits above the low nibble pick a string in
            // index2, and the low nibble picks a block of 191 chars (trail bytes 0x40..0xFE)
            // within it. b2 - 0x40 is the position inside that block.
            int target = (GB18030DecoderIndexes.index1[b1] & 0x000f) * (tblHighestTrailing - tblLowestTrailing + 1) + (b2 - tblLowestTrailing);

            context.putNextChar(GB18030DecoderIndexes.index2[GB18030DecoderIndexes.index1[b1] >> 4].charAt(target));
        }

        private void process4ByteCase(final DecodingContext context, final int b1, final int b2, final int b3,
                                      final int b4) {
            // Reads the bytes as digits in bases 10, 126 and 10, counted from 0x81, 0x30, 0x81 and
            // 0x30. For example, 82 37 CF 35 gives ((1*10+7)*126+78)*10+5 = 22205.
            int codepoint = ((((b1 - 0x81) * 10 + (b2 - 0x30)) * 126 + b3 - 0x81) * 10 + b4) - 0x30;

            // Offsets in the three table ranges go through processOffset, and the other ranges are
            // shifted arithmetically. For example, 22205 falls in 19043..33468, so it becomes char
            // 22205 + 21827 = 44032 = U+AC00.
            if (codepoint <= 19042) {
                processOffset(context, b1, b2, b3, b4, codepoint);
            } else if (codepoint > 19042 && codepoint <= 33468) {
                context.putNextChar((char) (codepoint + 21827));
            } else if (codepoint >= 33469 && codepoint <= 33549) {
                processOffset(context, b1, b2, b3, b4, codepoint);
            } else if (codepoint >= 33549 && codepoint <= 37800) {
                context.putNextChar((char) (codepoint + 25943));
            } else if (codepoint >= 37801 && codepoint <= 39417) {
                processOffset(context, b1, b2, b3, b4, codepoint);
            } else {
                // Only offsets 189000..1237575 are accepted here. Subtracting 123464 gives code
                // points 0x10000..0x10FFFF, which are split into a high and a low surrogate. For
                // example, 90 30 81 30 gives 189000, then 0x10000, then D800 DC00.
                if (codepoint < 189000 || codepoint >= 1237576) {
                    replaceUndefinedBytes(context, new byte[]{(byte) b1, (byte) b2, (byte) b3, (byte) b4},
                            context.srcBytesCurrIndex - 4);

                    return;
                }

                int c = codepoint - 123464;

                context.putNextChar((char) (0xd800 + ((c - 0x10000) / 0x400)));
                context.putNextChar((char) (0xdc00 + ((c - 0x10000) % 0x400)));
            }
        }

        private void processOffset(final DecodingContext context, final int b1, final int b2, final int b3, final int b4,
                                   final int offset) {
            // Splits the offset into high byte i and low byte j, then does the same packed lookup
            // as the two-byte case but with 256-wide blocks.
            int i = (offset >> 8) & 0xff;
            int j = offset & 0xff;

            int tblLowestTrailing = 0x00, tblHighestTrailing = 0xff;

            if (i < 0 || i > GB18030DecoderIndexes.decoderIndex1.length || j < tblLowestTrailing || j > tblHighestTrailing) {
                replaceUndefinedBytes(context, new byte[]{(byte) b1, (byte) b2, (byte) b3, (byte) b4},
                        context.srcBytesCurrIndex - 4);

                return;
            }

            int target = (GB18030DecoderIndexes.decoderIndex1[i] & 0x000f) * (tblHighestTrailing - tblLowestTrailing + 1) + (j - tblLowestTrailing);

            context.putNextChar(GB18030DecoderIndexes.decoderIndex2[GB18030DecoderIndexes.decoderIndex1[i] >> 4].charAt(target));
        }
    }

    /**
     * Supplies the GB18030-specific hooks that UnicodeEncodingProcess calls for surrogate pairs
     * and for single chars.
     */
    private static class EncodingProcessImpl extends UnicodeEncodingProcess {
        protected EncodingProcessImpl(final EncoderFallback fallback) {
            super(fallback);
        }

        /*
         * in GB18030 char can be 1,2 or 4 bytes
         */
        @Override
        protected int getMaxByteCount(final int charCount) {
            // The bound is (charCount + 1) times the fallback max, times 4 for the longest
            // sequence, computed in long. For example, 10 chars with a fallback max of 1 give 44.
            long length = ((long) charCount) + 1;

            if (fallback.getMaxCharCount() > 1) {
                length *= fallback.getMaxCharCount();
            }

            // in GB18030 char can be 1,2 or 4 bytes
            long byteCount = length * 4;

            if (byteCount > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("charCount", "ArgumentOutOfRange_GetByteCountOverflow");
            }

            return (int) byteCount;
        }

        @Override
        protected void whenSuccessSurrogatePair(final EncodingContext context, final char highSurr, final char lowSurr) {
            // four-byte linear index: U+10000 maps to 189000
            int codepoint = Character.toCodePoint(highSurr, lowSurr) + 123464;

            process4ByteCase(context, codepoint);
        }

        @Override
        protected void encodeNotSurrogate(final EncodingContext context, final char characterCode) {
            // ASCII chars are written as the identical single byte.
            if (characterCode >= 0 && characterCode <= 0x7f) {
                process1ByteCase(context, characterCode);

                return;
            }

            if (characterCode > 0xa4c6 && characterCode < 0xe000) {
                // Reverses the decoder's +21827 range. For example, U+AC00 (44032) becomes offset
                // 22205 and then bytes 82 37 CF 35.
                if (characterCode >= 0xa4c7 && characterCode <= 0xd7ff) {
                    process4ByteCase(context, characterCode - 21827);
                }

                return;
            }

            // The table value is either a literal two-byte code or a packed linear offset. 0xfffd
            // marks a char with no mapping, which goes to replaceUndefinedChar at srcCharsCurrInd
            // - 1, since the index is already past it.
            int result = getGB18030(characterCode);
            if (result == 0xfffd) {
                replaceUndefinedChar(context, characterCode, context.srcCharsCurrInd - 1);
            }

            int b1 = (result & 0x0000ff00) >> 8;
            int b2 = (result & 0x000000ff);

            // A high byte above 0x80 is a GB lead byte, so the value is written as the two-byte
            // code itself.
            if (b1 > 0x80) {
                process2ByteCase(context, b1, b2);
            } else {
                // Otherwise the high byte is biased by 0x20. Adding 33469 for U+E000..U+F8FF or
                // 37801 for U+F900 and up moves the offset to the start of the decoder's second or
                // third table range, so processOffset maps it back.
                int codepoint = (b1 - 0x20) * 256 + b2;

                if (characterCode >= 0xe000 && characterCode < 0xf900) {
                    codepoint += 33469;
                } else if (characterCode >= 0xf900) {
                    codepoint += 37801;
                }

                process4ByteCase(context, codepoint);
            }
        }

        @Override
        protected void putCodePointInDstBytes(final EncodingContext context, final int codepoint) {
            // Casting to char keeps only the low 16 bits, so this path only handles code points
            // that fit in one UTF-16 unit.
            if (Char.isSurrogate((char) codepoint)) {
                encodeSurrogate(context, (char) codepoint);
            } else {
                encodeNotSurrogate(context, (char) codepoint);
            }
        }

        private void process1ByteCase(final EncodingContext context, final char value) {
            context.putNextByte((byte) value);
        }

        private void process2ByteCase(final EncodingContext context, final int b1, final int b2) {
            context.putNextByte((byte) b1);
            context.putNextByte((byte) b2);
        }

        /**
         * Peels off the decoder's digits least significant first. For example, 22205 gives b4
         * 0x35, leaving 2220; b3 0xCF, leaving 17; b2 0x37, leaving 1; and b1 0x82. The bytes are
         * then written from b1 to b4.
         */
        private void process4ByteCase(final EncodingContext context, final int codepoint) {
            int codepointLocal = codepoint;

            // Calculate result value
            byte b4 = (byte) (codepointLocal % 10 + 0x30);
            codepointLocal = codepointLocal / 10;

            byte b3 = (byte) (codepointLocal % 126 + 0x81);
            codepointLocal = codepointLocal / 126;

            byte b2 = (byte) (codepointLocal % 10 + 0x30);
            codepointLocal = codepointLocal / 10;

            byte b1 = (byte) (codepointLocal + 0x81);

            context.putNextByte(b1);
            context.putNextByte(b2);
            context.putNextByte(b3);
            context.putNextByte(b4);
        }

        private int getGB18030(final char characterCode) {
            short[] encoderIndex1 = GB18030EncoderIndexes.encoderIndex1;
            String[] encoderIndex2 = GB18030EncoderIndexes.encoderIndex2;

            // The char's high byte selects an encoderIndex1 entry, which is shifted left by 8. Its
            // bits above 12 choose the string, and its low 12 bits plus the char's low byte give
            // the position within that string.
            int indexIntValue = encoderIndex1[(characterCode & 0x0000ff00) >> 8] << 8;
            return encoderIndex2[indexIntValue >> 12].charAt(
                    (indexIntValue & 0x00000fff) + (characterCode & 0x000000ff));
        }
    }

    /**
     * Streaming decoder that wraps a new DecodingProcessImpl bound to the given fallback.
     */
    private static class CP54936Decoder extends BaseDecoder {
        protected CP54936Decoder(final DecoderFallback fallback) {
            super(new CP54936.DecodingProcessImpl(fallback));
        }
    }

    /**
     * Streaming encoder that wraps a new EncodingProcessImpl bound to the given fallback.
     */
    private static class CP54936Encoder extends BaseEncoder {
        protected CP54936Encoder(final EncoderFallback fallback) {
            super(new CP54936.EncodingProcessImpl(fallback));
        }
    }
}
