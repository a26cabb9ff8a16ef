package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Names the content-stream operators that begin with 'r': "re", "rg", "ri". The caller has matched the first
 * character; any other token gives an empty string.
 */
public class LowerROperatorNames {
    public static String getOperatorName(CharSequence operands) {
        if (operands.length() == 2) {
            if (operands.charAt(1) == 'e')
                return "re";
            if (operands.charAt(1) == 'g')
                return "rg";
            if (operands.charAt(1) == 'i')
                return "ri";
        }

        return Strings.EMPTY;
    }
}
