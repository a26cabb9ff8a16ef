/*
 * Converts between five alignment names and the int codes 0 to 4. Parsing matches names without
 * regard to case by upper-casing them before the table lookup, and formatting turns a code back
 * into its mixed-case name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.converters.EnumConverter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class ContentAlignment extends EnumConverter
{
    private static final StringSwitchMap nameTable = new StringSwitchMap("CENTER", "INSET", "OUTSET", "LEFT",
            "RIGHT"
    );

    @Override
    protected int parse(final String name)
    {
        // Upper-casing first makes "center", "Center" and "CENTER" all give index 0. Here the
        // table index equals the code, so "Outset" becomes "OUTSET", which is index 2 and code 2.
        // Any other index falls through to the exception.
        switch (nameTable.indexOf(Strings.toUpperCase(name)))
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw new InvalidOperationException2();
        }
    }

    @Override
    protected String format(final int value)
    {
        // Each formatted name upper-cases back to its table entry, so formatting and then parsing
        // returns the same code. A code outside 0 to 4 throws instead of formatting.
        switch (value)
        {
            case 0:
                return "Center";
            case 1:
                return "Inset";
            case 2:
                return "Outset";
            case 3:
                return "Left";
            case 4:
                return "Right";
            default:
                throw new InvalidOperationException2();
        }
    }
}
