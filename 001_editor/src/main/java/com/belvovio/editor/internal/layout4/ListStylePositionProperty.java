/*
 * Declares list-style-position with OUTSIDE as its default, accepting only INSIDE or OUTSIDE as
 * operands.
 */
package com.belvovio.editor.internal.layout4;

final class ListStylePositionProperty
    extends
    ChoiceFieldBase {
  ListStylePositionProperty() {
    super("list-style-position",
        true,
        CssValue.OUTSIDE,
        PropertyMatchers.ofOperands(CssValue.INSIDE, CssValue.OUTSIDE));
  }
}
