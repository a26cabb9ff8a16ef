/*
 * Character matcher that yields a RIGHT_PARENTHESIS token for ')'.
 */
package com.belvovio.editor.internal.layout4;

final class ParenthesisRule extends CharSetMatcher {
    ParenthesisRule() {
        super(TokenType.RIGHT_PARENTHESIS, ')', 4);
    }
}
