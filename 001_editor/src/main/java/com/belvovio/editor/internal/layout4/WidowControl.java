package com.belvovio.editor.internal.layout4;

// Eigenschaft "widows" mit dem Standardwert 2.
final class WidowControl extends ChoiceFieldBase {
    WidowControl() {

        // The default 2 is given as a DecimalValue, not an integer.
        super("widows", true, new DecimalValue(2.0), PropertyMatchers.typeThreeMatcher);
    }
}
