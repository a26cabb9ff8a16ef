/*
 * Defines the token for the ')' character, with the right-paren token type.
 */
package com.belvovio.editor.internal.layout4;

final class ClosingParenToken extends RomanNumberParser {
   ClosingParenToken() {
      super(TokenType.RIGHT_PAREN, ')', 2);
   }
}
