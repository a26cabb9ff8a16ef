package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'M': "M", "MP". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class UpperMOperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "M";
        } else if (operands.length() == 2) {
            if (operands.charAt(1) == 'P')
                return "MP";
        }

        return Strings.EMPTY;
    }
}
