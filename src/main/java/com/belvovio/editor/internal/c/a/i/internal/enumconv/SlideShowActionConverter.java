/*
 * Translates the eight slideshow jump action names to codes 0 to 7 and back for EnumHelper.
 * Incoming text is normalized and looked up in an uppercase keyword table whose index equals the
 * code, and findName returns the mixed-case names. Names and codes that match nothing throw
 * ArgumentException.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumconv;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.properties.EnumHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class SlideShowActionConverter extends EnumHelper {
    /**
     * Order fixes the codes, from NOJUMP at 0 to PAGENUM at 7; moving an entry changes its code
     * unless both switches change to match.
     */
    private static final KeywordTable actionNames = new KeywordTable("NOJUMP", "NEXTPAGE", "PREVIOUSPAGE", "FIRSTPAGE", "LASTPAGE", "LASTSLIDEVIEWED", "ENDSHOW", "PAGENUM");

    @Override
    protected int findValue(String str) {
        switch (actionNames.indexOf(StringHelper.normalize(str))) {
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
                throw new ArgumentException();
        }
    }

    @Override
    protected String findName(int value) {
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
                throw new ArgumentException();
        }
    }
}
