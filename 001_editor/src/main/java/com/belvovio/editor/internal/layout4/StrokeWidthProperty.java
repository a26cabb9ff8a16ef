/*
 * Declares "stroke-width" with a default of 1.0 and a true flag, matched when any of three
 * PropertyMatchers filters applies.
 */
package com.belvovio.editor.internal.layout4;

final class StrokeWidthProperty extends ChoiceFieldBase {
    StrokeWidthProperty() {
        super("stroke-width", true, new DecimalValue(1.0D), PropertyMatchers.anyOf(new NodeFilter3[]{PropertyMatchers.typeFiveMatcher, PropertyMatchers.typeThreeMatcher, PropertyMatchers.typeFourMatcher}));
    }
}
