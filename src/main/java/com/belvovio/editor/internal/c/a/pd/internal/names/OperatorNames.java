/*
 * Maps operator codes 0 to 24 to fixed names; for example 9 gives Plus and 21 gives
 * UnsignedRightShift. NameTable's registry supplies an instance of this class for OperatorKind.
 * The codes run without gaps, so each code in that range has exactly one case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.names;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.NameTable;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * Class enumerating names used for operator.
 */
public class OperatorNames extends NameTable  {
    @Override
    public String nameOf(int value) {
        switch ((value)) {
            // The codes do not follow precedence: And and Or come first, then the comparisons, the
            // arithmetic operators, then the bitwise, identity, shift and membership operators.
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
            // Negative codes and codes above 24 throw ArgumentException2 rather than falling back
            // to Unknown, which is only returned for code 24.
            default:
                throw new ArgumentException2();
        }
    }
}
