/*
 * Choice field "clear" with default none, accepting none, left, right or both.
 */
package com.belvovio.editor.internal.layout4;

final class ClearOperation extends ChoiceFieldBase {
    ClearOperation() {
        super("clear", false, CssValue.NONE, PropertyMatchers.ofOperands(CssValue.NONE, CssValue.LEFT, CssValue.RIGHT, CssValue.BOTH));
    }
}
