/*
 * Defines the CSS transform property, passing CssValue.NONE and typeNineMatcher to its base.
 */
package com.belvovio.editor.internal.layout4;

final class TransformProperty extends ChoiceFieldBase {
    TransformProperty() {
        super("transform", false, CssValue.NONE, PropertyMatchers.typeNineMatcher);
    }
}
