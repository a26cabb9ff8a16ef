/*
 * Declares the fill-opacity property with a default decimal value of 1.0.
 */
package com.belvovio.editor.internal.layout4;

final class FillOpacityProperty extends ChoiceFieldBase {
   FillOpacityProperty() {
      super("fill-opacity", true, new DecimalValue(1.0), PropertyMatchers.typeThreeMatcher);
   }
}
