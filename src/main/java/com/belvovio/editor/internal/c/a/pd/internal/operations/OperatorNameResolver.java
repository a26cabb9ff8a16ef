/*
 * Resolves a scanned token to the content-stream operator name it spells, or to Strings.EMPTY when
 * it spells none. getOperatorName switches on the first character and hands the whole token to a
 * per-letter helper, either a method here or a class such as BlockOperatorNames or
 * TextOperatorNames. Each helper checks the remaining length and characters itself and returns a
 * string literal, never the input. An empty result therefore means the token is not a recognised
 * operator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class OperatorNameResolver {
    /**
     * Because the input is a CharSequence, a reusable buffer can be checked without first building
     * a String. The returned name is always a String literal.
     */
    public static String getOperatorName(CharSequence operands) {
        // An empty token has no first character to switch on, so it returns early.
        if (operands.length() == 0)
            return Strings.EMPTY;

        // Matching is case-sensitive: 'B' and 'b' go to different helpers. Any first character not
        // listed, such as 'A' or a digit, falls through to the empty result.
        switch (operands.charAt(0)) {
            case '"':
                return v_double_quote_operator(operands);
            case '\'':
                return v_single_quote_operator(operands);
            case 'B':
                return BlockOperatorNames.getBlockOperatorName(operands);
            case 'C':
                return CS_operator(operands);
            case 'D':
                return UpperDOperatorNames.getOperatorName(operands);
            case 'E':
                return UpperEOperatorNames.getOperatorName(operands);
            case 'F':
                return F_operator(operands);
            case 'G':
                return G_operator(operands);
            case 'I':
                return I_operator(operands);
            case 'J':
                return J_operator(operands);
            case 'K':
                return K_operator(operands);
            case 'M':
                return UpperMOperatorNames.getOperatorName(operands);
            case 'Q':
                return Q_operator(operands);
            case 'R':
                // R has a single two-character name and is handled inline. "R" alone or "RGB"
                // breaks out to the empty result.
                if (operands.length() == 2 && operands.charAt(1) == 'G')
                    return "RG";
                break;
            case 'S':
                return UpperSOperatorNames.getOperatorName(operands);
            case 'T':
                return TextOperatorNames.getTextOperator(operands);
            case 'W':
                return UpperWOperatorNames.getOperatorName(operands);
            case 'b':
                return LowerBOperatorNames.getOperatorName(operands);
            case 'c':
                return LowerCOperatorNames.getOperatorName(operands);
            case 'd':
                return LowerDOperatorNames.getOperatorName(operands);
            case 'f':
                return LowerFOperatorNames.getOperatorName(operands);
            case 'g':
                return LowerGOperatorNames.getOperatorName(operands);
            case 'h':
                return h_operator(operands);
            case 'i':
                return i_operator(operands);
            case 'j':
                return j_operator(operands);
            case 'k':
                return k_operator(operands);
            case 'l':
                return l_operator(operands);
            case 'm':
                return m_operator(operands);
            case 'n':
                return n_operator(operands);
            case 'q':
                return q_operator(operands);
            case 'r':
                return LowerROperatorNames.getOperatorName(operands);
            case 's':
                return LowerSOperatorNames.getOperatorName(operands);
            case 'v':
                return v_operator(operands);
            case 'w':
                return w_operator(operands);
            case 'y':
                return y_operator(operands);
        }

        // Reached for unlisted first characters and for an R token that does not match.
        return Strings.EMPTY;
    }

    // Double Quote Operator
    public static String v_double_quote_operator(CharSequence operands) {
        // Only the one-character token counts; a longer token starting with a double quote yields
        // empty.
        if (operands.length() == 1)
            return "\"";

        return Strings.EMPTY;
    }

    // Single Quote Operator
    public static String v_single_quote_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "\'";

        return Strings.EMPTY;
    }

    /**
     * This helper, like the other helpers here that test only the length, matches a token of
     * exactly one character. For example, "j" returns "j", while "jx" returns empty.
     */
    public static String j_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "j";

        return Strings.EMPTY;
    }

    public static String k_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "k";

        return Strings.EMPTY;
    }

    public static String J_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "J";

        return Strings.EMPTY;
    }

    public static String K_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "K";

        return Strings.EMPTY;
    }

    public static String Q_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "Q";

        return Strings.EMPTY;
    }

    /**
     * Matches only the exact token "CS"; "C" alone or "CX" returns empty.
     */
    public static String CS_operator(CharSequence operands) {
        if (operands.length() == 2 && operands.charAt(1) == 'S')
            return "CS";

        return Strings.EMPTY;
    }

    public static String n_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "n";

        return Strings.EMPTY;
    }

    public static String l_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "l";

        return Strings.EMPTY;
    }

    public static String m_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "m";

        return Strings.EMPTY;
    }

    /**
     * Matches only "ID": the second character must be D, and nothing may follow it.
     */
    public static String I_operator(CharSequence operands) {
        if (operands.length() == 2 && operands.charAt(1) == 'D')
            return "ID";

        return Strings.EMPTY;
    }

    public static String F_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "F";

        return Strings.EMPTY;
    }

    public static String G_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "G";

        return Strings.EMPTY;
    }

    public static String y_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "y";

        return Strings.EMPTY;
    }

    public static String q_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "q";

        return Strings.EMPTY;
    }

    public static String i_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "i";

        return Strings.EMPTY;
    }

    public static String h_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "h";

        return Strings.EMPTY;
    }

    public static String w_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "w";

        return Strings.EMPTY;
    }

    public static String v_operator(CharSequence operands) {
        if (operands.length() == 1)
            return "v";

        return Strings.EMPTY;
    }

}
