/*
 * Declares stroke-miterlimit with a default of 4.0 and a validator for given values.
 */
package com.belvovio.editor.internal.layout4;

final class StrokeMiterLimitProperty
    extends
    ChoiceFieldBase {
  StrokeMiterLimitProperty() {
    super("stroke-miterlimit",
        true,
        new DecimalValue(4.0),
        new MiterLimitValidator());
  }

  static final class MiterLimitValidator
      implements
      NodeFilter3 {

    @Override
    public final boolean matches(final CssValue node,
        final boolean context) {
      // Only values of type 3 whose number is at least 1 pass, so 0.5 is rejected; the context
      // flag plays no part.
      return node.getValueType() == 3 && node.getDoubleValue() >= 1;
    }
  }
}
