/*
 * Wraps one char as a CSS value, with a nested parser that turns a property's text into such a
 * token by keeping its first character.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class CharToken extends CssValue
{
    private final char value;

    private CharToken(char value)
    {
        this.value = value;
    }

    public static CharToken of(char value)
    {
        return new CharToken(value);
    }

    @Override
    public Object getContent()
    {
        // The char is autoboxed to a Character here.
        return value;
    }

    @Override
    public char getSymbol()
    {
        return value;
    }

    @Override
    public String getStringValue()
    {
        return CharHelper.toStringValue(this.value);
    }

    @Override
    public boolean equals(Object obj)
    {
        final CharToken oth = TypeHelper.<CharToken>asType(obj, CharToken.class);
        return oth != null && value == oth.value;
    }

    @Override
    public int hashCode()
    {
        // The char code serves as the hash, so 'A' hashes to 65, which agrees with equals
        // comparing only the char.
        return value;
    }

    public static class CharParser extends Property implements Cloneable
    {
        public CharParser(int id)
        {
            super(id);
        }

        @Override
        public CssValue parseValue(StyledNode state, String value, FoElement unit)
        {
            // Only the first character is kept, so "abc" gives 'a'; an empty string makes charAt
            // throw StringIndexOutOfBoundsException.
            return CharToken.of(value.charAt(0));
        }
    }
}
