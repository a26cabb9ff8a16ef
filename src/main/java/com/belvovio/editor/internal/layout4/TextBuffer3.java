package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class TextBuffer3 {
    private StringBuilder buffer;

    TextBuffer3() {
        this.buffer = new StringBuilder();
    }

    TextBuffer3(String initialText) {
        this.buffer = new StringBuilder(initialText);
    }

    final void clear() {
        this.buffer.setLength(0);
    }

    final void append(TextBuffer3 other) {
        MapUtil.appendAll(this.buffer, other.buffer);
    }

    final void removeLeadingNewline() {
        if (this.buffer.length() > 0 && this.buffer.charAt(0) == '\n') {
            this.buffer.delete(0, 1);
        }
    }

    final boolean containsNonWhitespace() {
        for (int index = 0; index < this.buffer.length(); ++index) {
            char ch = this.buffer.charAt(index);
            if (CssMapper.isWhitespace(ch)) continue;
            return true;
        }
        return false;
    }

    final boolean containsNonWhitespaceIgnoringNull() {
        for (int index = 0; index < this.buffer.length(); ++index) {
            char ch = this.buffer.charAt(index);
            if (ch == '\u0000' || CssMapper.isWhitespace(ch)) continue;
            return true;
        }
        return false;
    }

    final void trimLeadingWhitespace() {
        int count = this.leadingWhitespaceLength();
        if (count > 0) {
            this.buffer.delete(0, 0 + count);
        }
    }

    final void removeNulls() {
        MapUtil.replace(this.buffer, "\u0000", null);
    }

    final void replaceNulls() {
        MapUtil.replace(this.buffer, "\u0000", "\ufffd");
    }

    final String getLeadingWhitespace() {
        int count = this.leadingWhitespaceLength();
        if (count > 0) {
            char[] chars = new char[count];
            this.buffer.getChars(0, 0 + count, chars, 0);
            return new String(chars);
        }
        return "";
    }

    final String getWhitespaceOnly() {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < this.buffer.length(); ++index) {
            char ch = this.buffer.charAt(index);
            if (!CssMapper.isWhitespace(ch)) continue;
            sb.append(ch);
        }
        return sb.toString();
    }

    final String toText() {
        return this.buffer.toString();
    }

    final boolean isEmpty() {
        return this.buffer.length() == 0;
    }

    private int leadingWhitespaceLength() {
        int index;
        for (index = 0; index < this.buffer.length() && CssMapper.isWhitespace(this.buffer.charAt(index)); ++index) {
        }
        return index;
    }
}
