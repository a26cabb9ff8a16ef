/*
 * Converts the slide show action names, from NoJump to PageNum, to the codes 0 to 7 and back for
 * EnumHelper. Parsing upper-cases the text and uses its position in the keyword table as the code,
 * and formatting returns the mixed-case name for a code. Unknown names and codes throw
 * ArgumentException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.pd.internal.aps2.EnumHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SlideShowActionConverter extends EnumHelper {

    private final static KeywordTable actionNames;

    @Override
    protected int parseValue(String strValue) {
        // The position equals the action code: endshow becomes ENDSHOW at position 6 and returns
        // 6, while an unlisted name throws.
        switch (actionNames.indexOf(StringUtil.toUpper(strValue))) {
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
                throw new ArgumentException2();
        }
    }

    @Override
    protected String formatValue(int value) {
        // The inverse of parseValue for 0 to 7, so parsing lastslideviewed gives 5 and formatting
        // 5 gives LastSlideViewed.
        switch (value) {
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
                throw new ArgumentException2();
        }
    }

    static {
        // The order defines the codes; adding a name in the middle would move every later parsed
        // code away from the names in formatValue.
        actionNames = new KeywordTable("NOJUMP", "NEXTPAGE", "PREVIOUSPAGE", "FIRSTPAGE", "LASTPAGE", "LASTSLIDEVIEWED", "ENDSHOW", "PAGENUM");
    }
}
