/*
 * Maps a two-character token, whose first character the caller has already matched as 'T', to one
 * of thirteen text operator names chosen by its second character. The match is case-sensitive, so
 * "Td" and "TD" give different names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class TextOperatorNames {
    public static String getTextOperator(CharSequence operands) {
        // The first character is not checked here. Any other length, such as "T" or "Tjx", gives
        // the empty result.
        if (operands.length() == 2) {
            switch (operands.charAt(1)) {
                case 'j': //j|Tj
                    return "Tj";
                case 'J': //J|TJ
                    return "TJ";
                case 'd': //d|Td
                    return "Td";
                case 'D': //D|TD
                    return "TD";
                case 'm': //m|Tm
                    return "Tm";
                case '*': //*|T*
                    return "T*";
                case 'c': //c|Tc
                    return "Tc";
                case 'z': //z|Tz
                    return "Tz";
                case 's': //s|Ts
                    return "Ts";
                case 'f': //f|Tf
                    return "Tf";
                case 'w': //w|Tw
                    return "Tw";
                case 'r': //r|Tr
                    return "Tr";
                case 'L': //L|TL
                    return "TL";
            }
        }

        // Also reached when the second character is not one of those listed, e.g. "Tx".
        return Strings.EMPTY;
    }
}
