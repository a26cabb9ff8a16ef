package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'S': "S", "SC", "SCN". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class UpperSOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "S";
        } else if (operands.length() == 2) {
            if (operands.charAt(1) == 'C')
                return "SC";
        } else if (operands.length() == 3) {
            if (operands.charAt(1) == 'C' && operands.charAt(2) == 'N')
                return "SCN";
        }

        return Strings.EMPTY;
    }
}
