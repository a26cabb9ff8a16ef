/*
 * Converts the caps names Normal and SmallCaps to the codes 1 and 2 and back for EnumHelper,
 * matching the text case-insensitively.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.pd.internal.aps2.EnumHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FontCapsConverter extends EnumHelper {

    private final static KeywordTable capsNames;

    @Override
    protected int parseValue(String strValue) {
        // Codes are one above the table position: NORMAL at position 0 gives 1, and smallcaps,
        // upper-cased to SMALLCAPS at position 1, gives 2.
        switch (capsNames.indexOf(StringUtil.toUpper(strValue))) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                throw new ArgumentException2();
        }
    }

    @Override
    protected String formatValue(int value) {
        // Code 0 is not accepted and throws ArgumentException2, as does any value other than 1 or
        // 2.
        switch (Integer.valueOf(value)) {
            case 1:
                return "Normal";
            case 2:
                return "SmallCaps";
            default:
                throw new ArgumentException2();
        }
    }

    static {
        // The order must stay in step with the one-off mapping in parseValue.
        capsNames = new KeywordTable("NORMAL", "SMALLCAPS");
    }
}
