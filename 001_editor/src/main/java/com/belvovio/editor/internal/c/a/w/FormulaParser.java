/*
 * Turns a formula string into a named formula value. The text is split on spaces and empty tokens
 * are dropped. The first token is looked up in a fixed keyword table, and its index picks both the
 * function object and whether a unary, binary or ternary wrapper receives all tokens. The full
 * original string becomes the value's name. A blank formula or an unknown keyword throws
 * IllegalArgumentException.
 */
package com.belvovio.editor.internal.c.a.w;

final class FormulaParser implements ResourceResolver
{
    private static final com.belvovio.editor.internal.support.internal.KeywordTable KEYWORDS = new com.belvovio.editor.internal.support.internal.KeywordTable("*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val");

    @Override
    public final CloneableNamedValue resolve(String resourceName)
    {
        String[] parts = splitFormula(resourceName);
        CloneableNamedValue value = null;
        // Example: "max a b" splits to ["max", "a", "b"]; "max" is at index 8, so the result is a
        // BinaryFormula over MaxFunction. The wrapper's arity is fixed by the case, not by how
        // many tokens follow.
        switch (KEYWORDS.indexOf(parts[0]))
        {
            case 0:
                value = new TernaryFormula(parts, new RatioCalculator());
                break;

            case 1:
                value = new TernaryFormula(parts, new AddSubtractFunction());
                break;

            case 2:
                value = new TernaryFormula(parts, new AverageFunction());
                break;

            case 3:
                value = new TernaryFormula(parts, new PositiveSelector());
                break;

            case 4:
                value = new UnaryFormula(parts, new AbsFunction());
                break;

            case 5:
                value = new BinaryFormula(parts, new ArcTan2Function());
                break;

            case 6:
                value = new TernaryFormula(parts, new RadialXProjection());
                break;

            case 7:
                value = new BinaryFormula(parts, new ProjectionX());
                break;

            case 8:
                value = new BinaryFormula(parts, new MaxFunction());
                break;

            case 9:
                value = new BinaryFormula(parts, new MinFunction());
                break;

            case 10:
                value = new TernaryFormula(parts, new ModFunction());
                break;

            case 11:
                value = new TernaryFormula(parts, new ClampFunction());
                break;

            case 12:
                value = new TernaryFormula(parts, new PolarSineFormula());
                break;

            case 13:
                value = new BinaryFormula(parts, new ScaledSine());
                break;

            case 14:
                value = new UnaryFormula(parts, new SquareRootFunction());
                break;

            case 15:
                value = new BinaryFormula(parts, new TangentFunction());
                break;

            case 16:
                value = new UnaryFormula(parts, new IdentityValueMapper());
                break;

            // Keywords must match a table entry exactly; anything else, such as a misspelt name,
            // ends up here.
            default:
                throw new IllegalArgumentException(com.belvovio.editor.internal.support.internal.StringFormatter.format("Unknown formula type '{0}'.", parts[0]) + "\r\nParameter name: formula");
        }

        // The name is the unsplit input, with its spaces kept.
        value.setName(resourceName);
        return value;
    }

    private static String[] splitFormula(String formula)
    {
        // Repeated spaces leave empty tokens, as in "min  a b"; removeEmpty drops them so parts[0]
        // is the keyword.
        String[] parts = com.belvovio.editor.internal.support.internal.StringFormatter.split(formula, ' ');
        String[] nonEmpty = removeEmpty(parts);
        // This rejects input with no non-empty token, so parts[0] exists in resolve.
        if (nonEmpty.length == 0)
            throw new IllegalArgumentException(com.belvovio.editor.internal.support.internal.StringFormatter.format("Bad formula '{0}'.", formula) + "\r\nParameter name: formula");

        return nonEmpty;
    }

    private static String[] removeEmpty(String[] parts)
    {
        // The first pass counts and the second fills, so the array is sized exactly and keeps the
        // token order.
        int count = 0;
        for (String part : parts)
        {
            if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(part))
                count++;
        }

        String[] nonEmpty = new String[count];
        count = 0;
        for (String part : parts)
        {
            if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(part))
                nonEmpty[count++] = part;
        }

        return nonEmpty;
    }
}
