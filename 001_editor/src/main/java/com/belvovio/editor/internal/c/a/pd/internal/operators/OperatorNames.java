/*
 * Maps an operator code to its operator name through the toName override of TypeMapper. Codes 0 to
 * 24 each return one fixed name, so 13 gives Pow and 22 gives InstanceOf, while any other value
 * throws ArgumentException2. A caller must pass these exact numbers, because the mapping is by
 * position and not by any ordering of the names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operators;

import com.belvovio.editor.internal.c.a.pd.internal.typeregistry.TypeMapper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class OperatorNames extends TypeMapper {
    @Override
    public String toName(int val) {
        switch (val) {
            case 0: {
                return "And";
            }
            case 1: {
                return "Or";
            }
            case 2: {
                return "NotEqual";
            }
            case 3: {
                return "LesserOrEqual";
            }
            case 4: {
                return "GreaterOrEqual";
            }
            case 5: {
                return "Lesser";
            }
            case 6: {
                return "Greater";
            }
            case 7: {
                return "Equal";
            }
            case 8: {
                return "Minus";
            }
            case 9: {
                return "Plus";
            }
            case 10: {
                return "Modulo";
            }
            case 11: {
                return "Div";
            }
            case 12: {
                return "Times";
            }
            case 13: {
                return "Pow";
            }
            case 14: {
                return "BitwiseAnd";
            }
            case 15: {
                return "BitwiseOr";
            }
            case 16: {
                return "BitwiseXOr";
            }
            case 17: {
                return "Same";
            }
            case 18: {
                return "NotSame";
            }
            case 19: {
                return "LeftShift";
            }
            case 20: {
                return "RightShift";
            }
            case 21: {
                return "UnsignedRightShift";
            }
            case 22: {
                return "InstanceOf";
            }
            case 23: {
                return "In";
            }
            // Code 24 is an ordinary case returning Unknown; it is not a fallback, since unmatched
            // codes throw instead.
            case 24: {
                return "Unknown";
            }
            // Every value outside 0 to 24, negative ones included, ends here.
            default: {
                throw new ArgumentException2();
            }
        }
    }
}
