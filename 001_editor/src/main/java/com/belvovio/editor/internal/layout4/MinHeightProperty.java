/*
 * Declares min-height with a zero-length default, accepting values that either non-negative
 * matcher accepts.
 */
package com.belvovio.editor.internal.layout4;

final class MinHeightProperty extends ChoiceFieldBase {
    MinHeightProperty() {
        super("min-height", false, CssValue.ZERO_LENGTH, PropertyMatchers.anyOf(PropertyMatchers.nonNegativeMatcher, PropertyMatchers.nonNegativeTypeFiveMatcher));
    }
}
