/*
 * Checks a concatenation formula fragment against its optional left and right arguments and builds
 * a ConcatExpression from the quoted text. A regex splits the value into an optional leading '&',
 * the quoted text and an optional trailing '&'. Each '&' marker must agree with which real
 * arguments are present, where a null argument or a DefaultPropertyProvider counts as absent.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;

/**
 * Class represents the formula parser class for concatenation formula.
 */
class ConcatenateFormulaParser
{
    /**
     * Class method that parses a concatenate formula.
     */
    public static ConcatExpression parseConcatenate(TextResolver leftArgument, TextResolver rightArgument, String value)
    {
        // Example: '=FormulaArgument&"Text"&FormulaArgument' or '""Text"&FormulaArgument' etc.
        // Concatenate the values of two cells.
        PatternMatcher regex = new PatternMatcher("(&?)\"(.*)\"(&?)");
        Match match = regex.match(value);
        // Group 2 is greedy, so when a match holds several quoted parts it runs from the first
        // quote to the last.
        String text = match.getGroups().getGroup(2).getValue();
        if (!"&".equals(match.getGroups().getGroup(1).getValue()) &&
                !(leftArgument == null) && !TypeHelper.isInstance(leftArgument, DefaultPropertyProvider.class))
            throw new CellInvalidFormulaException("Wrong concatenate formula usage. Left argument exist, but no '&' after it.");
        if (!"&".equals(match.getGroups().getGroup(3).getValue()) && !(rightArgument == null) &&
                !TypeHelper.isInstance(rightArgument, DefaultPropertyProvider.class))
            throw new CellInvalidFormulaException("Wrong concatenate formula usage. Right argument exist, but no '&' before it.");

        if ("&".equals(match.getGroups().getGroup(1).getValue()) || "&".equals(match.getGroups().getGroup(3).getValue()))
        {
            // Example: '"Text"&' with a null left argument and a real right argument passes both
            // checks above and returns ConcatExpression(null, right, "Text").
            if (!(rightArgument == null) && !TypeHelper.isInstance(rightArgument, DefaultPropertyProvider.class) ||
                    !(leftArgument == null) && !TypeHelper.isInstance(leftArgument, DefaultPropertyProvider.class))
            {
                return new ConcatExpression(leftArgument, rightArgument, text);
            }

            // Reached when an '&' is present but both arguments are null or
            // DefaultPropertyProvider instances.
            throw new CellInvalidFormulaException("Wrong concatenate formula usage. No arguments.");
        }

        // Reached only when neither '&' is present and no real argument needed one, for example
        // '"Text"' alone.
        throw new CellInvalidFormulaException("Wrong concatenate formula usage. No '&' symbols.");
    }
}
