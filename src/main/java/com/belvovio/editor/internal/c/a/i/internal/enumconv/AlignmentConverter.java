/*
 * Converts between the five alignment names and integer codes 0 to 4 for EnumHelper. findValue
 * normalizes the incoming text and matches it against an uppercase keyword table whose position
 * equals the code, while findName returns the mixed-case spelling. Both throw ArgumentException
 * for anything outside the set.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumconv;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.properties.EnumHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class AlignmentConverter extends EnumHelper {
    /**
     * Table position is the code, from CENTER at 0 to RIGHT at 4, so this order must match both
     * switches.
     */
    private static final KeywordTable alignmentNames = new KeywordTable("CENTER", "INSET", "OUTSET", "LEFT", "RIGHT");

    @Override
    protected int findValue(String name) {
        switch (alignmentNames.indexOf(StringHelper.normalize(name))) {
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
                throw new ArgumentException();
        }
    }

    @Override
    protected String findName(int value) {
        switch (value) {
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
                throw new ArgumentException();
        }
    }
}
