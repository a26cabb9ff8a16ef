/*
 * Matches ')' in the CLOSE_PUNCT set, passing 3 to CharSetMatcher.
 */
package com.belvovio.editor.internal.layout4;

final class ClosingParenthesis extends CharSetMatcher
{
    ClosingParenthesis()
    {
        super(CharSetKind.CLOSE_PUNCT, ')', 3);
    }
}
