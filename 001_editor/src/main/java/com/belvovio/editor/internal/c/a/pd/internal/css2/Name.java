/*
 * Represents a CSS name value and parses one from property text. Name.of maps null or empty input
 * to the shared EMPTY instance and passes other names through a class-wide pool's intern.
 * NameFactory takes a quoted name literally without its quotes; otherwise it applies mapName and
 * then goes through Name.of. Equality compares the string values, and hashing uses the string's
 * hash.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;

public class Name extends CssValue
{
    private static ValuePool cache = new ValuePool();
    public static Name EMPTY = new Name(StringUtil.EMPTY);

    private final String value;

    protected Name(String val)
    {
        value = val;
    }

    public static Name of(String val)
    {
        // Null and empty text both become EMPTY, so callers never get a Name whose value is null
        // from this method.
        if (StringUtil.isNullOrEmpty(val))
        {
            return EMPTY;
        }
        else
        {
            Name test = new Name(val);
            return (Name)cache.intern(test);
        }
    }

    public Object getRaw()
    {
        return value;
    }

    public String getCss()
    {
        return value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        Name name = TypeHelper.cast(o, Name.class);
        if (name != null)
        {
            return StringUtil.equals(name.value, this.value) || StringUtil.equals(name.value, this.value);
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return value.hashCode();
    }

    public static class NameFactory extends CssProperty
    {
        public NameFactory(int code)
        {
            super(code);
        }

        public CssValue resolveProperty(GlyphTable val, String str, FoObject fo)
        {
            // len is the index of the last character. Strings of length 0 or 1 skip quote handling
            // and mapping and go straight to Name.of.
            int len = str.length() - 1;

            if (len > 0)
            {
                // A quoted name is taken literally, without the quotes.
                char ch0 = str.charAt(0);
                // ch1 holds the quote character when str starts with one, and a space otherwise,
                // which never passes the quote test below.
                char ch1 = ch0 != '"' && ch0 != '\'' ? ' ' : ch0;
                if (ch1 == '"' || ch1 == '\'')
                {
                    if (str.charAt(len) == ch1)
                    {
                        // Quoted names are built directly, so they bypass both mapName and the
                        // pool.
                        return new Name(StringUtil.substring(str, 1, len));
                    }
                }

                String mappedName;
                // An unquoted name, or one whose closing quote does not match the opening one, is
                // replaced by mapName's result when that result is non-null.
                if ((mappedName = mapName(str)) != null)
                {
                    str = mappedName;
                }
            }

            return Name.of(str);
        }
    }
}
