package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'c': "c", "cm", "cs". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class LowerCOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "c";
        } else if (operands.length() == 2) {
            if (operands.charAt(1) == 'm')
                return "cm";
            if (operands.charAt(1) == 's')
                return "cs";
        }

        return Strings.EMPTY;
    }
}
