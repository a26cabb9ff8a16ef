/*
 * Keeps a per-property table of declared values plus bit flags, indexed by the property numbers
 * that the StyleResolver defines. Both arrays are sized once from names.getCount() and never grow.
 * toString walks the table and prints each set entry as a CSS declaration, using the resolver's
 * names.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public final class StyleDeclarations
{
    private Token[] values;
    // per-property bit flags: 1 marks !important, 2 and 4 are further markers
    private short[] flags;
    private StyleResolver names;

    public StyleDeclarations(StyleResolver names)
    {
        this.names = names;
        int length = names.getCount();
        // One slot beyond the count is reserved, so valid keys run from 0 to getCount() inclusive;
        // any other key makes every accessor throw ArrayIndexOutOfBoundsException.
        ++length;
        values = new Token[length];
        flags = new short[length];
    }

    public Token getValue(int key)
    {
        return values[key];
    }

    public void setValue(int key, Token value)
    {
        values[key] = value;
    }

    public boolean isImportant(int key)
    {
        return (flags[key] & 1) != 0;
    }

    public void setImportant(int key, boolean value)
    {
        // Clearing masks with -2, which keeps every bit except 1, so flags of 7 become 6 and the
        // other markers survive.
        if (value)
            flags[key] |= 1;
        else
            flags[key] &= -2;
    }

    public boolean isFlagTwo(int key)
    {
        return (flags[key] & 2) != 0;
    }

    public void setFlagTwo(int key, boolean value)
    {
        // The same pattern applies to bit 2: -3 clears that bit alone, so 7 becomes 5.
        if (value)
            flags[key] |= 2;
        else
            flags[key] &= -3;
    }

    public boolean isFlagFour(int key) 
    {
        return (flags[key] & 4) != 0;
    }

    public void setFlagFour(int key, boolean value)
        
    {
        // -5 clears only bit 4, so 7 becomes 3.
        if (value)
            flags[key] |= 4;
        else
            flags[key] &= -5;
    }

    @Override
    public String toString()
    {
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < values.length; i++)
        {
            // Unset slots are skipped, and each set value prints as "name: value;" with "
            // !important" before the semicolon when bit 1 is set, followed by a newline; bits 2
            // and 4 are not printed.
            if (values[i] == null) continue;
            sb.append(names.getNameByIndex(i));
            sb.append(": ");
            sb.append(values[i]);
            if (isImportant(i)) sb.append(" !important");
            sb.append(";\n");
        }

        return sb.toString();
    }
}
