package com.belvovio.editor.internal.layout4;

/**
 * Represents the CSS "baseline-shift" property which specifies how far an element's content should be shifted upwards
 * or downwards from its baseline.
 */
final class BaselineShiftProperty extends ChoiceFieldBase {

    /**
     * Initializes a new instance of the BaselineShiftProperty class.
     */
    BaselineShiftProperty() {
        // Zero length is the initial value. A value is accepted if it matches any of the three
        // typed matchers or the keyword sub or super.
        super("baseline-shift",
                false,
                CssValue.ZERO_LENGTH,
                PropertyMatchers.anyOf(
                        PropertyMatchers.typeThreeMatcher,
                        PropertyMatchers.typeFourMatcher,
                        PropertyMatchers.typeFiveMatcher,
                        PropertyMatchers.ofOperands(CssValue.SUB, CssValue.SUPER)));
    }
}
