/*
 * Maps the names Normal and SmallCaps to the codes 1 and 2, with case-insensitive parsing and
 * mixed-case formatting. No code 0 exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.converters.EnumConverter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class FontVariant extends EnumConverter
{
    private static final StringSwitchMap nameTable = new StringSwitchMap("NORMAL", "SMALLCAPS");

    @Override
    protected int parse(final String name)
    {
        // The code is the table index plus one. For example, "smallcaps" becomes "SMALLCAPS",
        // which is index 1 and returns 2.
        switch (nameTable.indexOf(Strings.toUpperCase(name)))
        {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                throw new InvalidOperationException2();
        }
    }

    @Override
    protected String format(final int value)
    {
        // Code 0 and any other value besides 1 and 2 throw. "SmallCaps" upper-cases to the table
        // entry, so a round trip keeps the code.
        switch (value)
        {
            case 1:
                return "Normal";
            case 2:
                return "SmallCaps";
            default:
                throw new InvalidOperationException2();
        }
    }
}
