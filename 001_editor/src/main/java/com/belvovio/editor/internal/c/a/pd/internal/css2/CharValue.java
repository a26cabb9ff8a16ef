/*
 * Represents one character as a CSS property value, created through a static pool; the nested
 * factory builds one from the first character of a property's unquoted text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;

/**
 * This token represents a single character to be used as the property value
 */
public class CharValue extends CssValue {
    private static ValuePool cache = new ValuePool();

    private final char value;

    private CharValue(char value) {
        this.value = value;
    }

    public static CharValue of(char value) {
        // Passes a fresh instance to the pool and casts back its result; equals and hashCode use
        // only the character.
        return (CharValue) cache.intern(new CharValue(value));
    }

    @Override
    public Object getRaw() {
        return TypeHelper.box(Character.valueOf(this.value));
    }

    @Override
    public char getChar() {
        return this.value;
    }

    @Override
    public String getCss() {
        return CharHelper.toText(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        final CharValue altValue = TypeHelper.tryCast(obj, CharValue.class);
        return altValue == null ? false : this.value == altValue.value;
    }

    @Override
    public int hashCode() {
        // The char widens to its code, so 'A' hashes to 65.
        return this.value;
    }

    public static class Factory extends CssProperty {
        /**
         * Creates a new instance.
         */
        public Factory(int tag) {
            super(tag);
        }

        @Override
        public CssValue resolveProperty(GlyphTable table, String unquotedValue, FoObject nd) {
            // Only the first character counts, so "ab" yields 'a'; an empty string makes charAt
            // throw StringIndexOutOfBoundsException.
            return CharValue.of(unquotedValue.charAt(0));
        }
    }
}
