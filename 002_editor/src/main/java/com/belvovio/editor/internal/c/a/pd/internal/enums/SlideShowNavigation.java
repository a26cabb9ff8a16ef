/*
 * Converts eight slide-show navigation action names to the codes 0 to 7 and back. The name lookup
 * is case-insensitive, and any unknown name or code raises InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.converters.EnumConverter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class SlideShowNavigation extends EnumConverter
{
    /**
     * The order of this table fixes the codes. Inserting an entry shifts every later index, so the
     * cases in parse and format would have to shift with it.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("NOJUMP", "NEXTPAGE", "PREVIOUSPAGE",
            "FIRSTPAGE", "LASTPAGE", "LASTSLIDEVIEWED",
            "ENDSHOW", "PAGENUM");

    @Override
    protected int parse(final String name)
    {
        // For example, "LastSlideViewed" upper-cases to "LASTSLIDEVIEWED", which is index 5 and
        // returns 5. Any index other than 0 to 7 throws.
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
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            default:
                throw new InvalidOperationException2();
        }
    }

    @Override
    protected String format(final int value)
    {
        // Every formatted name upper-cases to its table entry, so format followed by parse gives
        // back the same code. Negative values and values of 8 or more throw.
        switch (value)
        {
            case 0:
                return "NoJump";
            case 1:
                return "NextPage";
            case 2:
                return "PreviousPage";
            case 3:
                return "FirstPage";
            case 4:
                return "LastPage";
            case 5:
                return "LastSlideViewed";
            case 6:
                return "EndShow";
            case 7:
                return "PageNum";
            default:
                throw new InvalidOperationException2();
        }
    }
}
