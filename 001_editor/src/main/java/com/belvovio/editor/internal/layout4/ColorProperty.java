/*
 * Defines the "color" choice field, defaulting to a ColorValue3 built from ColorValue2.DEFAULT.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

final class ColorProperty
extends ChoiceFieldBase {
    ColorProperty() {
        super("color", true, new ColorValue3(ColorValue2.DEFAULT), PropertyMatchers.typeTwoMatcher);
    }
}
