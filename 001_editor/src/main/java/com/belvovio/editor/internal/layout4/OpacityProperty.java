/*
 * Defines the opacity property with a default decimal value of 1.0.
 */
package com.belvovio.editor.internal.layout4;

final class OpacityProperty extends ChoiceFieldBase {

    OpacityProperty() {
        super("opacity", true, new DecimalValue(1.0), PropertyMatchers.typeThreeMatcher);
    }
}
