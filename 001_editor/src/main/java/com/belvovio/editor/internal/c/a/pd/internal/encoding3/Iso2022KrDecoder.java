/*
 * Decodes an ISO-2022-KR style byte stream into chars and keeps its mode and partial sequences
 * between calls. Bytes are ASCII until SO (0x0e) switches to double-byte mode, where lead and
 * trail pairs are looked up in a CodePageTable; SI (0x0f) switches back. ESC and lead bytes wait
 * in escBytes, with the chars they would produce in escChars, until later bytes settle them. Each
 * input byte passes through stages for three, two, one and no pending bytes, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class Iso2022KrDecoder extends Decoder2 {
    /**
     * The designator ESC $ ) C ("\x1b\x24\x29\x43") is skipped.
     * SO (0x0e) switches to double-byte mode, SI (0x0f) switches back to ASCII.
     */
    private CodePageTable jis0208Table = CodePageTable.codePage50225;
    /**
     * Holds at most three pending bytes; the fourth byte of a designator is never stored but is
     * compared as the current byte once three are waiting.
     */
    byte[] escBytes = new byte[3];
    /**
     * Chars the pending bytes will emit if they prove not to be a designator; SO and SI add none,
     * so escCharCount can be lower than escByteCount.
     */
    char[] escChars = new char[3];
    int escByteCount;
    int escCharCount;
    /**
     * Decoding starts in ASCII mode, and reset returns to it.
     */
    private boolean shiftedIn = true;

    @Override
    public int countChars(byte[] bytes, int index, int count) {
        // Non-flushing, so a trailing ESC or lead byte stays pending instead of being counted as a
        // char.
        return countChars(bytes, index, count, false);
    }

    @Override
    public int countChars(byte[] bytes, int index, int count, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException2("index");
        }
        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException2("count");
        }

        // Runs the real decode into a scratch array of count chars, so the pending buffers and
        // shiftedIn change just as they would in decodeBytes.
        char[] chars = new char[count];
        return decodeBytesFlush(bytes, index, count, chars, 0, flush);
    }

    @Override
    public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return decodeBytesFlush(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int decodeBytesFlush(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex,
            boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException2("byteIndex");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException2("byteCount");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException2("charIndex");
        }
        // Kept so the result counts only chars written by this call, including chars released from
        // bytes left pending by earlier calls.
        int oldCharIndex = charIndex;

        // Each iteration consumes one input byte; continue skips the remaining stages once that
        // byte has been fully used.
        while (byteCount-- > 0) {
            byte b = bytes[byteIndex++];

            // Three bytes pending: resolve them before handling the current byte.
            if (escByteCount == 3) {
                // With three bytes waiting, ESC $ ) followed by a current byte C is the designator
                // and is dropped whole. For 1b 24 29 43, ESC pends with its own char, '$' and ')'
                // join it, and C clears everything without output.
                if (this.shiftedIn) {
                    // Complete ESC $ ) C designator: drop it
                    if (escBytes[0] == 0x1b &&
                            escBytes[1] == 0x24 &&
                            escBytes[2] == 0x29 &&
                            b == 0x43) {
                        escBytes = new byte[3];
                        escChars = new char[3];
                        escByteCount = escCharCount = 0;
                        continue;
                    } else {
                        // Not the designator: the first pending char is written, and what happens
                        // to the rest depends on where a further ESC sits.
                        chars[charIndex++] = escChars[0];
                        // A second ESC in slot 1 shifts the buffer left so that ESC leads it, and
                        // the current byte then joins it in the two-pending stage.
                        if (escBytes[1] == 0x1b) {
                            byte[] tmpBytes = new byte[3];
                            System.arraycopy(escBytes, 1, tmpBytes, 0, escByteCount - 1);
                            char[] tmpChars = new char[3];
                            System.arraycopy(escChars, 1, tmpChars, 0, escCharCount - 1);
                            escBytes = tmpBytes;
                            escChars = tmpChars;
                            escByteCount--;
                            escCharCount--;
                        } else if (escBytes[2] == 0x1b) {
                            if (escBytes[1] == 0x0e ||
                                    escBytes[1] == 0x0f) {
                                byte[] tmpBytes = new byte[3];
                                tmpBytes[0] = escBytes[2];
                                char[] tmpChars = new char[3];
                                tmpChars[0] = escChars[1];
                                escBytes = tmpBytes;
                                escChars = tmpChars;
                                escByteCount = 1;
                                escCharCount = 1;
                            } else {
                                chars[charIndex++] = escChars[1];
                                byte[] tmpBytes = new byte[3];
                                tmpBytes[0] = escBytes[2];
                                char[] tmpChars = new char[3];
                                tmpChars[0] = escChars[2];
                                escBytes = tmpBytes;
                                escChars = tmpChars;
                                escByteCount = 1;
                                escCharCount = 1;
                            }
                        } else {
                            // With no further ESC the other chars are written too. For 1b 24 41
                            // followed by 'x' the output is ESC, '$', 'A', and 'x' is then decoded
                            // as plain ASCII in the no-pending stage.
                            for (int i = 1; i < escCharCount; i++) {
                                chars[charIndex++] = escChars[i];
                            }
                            escBytes = new byte[3];
                            escChars = new char[3];
                            escByteCount = 0;
                            escCharCount = 0;
                        }
                    }
                } else {
                    // In double-byte mode an SO in the last slot writes the first char. An ESC in
                    // slot 1 keeps ESC and SO pending together; otherwise the other chars are
                    // written and the buffer is cleared.
                    if (escBytes[2] == 0x0e) { // shift out
                        chars[charIndex++] = escChars[0];
                        if (escBytes[1] == 0x1b) {
                            byte[] tmpBytes = new byte[3];
                            tmpBytes[0] = escBytes[1];
                            tmpBytes[1] = escBytes[2];
                            char[] tmpChars = new char[3];
                            tmpChars[0] = escChars[1];
                            escBytes = tmpBytes;
                            escChars = tmpChars;
                            escByteCount = 2;
                            escCharCount = 1;
                        } else {
                            for (int i = 1; i < escCharCount; i++) {
                                chars[charIndex++] = escChars[i];
                            }
                            escBytes = new byte[3];
                            escChars = new char[3];
                            escByteCount = 0;
                            escCharCount = 0;
                        }
                    } else if (escBytes[1] == 0x0e) {
                        // After SO in slot 1, slot 2 is written as ASCII if it is tab, newline or
                        // space. Two ESCs become ESC plus '?'. Any other slot-2 byte is paired
                        // with the current byte as one double-byte char.
                        chars[charIndex++] = escChars[0];
                        if (escBytes[2] == 0x09 ||
                                escBytes[2] == 0x0a ||
                                escBytes[2] == 0x20) {
                            // single byte stuff
                            chars[charIndex++] = asciiChar(escBytes[2]);
                            escBytes = new byte[3];
                            escChars = new char[3];
                            escByteCount = 0;
                            escCharCount = 0;
                        } else if (b == 0x1b) {
                            if (escBytes[2] == 0x1b) {
                                escCharCount = 0;
                                escChars = new char[3];
                                escChars[escCharCount++] = '\u001b';
                                escChars[escCharCount++] = '?';
                                escBytes = new byte[3];
                                escByteCount = 0;
                                escBytes[escByteCount++] = 0x1b;
                                escBytes[escByteCount++] = 0x1b;
                                continue;
                            } else {
                                chars[charIndex++] = asciiChar(escBytes[2]);
                                escBytes = new byte[3];
                                escChars = new char[3];
                                escByteCount = 0;
                                escCharCount = 0;
                            }
                        } else {
                            if (escBytes[2] == 0x1b) {
                                // Keep the esc pending as '?' and continue w/ regular flow
                                escBytes = new byte[3];
                                escChars = new char[3];
                                escByteCount = 0;
                                escCharCount = 0;
                                escBytes[escByteCount++] = 0x1b;
                                escChars[escCharCount++] = '?';
                            } else {
                                // Slot 2 is a lead byte and the current byte its trail byte, so
                                // both are used up and the later stages are skipped.
                                chars[charIndex++] = doubleByteChar(escBytes[2], b);
                                escBytes = new byte[3];
                                escChars = new char[3];
                                escByteCount = 0;
                                escCharCount = 0;
                                continue;
                            }
                        }
                    } else {
                        // regular esc case (different than the
                        // \x1b\x24\x29\x43 in the shiftedIn case)
                        if (b == 0x1b) {
                            // start new esc
                            chars[charIndex++] = escChars[0];
                            // A new ESC ends the old group. Slot 2 is written as ASCII if it is
                            // tab, newline or space and as '?' otherwise, and after clearing, the
                            // ESC starts a fresh group in the no-pending stage.
                            if (escBytes[2] == 0x09 ||
                                    escBytes[2] == 0x0a ||
                                    escBytes[2] == 0x20) {
                                chars[charIndex++] = asciiChar(escBytes[2]);
                            } else {
                                chars[charIndex++] = '?';
                            }
                            escBytes = new byte[3];
                            escChars = new char[3];
                            escByteCount = 0;
                            escCharCount = 0;
                        } else {
                            chars[charIndex++] = escChars[0];
                            // An ESC in slot 1 becomes the start of a shorter group, and the
                            // current byte is added to it in the two-pending stage.
                            if (escBytes[1] == 0x1b) {
                                byte[] tmpBytes = new byte[3];
                                System.arraycopy(escBytes, 1, tmpBytes, 0, escByteCount - 1);
                                char[] tmpChars = new char[3];
                                System.arraycopy(escChars, 1, tmpChars, 0, escCharCount - 1);
                                escBytes = tmpBytes;
                                escChars = tmpChars;
                                escByteCount--;
                                escCharCount--;
                            } else {
                                // Whitespace is output as ASCII, anything else stays pending.
                                if (escBytes[2] == 0x09 ||
                                        escBytes[2] == 0x0a ||
                                        escBytes[2] == 0x20) {
                                    chars[charIndex++] = asciiChar(escBytes[2]);
                                    escBytes = new byte[3];
                                    escChars = new char[3];
                                    escByteCount = 0;
                                    escCharCount = 0;
                                } else {
                                    // Non-whitespace in slot 2 stays pending as a lead byte, and
                                    // the one-pending stage then pairs it with the current byte as
                                    // a double-byte char.
                                    escBytes = new byte[]{escBytes[2], 0, 0};
                                    escChars = new char[]{escChars[1], '\0', '\0'};
                                    escByteCount = 1;
                                    escCharCount = 1;
                                }
                            }
                        }
                    }
                }
            }

            // two bytes pending
            if (escByteCount == 2) {
                // In ASCII mode the third byte is always appended; shift bytes add no char, and
                // any other byte adds its ASCII char, or '?' for 0x80 and above.
                if (this.shiftedIn) {
                    // shifted in mode: shift bytes add no char, all else is ASCII.
                    if (b == 0x0e || // shift out
                            b == 0x0f) { // shift in
                        // Handle these normally
                        escBytes[escByteCount++] = b;
                    } else {
                        // Valid in any case.
                        escBytes[escByteCount++] = b;
                        escChars[escCharCount++] = asciiChar(b);
                    }
                } else {
                    // shifted out mode
                    if (escBytes[escByteCount - 1] == 0x1b) {
                        if (b == 0x1b) {
                            // esc & '?', continue w/ normal flow
                            escChars[escCharCount - 1] = '\u001b';
                            escChars[escCharCount++] = '?';
                        } else {
                            escChars[escCharCount - 1] = doubleByteChar(escBytes[escByteCount - 1], b);
                        }
                        escBytes[escByteCount++] = b;
                    } else {
                        // We're looking for a space or esc, all else is an error
                        if (b == 0x1b) {
                            // Escape, the rest can follow, but this is just a '?' error
                            escChars[escCharCount++] = '?';
                            escBytes[escByteCount++] = b;
                        } else if (b == 0x09 ||
                                b == 0x0a ||
                                b == 0x20) {
                            // valid
                            escChars[escCharCount++] = asciiChar(b);
                            escBytes[escByteCount++] = b;
                        } else if (b == 0x0e ||
                                b == 0x0f) {
                            // They can follow, but have no char.
                            escBytes[escByteCount++] = b;
                        } else {
                            // error, everything w/ out esc or space in 3 byte group is
                            // converted to '?'.  
                            escChars[escCharCount++] = '?';
                            escBytes[escByteCount++] = b;
                        }
                    }
                }
            }

            // one byte pending
            if (escByteCount == 1) {
                // In ASCII mode a pending ESC takes the next byte as ASCII, with shift bytes
                // adding no char, and the group then waits with two bytes.
                if (this.shiftedIn) {
                    if (escBytes[0] == 0x1b) {
                        if (b == 0x0e || // shift out
                                b == 0x0f) { // shift in
                            // no char for shift bytes
                        } else {
                            // all else is ascii
                            escChars[escCharCount++] = asciiChar(b);
                        }
                        escBytes[escByteCount++] = b;
                    }
                } else {
                    if (escBytes[0] == 0x1b) {
                        // shifted out case
                        if (b == 0x1b) {
                            // In double-byte mode a pending ESC followed by ESC becomes ESC then
                            // '?'; followed by anything else, ESC and that byte are read together
                            // as one table char. Both cases keep two bytes pending and skip the
                            // rest of the loop body.
                            escChars[escCharCount - 1] = '\u001b';
                            escChars[escCharCount++] = '?';
                            escBytes[escByteCount++] = b;
                            continue;
                        } else {
                            // esc is taken as lead byte of a double byte char
                            escChars[escCharCount - 1] = doubleByteChar(escBytes[escByteCount - 1], b);
                            escBytes[escByteCount++] = b;
                            continue;
                        }
                    } else {
                        // pending lead byte plus this trail byte
                        chars[charIndex++] = doubleByteChar(escBytes[0], b);
                        // Clear bytes
                        escBytes = new byte[3];
                        // The pending lead byte and this trail byte have produced one char, so
                        // both buffers and both counts are cleared together to keep them in step.
                        escByteCount = 0;
                        escCharCount = 0;
                        escChars = new char[3];
                        continue;
                    }
                }
            }

            // nothing pending
            if (b == 0x0e) {
                // shift out
                this.shiftedIn = false;
            } else if (b == 0x0f) {
                // shift in
                this.shiftedIn = true;
            } else if (escByteCount == 0) {
                // Reached only when the byte is neither SO nor SI. Those are checked first,
                // whatever is pending, so a shift byte buffered by an earlier stage still switches
                // the mode here.
                if (b == 0x1b) {
                    // esc may start the \x1b\x24\x29\x43 designator
                    escBytes[escByteCount++] = b;
                    // The ESC's placeholder depends on the mode: its own char in ASCII mode, '?'
                    // in double-byte mode.
                    if (this.shiftedIn) {
                        escChars[escCharCount++] = asciiChar(b);
                    } else {
                        // In shifted out mode a lone esc is output as '?'.
                        escChars[escCharCount++] = '?';
                    }
                } else {
                    // In ASCII mode each byte is written at once, with bytes from 0x80 up becoming
                    // '?'.
                    if (this.shiftedIn) {
                        // Can be anything, it's ascii chars in shift-in mode
                        chars[charIndex++] = asciiChar(b);
                    } else {
                        if (b == 0x09 ||
                                b == 0x0a ||
                                b == 0x20) {
                            // Whitespace is output as ASCII in shifted out mode.
                            chars[charIndex++] = asciiChar(b);
                        } else {
                            // Lead byte: keep it pending until the trail byte arrives.
                            escBytes[escByteCount++] = b;
                            // The '?' placeholder is what flush writes if the input ends before
                            // the trail byte arrives.
                            escChars[escCharCount++] = '?';
                        }
                    }
                }
            }
        }
        // Flushing writes every pending placeholder, such as '?' for a lone lead byte, and reset
        // also returns the decoder to ASCII mode.
        if (flush) {
            // Output the pending chars
            for (int i = 0; i < escCharCount; i++) {
                chars[charIndex++] = escChars[i];
            }
            this.reset();
        }
        return charIndex - oldCharIndex;
    }

    private char asciiChar(byte b) {
        // Masking gives the unsigned value; only 0-127 map to themselves and every other byte
        // becomes '?'.
        if ((b & 0xFF) < 128) {
            return (char) (b & 0xFF);
        }
        return '?';
    }

    private char doubleByteChar(byte b1, byte b2) {
        // The lead byte forms the high half and the trail byte the low half of the table index, so
        // 0x21 0x21 reads entry 0x2121.
        return (char) jis0208Table.bytesToChar[((b1 & 0xFF) << 8) | (b2 & 0xFF)];
    }

    @Override
    public void reset() {
        // Clears both buffers and counts and restores ASCII mode before the base class resets its
        // own state.
        escBytes = new byte[3];
        escByteCount = escCharCount = 0;
        shiftedIn = true;
        escChars = new char[3];
        super.reset();
    }
}
