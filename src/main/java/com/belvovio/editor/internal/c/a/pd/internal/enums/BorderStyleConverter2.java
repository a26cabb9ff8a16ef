/*
 * Converts between the border style names Center, Inset, Outset, Left and Right and the integer
 * codes 0 to 4 for EnumHelper. Parsing looks up the upper-cased text in a keyword table whose
 * positions are the codes, and formatting returns the mixed-case names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.pd.internal.aps2.EnumHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class BorderStyleConverter2 extends EnumHelper {

    private final static KeywordTable alignmentNames;

    @Override
    protected int parseValue(String strValue) {
        // The input is upper-cased before the lookup, so matching ignores case: outset becomes
        // OUTSET at position 2 and returns 2, and any other position throws ArgumentException2.
        switch (alignmentNames.indexOf(StringUtil.toUpper(strValue))) {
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
                throw new ArgumentException2();
        }
    }

    @Override
    protected String formatValue(int value) {
        // Returns the mixed-case spelling, so parsing INSET and formatting the result gives Inset;
        // codes outside 0 to 4 throw.
        switch (Integer.valueOf(value)) {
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
                throw new ArgumentException2();
        }
    }

    static {
        // The order of the table fixes the codes: each name parses to its position.
        alignmentNames = new KeywordTable("CENTER", "INSET", "OUTSET", "LEFT", "RIGHT");
    }
}
