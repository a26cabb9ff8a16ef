/*
 * Maps operator codes 0 to 24 to fixed operator names, such as And, Plus or InstanceOf, with one
 * name per code. Code 24 returns the name Unknown as an ordinary result. A code outside 0 to 24
 * throws ArgumentException.
 */
package com.belvovio.editor.internal.c.a.s.internal.operatornames;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.naming.NameMappings;

public class OperatorNames extends NameMappings {
    @Override
    public String getName(int op) {
        // Each code maps to exactly one string, so renumbering a case changes the name that
        // callers receive for an existing code. Codes 2 to 7 are the comparison names, and 19 to
        // 21 are the shift names.
        switch (op) {
            case 0:
                return "And";
            case 1:
                return "Or";
            case 2:
                return "NotEqual";
            case 3:
                return "LesserOrEqual";
            case 4:
                return "GreaterOrEqual";
            case 5:
                return "Lesser";
            case 6:
                return "Greater";
            case 7:
                return "Equal";
            case 8:
                return "Minus";
            case 9:
                return "Plus";
            case 10:
                return "Modulo";
            case 11:
                return "Div";
            case 12:
                return "Times";
            case 13:
                return "Pow";
            case 14:
                return "BitwiseAnd";
            case 15:
                return "BitwiseOr";
            case 16:
                return "BitwiseXOr";
            case 17:
                return "Same";
            case 18:
                return "NotSame";
            case 19:
                return "LeftShift";
            case 20:
                return "RightShift";
            case 21:
                return "UnsignedRightShift";
            case 22:
                return "InstanceOf";
            case 23:
                return "In";
            case 24:
                return "Unknown";
            default:
                throw new ArgumentException();
        }
    }
}
