package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'W': "W", "W*". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class UpperWOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "W";
        } else if (operands.length() == 2) {
            if (operands.charAt(1) == '*')
                return "W*";
        }

        return Strings.EMPTY;
    }
}
