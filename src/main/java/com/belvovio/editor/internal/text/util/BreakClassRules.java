/*
 * Orders break classes by a fixed rank and returns the higher-ranked of two; values outside the
 * ranked set throw ArgumentException.
 */
package com.belvovio.editor.internal.text.util;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Ranks break classes and picks the stronger of two.
 */
public class BreakClassRules {

    private static int breakClassRank(int breakClass) {
        switch (breakClass) {
            case 9:
                return 0;
            case 28:
                return 1;
            case 44:
                // 44 and 100 share the top rank.
                return 3;
            case 100:
                return 3;
            case 104:
                return 2;
            default:
                throw new ArgumentException(StringHelper.concat(new String[]{"Illegal value for breakClass: ",
                        Int32.toStringValue(breakClass)}));
        }
    }

    public static int maxBreakClass(int breakClass, int forLineBreakClass) {
        // Both arguments are ranked, so either one can throw. On equal rank the first argument
        // wins: maxBreakClass(44, 100) returns 44, and maxBreakClass(28, 104) returns 104.
        if (breakClassRank(breakClass) < breakClassRank(forLineBreakClass)) {
            breakClass = forLineBreakClass;
        }
        return breakClass;
    }
}
