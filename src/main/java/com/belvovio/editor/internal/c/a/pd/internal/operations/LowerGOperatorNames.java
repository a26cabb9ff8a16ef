package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'g': "g", "gs". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class LowerGOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "g";
        } else if (operands.length() == 2) {
            if (operands.charAt(1) == 's')
                return "gs";
        }

        return Strings.EMPTY;
    }
}
