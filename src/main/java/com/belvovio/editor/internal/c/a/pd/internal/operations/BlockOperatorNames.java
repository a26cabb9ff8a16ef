/*
 * Maps a token to a block operator name using its length and its second and third characters. The
 * first character is never checked, since the caller has already matched it as 'B'. Any token that
 * matches no name gives Strings.EMPTY.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class BlockOperatorNames {
    public static String getBlockOperatorName(CharSequence operands) {
        if (operands.length() == 1) {
            return "B";
        } else if (operands.length() == 2) {
            // A two-character token whose second character is not listed falls out of the switch
            // to the empty result.
            switch (operands.charAt(1)) {
                case 'I':
                    return "BI";
                case 'T':
                    return "BT";
                case 'X':
                    return "BX";
                case '*':
                    return "B*";
            }
        } else if (operands.length() == 3) {
            // A three-character name must end in C. For example, "BDC" returns "BDC", while "BXC"
            // returns empty.
            if (operands.charAt(2) == 'C') {
                if (operands.charAt(1) == 'M')
                    return "BMC";
                if (operands.charAt(1) == 'D')
                    return "BDC";
            }
        }

        return Strings.EMPTY;
    }
}
