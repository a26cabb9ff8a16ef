/*
 * Defines the CSS background-image property, whose default is none and which accepts either a
 * value matched by the type-six matcher or the none keyword.
 */
package com.belvovio.editor.internal.layout4;

/**
 `background-image` property.
 */
final class BackgroundImageProperty extends ChoiceFieldBase {
    /**
     Initializes a new instance.
     */
    BackgroundImageProperty() {
        super("background-image", false, CssValue.NONE, PropertyMatchers
                .anyOf(PropertyMatchers.typeSixMatcher, PropertyMatchers.ofOperand(CssValue.NONE)));
    }

}
