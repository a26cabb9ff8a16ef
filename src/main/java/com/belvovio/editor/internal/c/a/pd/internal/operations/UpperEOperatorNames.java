package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'E': "EI", "EMC", "ET", "EX". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class UpperEOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 2) {
            if (operands.charAt(1) == 'I')
                return "EI";
            if (operands.charAt(1) == 'T')
                return "ET";
            if (operands.charAt(1) == 'X')
                return "EX";
        } else if (operands.length() == 3) {
            if (operands.charAt(1) == 'M' && operands.charAt(2) == 'C')
                return "EMC";
        }

        return Strings.EMPTY;
    }
}
