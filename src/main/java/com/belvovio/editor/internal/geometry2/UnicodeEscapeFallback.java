/*
 * Acts as an encoding fallback buffer that replaces each char an encoder cannot handle with a
 * "\U+" escape text, the prefix that EscapeDecoder's first pass looks for. A fallback call fills
 * the buffer and resets the read index. The encoder then drains it through getNextChar,
 * getRemaining and movePrevious.
 */
package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.encoding.FallbackBuffer;

public class UnicodeEscapeFallback extends FallbackBuffer {
    private String buffer = "";
    private int index = 0;

    @Override
    public int getRemaining() {
        return buffer.length() - index;
    }

    @Override
    public boolean fallback(char invalidChar, int index) {
        buffer = escapeChar(invalidChar);
        this.index = 0;
        return true;
    }

    @Override
    public boolean fallback(char highSurrogate, char lowSurrogate, int index) {
        // A surrogate pair becomes two escapes, high half first, one per char value.
        String hs = escapeChar(highSurrogate);
        String ls = escapeChar(lowSurrogate);
        buffer = StringHelper.concat(new String[]{hs, ls});
        this.index = 0;
        return true;
    }

    @Override
    public char getNextChar() {
        // Returns the char 0 once the buffer is drained, and leaves the index where it is.
        return index < buffer.length() ? buffer.charAt(index++) : 0;
    }

    @Override
    public boolean movePrevious() {
        // Steps back one char. At index 0 it returns false and leaves the index alone; otherwise
        // it returns true.
        return index != 0 && --index != -1;
    }

    private static String escapeChar(char ch) {
        return StringHelper.concat(new String[]{"\\U+", GroupCodes.format(ch, "X4")});
    }
}
