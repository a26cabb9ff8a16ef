/*
 * Declares the "fill" choice property, whose default is a ColorValue3 wrapping
 * ColorValue2.DEFAULT, accepting a value when any of three type matchers matches.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

final class FillProperty extends ChoiceFieldBase {
    FillProperty() {
        super("fill", true,
                new ColorValue3(ColorValue2.DEFAULT),
                PropertyMatchers.anyOf(PropertyMatchers.typeTwoMatcher,
                        PropertyMatchers.typeZeroMatcher,
                        PropertyMatchers.typeSixMatcher));
    }
}
