/*
 * Choice field for the stroke property, default none, accepting values any of three matchers
 * accept.
 */
package com.belvovio.editor.internal.layout4;

final class StrokeAttribute extends ChoiceFieldBase {
    StrokeAttribute() {
        super("stroke", true, CssValue.NONE, PropertyMatchers.anyOf(PropertyMatchers.typeZeroMatcher, PropertyMatchers.typeTwoMatcher, PropertyMatchers.typeSixMatcher));
    }
}
