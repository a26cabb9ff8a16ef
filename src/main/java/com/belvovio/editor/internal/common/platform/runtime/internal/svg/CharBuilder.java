package com.belvovio.editor.internal.common.platform.runtime.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Buffered char builder
 */
class CharBuilder extends ArrayBuilder {

    /**
     * Create new instance of char builder
     */
    public CharBuilder(CultureInfo2 culture) {
        // Starts with 128 chars and grows through ensureCapacity.
        super(new char[128], culture);
    }


    /**
     * Check final character is whitespace
     **/
    public final boolean endsWithWhitespace() {
        int index = getLength();
        // Returns false when empty. Only the last logical character is checked, not stale chars
        // past the length.
        return index > 0 && CharHelper.isWhiteSpace(((char[]) getArray())[index - 1]);
    }


    /**
     * Sets the length and copies the characters of the given buffer into this builder
     **/
    public final CharBuilder copyTo(int length, TextBuilder2 dest) {
        // The length is set first so the array is large enough. Then dest.getLength() chars are
        // copied from dest to the start, so callers pass that same count as length.
        setLength(length);
        dest.copyTo(0, (char[]) getArray(), 0, dest.getLength());
        return this;
    }


    /**
     * Appends string to this builder
     **/
    public CharBuilder appendString(Object value) {
        String str = value.toString();
        int length = str.length();
        // Room is reserved before the array is fetched, so the copy targets the grown array.
        ensureCapacity(length);
        StringHelper.copyTo(str, 0, (char[]) getArray(), getLength(), length);
        setLength(getLength() + length);
        return this;
    }

    /**
     * Appends char to this builder
     **/
    public final CharBuilder appendChar(char value) {
        // Order matters here: reserve, bump the length, then fill the slot at the old length.
        ensureCapacity(1);
        int length = getLength();
        setLength(length + 1);
        ((char[]) getArray())[length] = value;
        return this;
    }


    @Override
    public ArrayBuilder append(Object value) {
        return this.appendString(value);
    }
}
