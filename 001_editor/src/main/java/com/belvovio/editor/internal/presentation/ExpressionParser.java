/*
 * Turns an expression string into a tree of Expression nodes by recursing on substrings. parse
 * handles the empty, position-property, named-constant, parenthesized and numeric cases, and
 * otherwise splits at the first operator outside parentheses through parseBinary, which re-enters
 * parse on each side. Function calls go through parseCall, which re-enters parse on the argument,
 * and a null from any sub-parse makes the whole result null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Parses expression strings into expression trees.
/// </summary>
class ExpressionParser {
    /**
     * Name lookup consulted before operator scanning; only a match at index 0 is handled, giving π
     * as a float.
     */
    private static final NameIndex constants = new NameIndex("");

    /// <summary>
    /// Parse an expression.
    /// </summary>
    /// <param name="text">String representation of an expression, sub-expression, or constant value.</param>
    /// <returns>Root node of an expression or sub-expression tree if <paramref name="text" /> is
    /// a valid expression of sub-expression or null otherwise.</returns>
    public static Expression parse(String text) {
        // Empty input yields a zero constant, so an operator as the first character leaves an
        // empty left operand that becomes 0.
        if (StringHelper.isNullOrEmpty(text))
            return new ConstantNode(0);

        Expression parsedText = null;
        if (PptPositionProperty.isPositionProperty(text))
            return new PptPositionProperty(text);

        int c = constants.indexOf(text);
        if (c == 0) {
            parsedText = new ConstantNode((float) Math.PI);
            return parsedText;
        }

        // Returns at the first operator outside any group; "2*(3+4)" splits at index 1 into "2"
        // and "(3+4)", the '+' being skipped with its group.
        for (int i = 0; i < text.length(); ++i) {
            if (BinaryExpression.isOperator(text.charAt(i))) {
                return parseBinary(text, i);
            }

            switch (text.charAt(i)) {
                case '(': {
                    // Skip the parenthesized group so operators inside it are not split on
                    int[] index = {i};
                    skipGroup(text, index);
                    i = index[0];
                    break;
                }

                default:
                    break;
            }
        }

        // Reached only when no top-level operator exists; "(3+4)" is parsed again as "3+4" with
        // the outer pair removed.
        if (text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')') {
            parsedText = parse(StringHelper.substring(text, 1, text.length() - 2));
        } else {
            float[] parsedFloats = {0.0f};
            // Invariant culture keeps number parsing independent of the current locale;
            // non-numeric text falls through to the call form.
            boolean floatRes = SingleUtils.tryParseAt(text, 511,
                    CultureInfo.invariant(), parsedFloats);
            float f = parsedFloats[0];
            if (floatRes) {
                parsedText = new ConstantNode(f);
            } else {
                parsedText = parseCall(text);
            }
        }

        return parsedText;
    }

    private static Expression parseCall(String text) {
        Expression result = null;
        if (text.charAt(text.length() - 1) != ')') {
            return null;
        }

        int start = StringHelper.indexOf(text, '(');
        if (start <= 0) {
            return null;
        }

        String function = StringHelper.substring(text, 0, start);
        if (!MathFunction.isSupported(function)) {
            return null;
        }

        // For "f(2)", start is 1, the name is "f" and the argument length is 4 - 1 - 2 = 1, giving
        // "2"; no name, no closing parenthesis or an unsupported name returns null earlier.
        String content = StringHelper.substring(text, start + 1, text.length() - start - 2);
        Expression operand = parse(content);
        if (operand == null) {
            return null;
        }

        result = new MathFunction(function, operand);
        return result;
    }

    /**
     * Moves index[0] from an opening parenthesis to its matching closing one by counting depth;
     * the array lets the caller see the new position. An unclosed group leaves index[0] at the
     * text length.
     */
    private static void skipGroup(String text, int[] index) {
        int nesting = 0;
        while (index[0] < text.length()) {
            switch (text.charAt(index[0])) {
                case '(':
                    ++nesting;
                    break;

                case ')':
                    if (--nesting == 0)
                        return;
                    break;

                default:
                    break;
            }

            ++index[0];
        }
    }

    private static Expression parseBinary(String text, int index) {
        Expression result = null;
        Expression left = parse(StringHelper.substring(text, 0, index));
        if (left == null) {
            return null;
        }

        Expression right = parse(StringHelper.substringFrom(text, index + 1));
        if (right == null) {
            return null;
        }

        char op = text.charAt(index);
        result = new BinaryExpression(op, left, right);
        return result;
    }
}
