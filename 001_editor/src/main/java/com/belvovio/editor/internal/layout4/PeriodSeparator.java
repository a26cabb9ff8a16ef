package com.belvovio.editor.internal.layout4;

/**
 * Matches '.' in the PERIOD_PUNCT set. All behaviour is inherited from SeparatorBase.
 */
final class PeriodSeparator extends SeparatorBase
{
    PeriodSeparator()
    {
        super(CharSetKind.PERIOD_PUNCT, '.', 1);
    }
}
