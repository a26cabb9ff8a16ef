/*
 * Chooses the stronger of two break classes by rank. Class 9 ranks lowest, then 28, then 104,
 * while 44 and 100 share the highest rank. Any other class throws ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linebreak;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LineBreakUtil {

    private LineBreakUtil() {
    }

    private static int getBreakRank(int breakClass) {
        switch (breakClass) {
            case 9:
                return 0;
            case 28:
                return 1;
            case 44:
            case 100:
                return 3;
            case 104:
                return 2;
            default:
                throw new ArgumentException(StringUtil.concat(new String[]{"Illegal value for breakClass: ", Int32Helper.toText(breakClass)}));
        }
    }

    public static int higherBreakClass(int breakClass1, int breakClass2) {
        // Ties keep the first argument: higherBreakClass(104, 28) returns 104 since 2 >= 1, and
        // higherBreakClass(44, 100) returns 44 since both rank 3.
        return getBreakRank(breakClass1) >= getBreakRank(breakClass2) ? breakClass1 : breakClass2;
    }
}
