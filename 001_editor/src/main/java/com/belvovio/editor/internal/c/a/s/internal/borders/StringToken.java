/*
 * Wraps a string as a CSS value and parses property text into it. The of method maps null or empty
 * input to the shared EMPTY token, so the wrapped value is never null on that path. StringParser
 * strips matching outer quotes, or otherwise replaces the text with an alias when resolveAlias
 * finds one, before handing off to of.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StringToken extends CssValue
{
    /**
     * Shared instance for null or empty input. It still compares correctly by equals, because
     * equals compares the wrapped strings.
     */
    public final static StringToken EMPTY = new StringToken(StringHelper.EMPTY);

    private final String value;

    private StringToken(String value)
    {
        this.value = value;
    }

    public static StringToken of(String theString)
    {
        if (StringHelper.isNullOrEmpty(theString))
        {
            return EMPTY;
        }

        return new StringToken(theString);
    }

    @Override
    public Object getContent()
    {
        return value;
    }

    @Override
    public String getStringValue()
    {
        return this.value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        final StringToken other = TypeHelper.<StringToken>asType(obj, StringToken.class);
        return other != null
               ? StringHelper.areEqual(other.value, this.value) || StringHelper.areEqual(other.value, this.value)
               : false;
    }

    @Override
    public int hashCode()
    {
        // Relies on value being non-null, which of and the parser provide.
        return value.hashCode();
    }

    public static class StringParser extends Property implements Cloneable
    {
        public StringParser(int id)
        {
            super(id);
        }

        @Override
        public CssValue parseValue(StyledNode state, String value, FoElement unit)
        {
            // Only texts of two or more characters reach the quote and alias checks; shorter ones,
            // including the empty string, go straight to of.
            int len1 = value.length() - 1;
            if (len1 > 0)
            {
                char ch1 = value.charAt(0);
                // a value enclosed in matching quotes is taken literally without the quotes
                if ((ch1 == '"' || ch1 == '\'') && value.charAt(len1) == ch1)
                {
                    // For 'abc' or "abc" the result is abc. Quoted text skips alias lookup, and
                    // mixed quotes such as 'abc" are not stripped.
                    return new StringToken(StringHelper.substring(value, 1, len1));
                }

                String alias = this.resolveAlias(value);
                if (alias != null)
                {
                    value = alias;
                }
            }

            return StringToken.of(value);
        }
    }
}
