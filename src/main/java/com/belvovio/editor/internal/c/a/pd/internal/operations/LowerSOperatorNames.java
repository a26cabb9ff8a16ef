package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 's': "s", "sc", "scn", "sh". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class LowerSOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "s";
        } else if (operands.length() == 2) {
            if (operands.charAt(1) == 'c')
                return "sc";
            if (operands.charAt(1) == 'h')
                return "sh";
        } else if (operands.length() == 3) {
            if (operands.charAt(1) == 'c' && operands.charAt(2) == 'n')
                return "scn";
        }

        return Strings.EMPTY;
    }
}
