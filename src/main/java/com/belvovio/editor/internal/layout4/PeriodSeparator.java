package com.belvovio.editor.internal.layout4;

/**
 * Matches '.' in the PERIOD_PUNCT set. All behaviour is inherited from RomanNumberParser.
 */
final class PeriodSeparator extends RomanNumberParser
{
    PeriodSeparator()
    {
        super(CharSetKind.PERIOD_PUNCT, '.', 1);
    }
}
