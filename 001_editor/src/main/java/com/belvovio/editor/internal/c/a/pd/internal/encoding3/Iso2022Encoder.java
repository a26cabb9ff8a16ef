/*
 * Encodes chars into a stateful byte stream that switches among ASCII, JIS_X_0201, JIS_X_0208 and
 * a shift mode by writing escape sequences or shift bytes. Halfwidth katakana (U+FF61–U+FF9F) go
 * to the subclass hooks encodeChar and detectMode, and every other char is looked up in a code
 * page table. The current and saved modes persist across encodeChars calls, so text can be encoded
 * in pieces. Passing flush on the last piece returns the stream to ASCII, and reset clears the
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

abstract class Iso2022Encoder extends Encoder2 {
    private CodePageTable charTable;
    private byte[] escapeAscii;
    private byte[] escapeKatakana;
    private byte[] escapeJis0208;
    private CharMode currentMode;
    /**
     * Mode to restore when the shift mode ends; it is recorded only on entry into SHIFT.
     */
    private CharMode savedMode;

    abstract protected byte[] encodeChar(char ch);

    abstract protected CharMode detectMode();

    {
        // Every instance starts with both modes at ASCII, so the first non-ASCII output is always
        // preceded by a designator.
        charTable = CodePageTable.codePage50220;
        escapeAscii = new byte[]{0x1B, 0x28, 0x42};    /* ESC ( B */
        escapeKatakana = new byte[]{0x1B, 0x28, 0x49}; /* ESC ( I */
        escapeJis0208 = new byte[]{0x1B, 0x24, 0x42};  /* ESC $ B */
        currentMode = CharMode.ASCII;
        savedMode = CharMode.ASCII;
    }

    @Override
    public int countBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        // Counts by running encodeChars into a scratch buffer, so the count matches real output
        // and the mode fields advance as in any encode; for example, 3 chars get a 23-byte buffer.
        int maxSize = charCount * 5 + 8;
        byte[] bytes = new byte[maxSize];
        return this.encodeChars(chars, charIndex, charCount, bytes, 0, flush);
    }

    @Override
    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }

        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }

        if ((charIndex < 0) || (charIndex > chars.length)) {
            throw new ArgumentOutOfRangeException2("charIndex");
        }

        if ((charCount < 0) || (charCount > chars.length - charIndex)) {
            throw new ArgumentOutOfRangeException2("charCount");
        }

        if ((byteIndex < 0) || (byteIndex > bytes.length)) {
            throw new ArgumentOutOfRangeException2("byteIndex");
        }

        int byteIdx = byteIndex;
        int charEnd = charIndex + charCount;
        for (int i = charIndex; i < charEnd; ++i, --charCount) {
            byte[] encoded;
            char ch = chars[i];
            CharMode newMode = currentMode;
            // Only halfwidth katakana consult the subclass, whose detectMode may pick a new mode;
            // table chars keep newMode equal to currentMode and fall through to the length-based
            // branches.
            if ((ch > '\uFF60') && (ch < '\uFFA0')) {
                encoded = encodeChar(ch);
                newMode = detectMode();
                if ((newMode == CharMode.SHIFT) && (currentMode != CharMode.SHIFT)) {
                    savedMode = currentMode;
                }
            } else {
                encoded = lookupBytes(ch);
            }

            // Writes 0x0F to leave SHIFT, then the new mode's designator or 0x0E, then the char
            // bytes. The switch has no ASCII case, so only the three listed modes write a
            // designator and update currentMode here.
            if (newMode != currentMode) {
                if (currentMode == CharMode.SHIFT) {
                    bytes[byteIdx++] = 0xF;
                }

                switch (newMode) {
                    case JIS_X_0208:
                        for (int k = 0; k < escapeJis0208.length; ++k) {
                            bytes[byteIdx++] = escapeJis0208[k];
                        }

                        currentMode = newMode;
                        break;
                    case JIS_X_0201:
                        for (int k = 0; k < escapeKatakana.length; ++k) {
                            bytes[byteIdx++] = escapeKatakana[k];
                        }

                        currentMode = newMode;
                        break;
                    case SHIFT:
                        bytes[byteIdx++] = (byte) 0xE;
                        currentMode = newMode;
                        break;
                }

                for (int k = 0; k < encoded.length; ++k) {
                    bytes[byteIdx++] = encoded[k];
                }
                continue;
            }

            // Worked example from ASCII: a one-byte table char writes 1 byte, then a two-byte char
            // writes ESC $ B plus 2 bytes, and flush adds ESC ( B, for 9 bytes in total. An
            // encoding of any other length writes nothing.
            if (encoded.length == 2) {
                if (currentMode == CharMode.SHIFT) {
                    bytes[byteIdx++] = 0xF;
                    currentMode = savedMode;
                }

                if (currentMode != CharMode.JIS_X_0208) {
                    for (int k = 0; k < escapeJis0208.length; ++k) {
                        bytes[byteIdx++] = escapeJis0208[k];
                    }

                    currentMode = CharMode.JIS_X_0208;
                }

                for (int k = 0; k < encoded.length; ++k) {
                    bytes[byteIdx++] = encoded[k];
                }
            } else if (encoded.length == 1) {
                if (currentMode == CharMode.SHIFT) {
                    // While shifted, halfwidth chars write their single byte with no extra bytes;
                    // any other one-byte char first ends the shift and restores savedMode.
                    if ((ch > '\uFF60') && (ch < '\uFFA0')) {
                        bytes[byteIdx++] = encoded[0];
                        continue;
                    }

                    bytes[byteIdx++] = 0xF;
                    currentMode = savedMode;
                }

                if (currentMode != CharMode.ASCII) {
                    for (int k = 0; k < escapeAscii.length; ++k) {
                        bytes[byteIdx++] = escapeAscii[k];
                    }

                    currentMode = CharMode.ASCII;
                }

                bytes[byteIdx++] = encoded[0];
            }
        }

        // Ends the stream in ASCII so the next independent text starts from the initial state;
        // without flush, the mode carries into the next call.
        if (flush) {
            if (currentMode == CharMode.SHIFT) {
                bytes[byteIdx++] = 0xF;
                currentMode = savedMode;
            }

            if (currentMode != CharMode.ASCII) {
                for (int k = 0; k < escapeAscii.length; ++k) {
                    bytes[byteIdx++] = escapeAscii[k];
                }

                currentMode = CharMode.ASCII;
            }
        }

        // Bytes written by this call only, including escape and shift bytes.
        return byteIdx - byteIndex;
    }

    @Override
    public void reset() {
        // Clears both modes so a pending shift or designation does not leak into the next encode.
        super.reset();
        currentMode = CharMode.ASCII;
        savedMode = CharMode.ASCII;
    }

    private byte[] lookupBytes(char ch) {
        // The table holds two bytes per char at index ch*2; for example, char 0x41 reads indices
        // 130 and 131. A non-zero high byte makes a two-byte code; otherwise only the low byte is
        // returned.
        byte high = charTable.charToBytes[(ch * 2)];
        byte low = charTable.charToBytes[(ch * 2) + 1];
        if (high != 0) {
            return new byte[]{high, low};
        }
        return new byte[]{low};
    }

    /**
     * Mode of the escape sequence-initiated encoding.
     *
     */
    enum CharMode {
        ASCII,
        JIS_X_0201,
        JIS_X_0208,
        SHIFT;

        public static CharMode[] getValues() {
            int k = 0;
            // Sized from the last constant's ordinal, 3 + 1 = 4, so adding a constant after SHIFT
            // would overflow this array.
            CharMode[] mode_arr = new CharMode[SHIFT.ordinal() + 1];
            for (CharMode mode : CharMode.values()) {
                mode_arr[k++] = mode;
            }
            return mode_arr;
        }

        public static CharMode fromName(String name) {
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
            return Enum.valueOf(CharMode.class, name);
        }
    }
}
