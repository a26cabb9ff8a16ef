/*
 * Defines the min-width property with a zero-length default, accepting any value that either of
 * two non-negative matchers accepts.
 */
package com.belvovio.editor.internal.layout4;

final class MinWidthProperty extends ChoiceFieldBase
{
    MinWidthProperty()
    {
        super(
                "min-width",
                false,
                CssValue.ZERO_LENGTH,
                PropertyMatchers.anyOf(PropertyMatchers.nonNegativeMatcher, PropertyMatchers.nonNegativeTypeFiveMatcher));
    }
}
