/*
 * Declares the stroke-dashoffset property with a zero-length default and accepts values that any
 * of three matchers accept.
 */
package com.belvovio.editor.internal.layout4;

final class StrokeDashOffsetAttribute extends ChoiceFieldBase {
    StrokeDashOffsetAttribute() {
        super("stroke-dashoffset", true, CssValue.ZERO_LENGTH, PropertyMatchers.anyOf(PropertyMatchers.typeThreeMatcher, PropertyMatchers.typeFiveMatcher, PropertyMatchers.typeFourMatcher));
    }
}
