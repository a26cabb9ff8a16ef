/*
 * Acts as a decoder fallback buffer that replaces each undecodable char with \U+ followed by its
 * X4 form, the backslash-prefixed shape that UnicodeEscapeDecoder.unescapeString expands. fallback
 * fills escaped and resets position, and getNextChar then hands the text out one char at a time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.DecoderFallbackBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt16;

public class UnicodeEscapeReader extends DecoderFallbackBuffer {

    private String escaped = "";

    private int position = 0;

    @Override
    public int getRemaining() {
        return escaped.length() - position;
    }

    @Override
    public boolean fallback(char bytesUnknown, int index) {
        escaped = escapeChar(bytesUnknown);
        position = 0;
        return true;
    }

    @Override
    public boolean fallback(char highChar, char lowChar, int index) {
        // A surrogate pair becomes two escapes, 14 chars in all.
        escaped = StringUtils.concat(escapeChar(highChar), escapeChar(lowChar));
        position = 0;
        return true;
    }

    @Override
    public char getNextChar() {
        if (position < escaped.length()) {
            return escaped.charAt(position++);
        }
        // Returns char 0 once escaped is used up, at which point getRemaining reports 0.
        return 0;
    }

    @Override
    public boolean movePrevious() {
        if (position == 0) {
            return false;
        }
        position--;
        return true;
    }

    private static String escapeChar(char unknownChar) {
        return StringUtils.concat("\\U+", UInt16.toString(unknownChar, "X4"));
    }
}
