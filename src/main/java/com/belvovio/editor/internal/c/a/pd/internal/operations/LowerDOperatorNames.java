package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'd': "d", "d0", "d1". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class LowerDOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "d";
        } else if (operands.length() == 2) {
            if (operands.charAt(1) == '0')
                return "d0";
            if (operands.charAt(1) == '1')
                return "d1";
        }

        return Strings.EMPTY;
    }
}
