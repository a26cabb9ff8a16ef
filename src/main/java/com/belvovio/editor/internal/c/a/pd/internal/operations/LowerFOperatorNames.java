package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'f': "f", "f*". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class LowerFOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "f";
        } else if (operands.length() == 2) {
            if (operands.charAt(1) == '*')
                return "f*";
        }

        return Strings.EMPTY;
    }
}
