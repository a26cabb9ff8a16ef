package com.belvovio.editor.internal.c.a.e.internal.decoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * This class decodes a sequence of bytes in a UTF8 encoding into
 * a sequence of characters.
 */
public class Utf8Decoder extends AbstractDecoder {

    /**
     * Initializes a new instance of the {@link Utf8Decoder} class.
     *
     * @param encoding The encoding to be used by this decoder.
     */
    public Utf8Decoder(EncoderFallback2 encoding) {
        super(encoding);
    }

    /**
     * Calculates the number of {@code char} elements that would be
     * produced by decoding the specified number of bytes.
     *
     * @param byteCount The number of bytes to decode.
     * @return The number of characters produced by decoding
     * the specified number of bytes.
     */
    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }

        // Worst computation works in all cases.
        // However, that means that some common cases require
        // one too many chars.
        return byteCount + 1;
    }

    /**
     * Decodes a sequence of bytes starting at the index specified by
     * {@code byteIndex} into a {@code char} and modifies
     * {@code byteIndex} and {@code charIndex}.
     *
     * @param state The {@link DecodeState} used for this decoding operation.
     */
    @Override
    protected void decodeUnit(DecodeState state) {
        // The byte is sign-extended: 0x00 to 0x7F stay non-negative and every lead byte is
        // negative. The lead tests below rely on this.
        int c = state.bytes[state.byteIndex++];

        if (this.isAscii(c)) {
            this.emitChar(state, c);
        } else if (this.isTwoByteLead(c)) {
            this.decodeTwoByte(state, c);
        } else if (this.isThreeByteLead(c)) {
            this.decodeThreeByte(state, c);
        } else if (this.isFourByteLead(c)) {
            this.decodeFourByte(state, c);
        } else {
            // Continuation bytes and lead bytes outside the allowed ranges go to fallback one at a
            // time.
            this.rewindBytes(state, 1);
        }
    }

    private void emitChar(DecodeState state, int c) {
        this.emitChar(state, (char) c);
    }

    private void decodeTwoByte(DecodeState state, int c) {
        if (state.byteIndex <= state.byteLimit - 1) {
            int t = state.bytes[state.byteIndex];

            if ((t & 0xc0) != 0x80) {
                // Only the lead byte goes to fallback; the byte after it is decoded afresh as a
                // new lead.
                this.rewindBytes(state, 1);
            } else {
                // XOR with 0xF80 clears the marker bits and the sign extension. Example: 0xC3 0xA9
                // gives 0x00E9.
                this.emitChar(state, (char) ((c << 6) ^ t ^ 0xf80));
                state.byteIndex++;
            }
        } else {
            // Step back onto the lead byte so flushUnit holds, or falls back, the whole incomplete
            // sequence.
            state.byteIndex--;

            this.flushUnit(state);
        }
    }

    private void decodeThreeByte(DecodeState state, int c) {
        if (state.byteIndex <= state.byteLimit - 1) {
            int t1 = state.bytes[state.byteIndex];

            if ((t1 & 0xc0) != 0x80) {
                this.rewindBytes(state, 1);
            } else if (c == (byte) 0xe0 && (t1 & 0xe0) == 0x80) {
                // Overlong three-byte sequence.
                state.byteIndex++;

                // E0 followed by 0x80 to 0x9F would encode a value below 0x800.
                this.rewindBytes(state, 2);
            } else {
                state.byteIndex++;

                if (state.byteIndex <= state.byteLimit - 1) {
                    int t2 = state.bytes[state.byteIndex];

                    if ((t2 & 0xc0) != 0x80) {
                        this.rewindBytes(state, 2);
                    } else {
                        // Example: E2 82 AC gives 0x20AC. The constant cancels the marker bits and
                        // the cast drops the sign extension.
                        char value = (char) ((c << 12) ^ (t1 << 6) ^ (t2 ^ 0xfe1f80));

                        if (this.isSurrogate(value)) {
                            // ED A0 to ED BF would yield a lone surrogate, so the lead and first
                            // continuation byte go to fallback.
                            this.rewindBytes(state, 2);
                        } else {
                            this.emitChar(state, value);
                            state.byteIndex++;
                        }
                    }
                } else {
                    // Back to the lead byte so both bytes read so far are held or sent to fallback
                    // together.
                    state.byteIndex -= 2;

                    this.flushUnit(state);
                }
            }
        } else {
            state.byteIndex--;
            this.flushUnit(state);
        }
    }

    private void decodeFourByte(DecodeState state, int c) {
        if (state.byteIndex <= state.byteLimit - 1) {
            int t1 = state.bytes[state.byteIndex];

            if ((t1 & 0xc0) != 0x80) {
                this.rewindBytes(state, 1);
            } else {
                // Isolates the plane bits. F0 90 gives 0x010, F4 8F gives 0x100 and F4 90 gives
                // 0x110. Below 0x010 is overlong, and above 0x100 exceeds 0x10FFFF.
                int test = ((c << 6) | (t1 & 0x3f)) & 0x01f0;

                if (test < 0x0010 || test > 0x0100) {
                    state.byteIndex++;

                    this.rewindBytes(state, 2);
                } else {
                    state.byteIndex++;

                    if (state.byteIndex <= state.byteLimit - 1) {
                        int t2 = state.bytes[state.byteIndex];

                        if ((t2 & 0xc0) != 0x80) {
                            this.rewindBytes(state, 2);
                        } else {
                            state.byteIndex++;

                            if (state.byteIndex <= state.byteLimit - 1) {
                                int c6 = state.bytes[state.byteIndex];

                                if ((c6 & 0xc0) != 0x80) {
                                    this.rewindBytes(state, 3);
                                } else {
                                    // Example: F0 9F 98 80 gives 0x1F600, emitted as 0xD83D
                                    // 0xDE00.
                                    int cc = ((c << 18) ^ (t1 << 12) ^ (t2 << 6) ^ (c6 ^ 0x381f80));

                                    this.emitChar(state, this.highSurrogate(cc));
                                    this.emitChar(state, this.lowSurrogate(cc));
                                    state.byteIndex++;
                                }
                            } else {
                                // Back to the lead byte so the three bytes read so far are held or
                                // sent to fallback together.
                                state.byteIndex -= 3;
                                this.flushUnit(state);
                            }
                        }
                    } else {
                        state.byteIndex -= 2;
                        this.flushUnit(state);
                    }
                }
            }
        } else {
            state.byteIndex--;
            this.flushUnit(state);
        }
    }

    private boolean isAscii(int c) {
        return c >= 0;
    }

    private boolean isTwoByteLead(int c) {
        // Lead bytes 0xC2 to 0xDF; the 0x1E mask rules out 0xC0 and 0xC1, which only encode
        // overlong forms.
        return c >> 5 == -2 && (c & 0x1e) != 0;
    }

    private boolean isThreeByteLead(int c) {
        // Lead bytes 0xE0 to 0xEF.
        return c >> 4 == -2;
    }

    private boolean isFourByteLead(int c) {
        // Lead bytes 0xF0 to 0xF4; higher leads would exceed 0x10FFFF.
        return c >> 3 == -2 && (c & 0x0f) <= 0x04;
    }
}
